/*
 * Stand-in for the nano SOAP/XML library (not served by any registry): the part that NanoSOAPClient
 * and NanoXMLClient share. It writes an annotated request object as XML, posts it through the
 * served loopj AsyncHttpClient, and reads the reply into the response class: fields by element
 * name, @AnyElement lists as namespace-aware DOM Elements without whitespace text nodes. The
 * callbacks run on the main thread, whichever thread made the call.
 */
package com.leansoft.nano.ws;

import com.leansoft.nano.annotation.AnyElement;
import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

abstract class NanoClient {
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private String endpointUrl;

    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    public void setEndpointUrl(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    /** The request document; the SOAP client wraps it in an envelope. */
    abstract String document(Object request);

    /** The element of the reply that maps onto the response class, or a Fault. */
    abstract Object payload(Document reply);

    abstract void deliver(Object callback, Object result, Throwable error, String message);

    protected void post(Object request, final Object callback, final Class<?> responseClass) {
        StringEntity entity = new StringEntity(document(request), "UTF-8");
        asyncHttpClient.post(null, endpointUrl, entity, "text/xml; charset=utf-8", new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                read(body, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                read(body, error);
            }

            private void read(byte[] body, Throwable error) {
                Object result = null;
                try {
                    result = payload(parse(body));
                } catch (Exception e) {
                    error = error != null ? error : e;
                }
                if (!(result instanceof com.leansoft.nano.soap11.Fault) && error == null) {
                    try {
                        result = unmarshal((org.w3c.dom.Element) result, responseClass);
                    } catch (Exception e) {
                        error = e;
                    }
                }
                if (result instanceof com.leansoft.nano.soap11.Fault || error == null) {
                    deliver(callback, result, null, null);
                } else {
                    deliver(callback, null, error, error.getMessage());
                }
            }
        });
    }

    static Document parse(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        strip(document.getDocumentElement());
        return document;
    }

    /** Drops whitespace-only text nodes, so that a first child is an element. */
    private static void strip(Node node) {
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()
                    && (child.getPreviousSibling() != null || next != null)) {
                node.removeChild(child);
            } else {
                strip(child);
            }
            child = next;
        }
    }

    static List<org.w3c.dom.Element> children(Node node) {
        List<org.w3c.dom.Element> list = new ArrayList<>();
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof org.w3c.dom.Element) {
                list.add((org.w3c.dom.Element) c);
            }
        }
        return list;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field f : type.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())
                    && (f.isAnnotationPresent(Element.class) || f.isAnnotationPresent(AnyElement.class))) {
                list.add(f);
            }
        }
        list.sort(Comparator.comparingInt(f -> f.isAnnotationPresent(Order.class) ? f.getAnnotation(Order.class).value() : 0));
        return list;
    }

    private static String name(Field f) {
        Element e = f.getAnnotation(Element.class);
        return e != null && !e.name().isEmpty() ? e.name() : f.getName();
    }

    static String namespace(Class<?> type) {
        RootElement root = type.getAnnotation(RootElement.class);
        return root != null ? root.namespace() : "";
    }

    /** Writes obj as an element of the given name; children take the root's namespace. */
    static void marshal(StringBuilder out, String tag, Object obj, String ns) throws IllegalAccessException {
        out.append('<').append(tag);
        if (ns != null) {
            out.append(" xmlns=\"").append(ns).append('"');
        }
        out.append('>');
        if (obj instanceof String || obj instanceof Number || obj instanceof Boolean) {
            escape(out, String.valueOf(obj));
        } else {
            for (Field f : fields(obj.getClass())) {
                Object value = f.get(obj);
                if (value != null) {
                    marshal(out, name(f), value, null);
                }
            }
        }
        out.append("</").append(tag).append('>');
    }

    static String marshal(Object obj) {
        RootElement root = obj.getClass().getAnnotation(RootElement.class);
        StringBuilder out = new StringBuilder();
        try {
            marshal(out, root != null && !root.name().isEmpty() ? root.name() : obj.getClass().getSimpleName(), obj,
                    namespace(obj.getClass()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private static void escape(StringBuilder out, String s) {
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
    }

    static Object unmarshal(org.w3c.dom.Element element, Class<?> type) throws Exception {
        if (type == String.class) {
            return element.getTextContent();
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(element.getTextContent().trim());
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(element.getTextContent().trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(element.getTextContent().trim());
        }
        Object obj = type.getDeclaredConstructor().newInstance();
        List<org.w3c.dom.Element> children = children(element);
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(AnyElement.class)) {
                f.set(obj, new ArrayList<Object>(children));
                continue;
            }
            for (org.w3c.dom.Element child : children) {
                if (name(f).equals(child.getLocalName())) {
                    f.set(obj, unmarshal(child, f.getType()));
                    break;
                }
            }
        }
        return obj;
    }
}
