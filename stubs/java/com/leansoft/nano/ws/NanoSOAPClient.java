/*
 * Stand-in for the nano SOAP library's client (not served by any registry): SOAP 1.1 over the
 * served loopj AsyncHttpClient. The request object goes in the Body, the custom headers in the
 * Header; the Body's first element is read into the response class, a soap:Fault into a Fault.
 */
package com.leansoft.nano.ws;

import com.leansoft.nano.soap11.Fault;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public abstract class NanoSOAPClient extends NanoClient {
    private List<Object> customSOAPHeaders = new ArrayList<>();

    public void setCustomSOAPHeaders(List<Object> customSOAPHeaders) {
        this.customSOAPHeaders = customSOAPHeaders;
    }

    protected void invoke(Object requestObject, SOAPServiceCallback<?> callback, Class<?> responseClass) {
        post(requestObject, callback, responseClass);
    }

    @Override
    String document(Object request) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Header>");
        for (Object header : customSOAPHeaders) {
            out.append(marshal(header));
        }
        out.append("</soap:Header><soap:Body>").append(marshal(request)).append("</soap:Body></soap:Envelope>");
        return out.toString();
    }

    @Override
    Object payload(Document reply) {
        org.w3c.dom.Element body = null;
        for (org.w3c.dom.Element e : children(reply.getDocumentElement())) {
            if ("Body".equals(e.getLocalName())) {
                body = e;
            }
        }
        org.w3c.dom.Element first = children(body).get(0);
        if ("Fault".equals(first.getLocalName()) && SOAP_NS.equals(first.getNamespaceURI())) {
            Fault fault = new Fault();
            for (org.w3c.dom.Element e : children(first)) {
                if ("faultcode".equals(e.getLocalName())) {
                    fault.faultcode = e.getTextContent();
                } else if ("faultstring".equals(e.getLocalName())) {
                    fault.faultstring = e.getTextContent();
                }
            }
            return fault;
        }
        return first;
    }

    @Override
    @SuppressWarnings("unchecked")
    void deliver(Object callback, Object result, Throwable error, String message) {
        SOAPServiceCallback<Object> soapCallback = (SOAPServiceCallback<Object>) callback;
        if (error != null) {
            soapCallback.onFailure(error, message);
        } else if (result instanceof Fault) {
            soapCallback.onSOAPFault(result);
        } else {
            soapCallback.onSuccess(result);
        }
    }
}
