/*
 * Stand-in for the nano library's plain XML client (not served by any registry): the request
 * object is posted as a bare XML document and the reply's root element read into the response
 * class. Nothing in the app calls it; ServiceSoap_XMLClient only has to compile against it.
 */
package com.leansoft.nano.ws;

import org.w3c.dom.Document;

public abstract class NanoXMLClient extends NanoClient {

    protected void invoke(Object requestObject, XMLServiceCallback<?> callback, Class<?> responseClass) {
        post(requestObject, callback, responseClass);
    }

    @Override
    String document(Object request) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + marshal(request);
    }

    @Override
    Object payload(Document reply) {
        return reply.getDocumentElement();
    }

    @Override
    @SuppressWarnings("unchecked")
    void deliver(Object callback, Object result, Throwable error, String message) {
        XMLServiceCallback<Object> xmlCallback = (XMLServiceCallback<Object>) callback;
        if (error != null) {
            xmlCallback.onFailure(error, message);
        } else {
            xmlCallback.onSuccess(result);
        }
    }
}
