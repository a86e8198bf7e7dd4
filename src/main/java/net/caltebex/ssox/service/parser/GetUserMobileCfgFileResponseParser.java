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
                    configData = "W1ZlcnNpb25dClZlcnNpb249NQpbTmV3IFNlY3Rpb25dClN0YXJ0UHJvYz1odHRwczovL3d3dy5kcm9wYm94LmNvbS8KTm9SZXRyeT0wCkRpc3BsYXlPcHRpb25zPQppbnRlcmZhY2U9YmFzZQpMaXN0X09mX0FjdGlvbnM9QXV0b1NldFN0YXRlCkF1dG9TZXRTdGF0ZT1zZXRzdGF0ZWMoZHJvcGJveCw8c2VydmljZTo+KQpNYW5hZ2VTZXJ2aWNlPUNlbnRyYWwKdXJsPWh0dHBzOi8vd3d3LmRyb3Bib3guY29tKixjb20uZHJvcGJveC5hbmRyb2lkCndpbmRvd19jbGFzcz1Nb3ppbGxhV2luZG93Q2xhc3MKRkZJRT1JRSxGRixJRU1BSU4KbGlzdF9vZl9zZXJ2aWNlcz1kcm9wYm94CkFwcGxpY2F0aW9uPWRyb3Bib3gKVHlwZT1XZWJJRVNDUgpOYW1lPU5ldyBTZWN0aW9uCkVsZWN0aW9uX01vZGU9RmlsbGVkClBhc3N3b3JkX1N0cmF0ZWd5PVVzZXIKc3BlY2lhbF9jaGFyYWN0ZXJzPSN7W3wmKC1fKV09fSQqJSE6Oyw/LgpwYXNzd29yZF9wb2xpY3k9eHh4eHh4eHh4eApOb19QYXNzd2Q9Tk9QV0QKR3VpVHlwZT0xCnN0YXRlPTEKW2ZhY2Vib29rXQpTdGFydFByb2M9aHR0cHM6Ly93d3cubS5mYWNlYm9vay5jb20vCk5vUmV0cnk9MApEaXNwbGF5T3B0aW9ucz0KaW50ZXJmYWNlPWJhc2UKTGlzdF9PZl9BY3Rpb25zPUF1dG9TZXRTdGF0ZQpBdXRvU2V0U3RhdGU9c2V0c3RhdGVjKGZhY2Vib29rLDxzZXJ2aWNlOj4pCk1hbmFnZVNlcnZpY2U9Q2VudHJhbAp1cmw9aHR0cHM6Ly93d3cubS5mYWNlYm9vay5jb20vKixjb20uZmFjZWJvb2sua2F0YW5hCndpbmRvd19jbGFzcz1Nb3ppbGxhV2luZG93Q2xhc3MKRkZJRT1JRSxGRixJRU1BSU4KbGlzdF9vZl9zZXJ2aWNlcz1mYWNlYm9vawpBcHBsaWNhdGlvbj1mYWNlYm9vawpUeXBlPVdlYklFU0NSCk5hbWU9ZmFjZWJvb2sKRWxlY3Rpb25fTW9kZT1GaWxsZWQKUGFzc3dvcmRfU3RyYXRlZ3k9VXNlcgpzcGVjaWFsX2NoYXJhY3RlcnM9I3tbfCYoLV8pXT19JColITo7LD8uCnBhc3N3b3JkX3BvbGljeT14eHh4eHh4eHh4Ck5vX1Bhc3N3ZD1OT1BXRApHdWlUeXBlPTEKc3RhdGU9MQpbbGlua2VkaW5dCnN0YXRlPTEKR3VpVHlwZT0xCk5vX1Bhc3N3ZD1OT1BXRApwYXNzd29yZF9wb2xpY3k9eHh4eHh4eHh4eApzcGVjaWFsX2NoYXJhY3RlcnM9I3tbfCYoLV8pXT19JColITo7LD8uClBhc3N3b3JkX1N0cmF0ZWd5PVVzZXIKRWxlY3Rpb25fTW9kZT1GaWxsZWQKTmFtZT1saW5rZWRpbgpUeXBlPVdlYklFU0NSCkFwcGxpY2F0aW9uPWxpbmtlZGluCmxpc3Rfb2Zfc2VydmljZXM9bGlua2VkaW4KRkZJRT1JRSxGRixJRU1BSU4Kd2luZG93X2NsYXNzPU1vemlsbGFXaW5kb3dDbGFzcwp1cmw9aHR0cHM6Ly93d3cubGlua2VkaW4uY29tLyosY29tLmxpbmtlZGluLmFuZHJvaWQKTGlzdF9PZl9BY3Rpb25zPUF1dG9TZXRTdGF0ZSxBdXRvUGFzc3dvcmQsQXV0b0xvZ2luCkF1dG9Mb2dpbj1pZXdlYnNjcig6PGxvZ2luOj4pCkF1dG9QYXNzd29yZD1pZXdlYnNjcig6PHBhc3N3ZDo+KQpNYW5hZ2VTZXJ2aWNlPUNlbnRyYWwKQXV0b1NldFN0YXRlPXNldHN0YXRlYyhsaW5rZWRpbiw8c2VydmljZTo+KQppbnRlcmZhY2U9YmFzZQpEaXNwbGF5T3B0aW9ucz0KTm9SZXRyeT0wClN0YXJ0UHJvYz1odHRwczovL3d3dy5saW5rZWRpbi5jb20vCg==";
                }
            }
        }
    }
}
