/*
 * Reads a MobileContainer element from a getUserSSOContextCyphered reply at construction time and
 * stores its Version attribute and text content in public fields. The path is fixed: the first
 * content element, then its first child, then that child's first child.
 */
package net.caltebex.ssox.service.parser;

import android.util.Log;

import net.caltebex.ssox.service.GetUserSSOContextCypheredResponse;
import net.caltebex.ssox.settings.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parser class for getUserSSOContextCyphered request.
 * */
public class GetUserSSOContextCypheredResponseParser extends ResponseParser<GetUserSSOContextCypheredResponse> {
    public GetUserSSOContextCypheredResponseParser(GetUserSSOContextCypheredResponse getUserSSOContextCypheredResponse) {
        super(getUserSSOContextCypheredResponse);
    }

    /**
     * version and container have no initializers, so values set during super() survive. Both stay
     * null unless the MobileContainer element is reached.
     */
    public Integer version;
    public String container;

    @Override
    public void parseResponse(GetUserSSOContextCypheredResponse getUserSSOContextCypheredResponse) {
        Trace.i(1, ">> GetUserSSOContextCypheredResponseParser::parseResponse");

        try {
            Element root = (Element) getUserSSOContextCypheredResponse.getUserSSOContextCypheredResult.content.get(0);
            Node node = root.getFirstChild();

            // Only this first grandchild is checked. If a whitespace text node or another element
            // comes first, nothing is read.
            node = node.getFirstChild();

            if ("MobileContainer".equals(node.getLocalName())) {
                // A missing Version attribute or a non-numeric value throws here. The catch below
                // logs the exception, and container is then left null.
                this.version = Integer.parseInt(node.getAttributes().getNamedItem("Version").getNodeValue());
                this.container = node.getFirstChild().getNodeValue();
            }
        } catch (Exception e) {
            Trace.e(" GetUserSSOContextCypheredResponseParser Exception \n " + Log.getStackTraceString(e));
        }
        Trace.i(2, "<< GetUserSSOContextCypheredResponseParser::parseResponse");
    }
}
