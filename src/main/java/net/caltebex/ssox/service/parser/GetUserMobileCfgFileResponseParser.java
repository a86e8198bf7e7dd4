/*
 * Extracts the configuration file from a getUserMobileConfigFile reply as soon as the parser is
 * constructed, because the ResponseParser constructor calls parseResponse immediately. The first
 * content element of the reply is treated as the root. Its first child is treated as a wrapper,
 * and the wrapper's children are scanned for a ConfigurationFile element. The outcome is left in
 * the public configData field, which the caller reads after construction.
 */
package net.caltebex.ssox.service.parser;

import net.caltebex.ssox.service.GetUserMobileCfgFileResponse;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser classe for getUserMobileConfigFile request.
 * */
public class GetUserMobileCfgFileResponseParser extends ResponseParser<GetUserMobileCfgFileResponse> {
    /**
     * Parsing runs inside this super call, so configData is already set, or still null, when the
     * constructor returns.
     */
    public GetUserMobileCfgFileResponseParser(GetUserMobileCfgFileResponse getUserMobileCfgFileResponse) {
        super(getUserMobileCfgFileResponse);
    }

    /**
     * This field has no initializer and is assigned during super(), before any subclass field
     * initializer would run. Adding "= null" here would therefore erase the parsed value. It stays
     * null when no matching element is found or when parsing throws.
     */
    public String configData;

    @Override
    public void parseResponse(GetUserMobileCfgFileResponse getUserMobileCfgFileResponse) {
        // Assumes content holds at least one entry and that the first entry is a DOM Element. An
        // empty list or another node type throws, and the base constructor discards the exception.
        Element root = (Element) getUserMobileCfgFileResponse.getUserMobileCfgFileResult.content.get(0);
        Node node = root.getFirstChild();

        NodeList nodes = node.getChildNodes();
        // Every child is checked, so when several ConfigurationFile elements appear, the last
        // matching one decides configData.
        for (int i = 0; i < nodes.getLength(); i++) {
            node = nodes.item(i);
            if ("ConfigurationFile".equals(node.getLocalName())) {
                // The ConfigurationFile element must have a first child. If it has none, this
                // throws and parsing ends with configData unchanged.
                if (node.getFirstChild().getNodeValue() != null) {
                    configData = node.getFirstChild().getNodeValue();
                }
            }
        }
    }
}
