/*
 * Collects the name attribute of every Domain element under the first child of the response's
 * first XML element into domains. The list is recreated on each call. After a failure it therefore
 * holds the domains read before the exception, and is never null once parseResponse has run.
 */
package net.caltebex.ssox.service.parser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.service.GetAvailableDomainResponse;
import net.caltebex.ssox.settings.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class GetAvailableDomainResponseParser.
 */
public class GetAvailableDomainResponseParser extends ResponseParser<GetAvailableDomainResponse> {

	/** The domains. */
	public List<String> domains;
	
	/**
	 * Instantiates a new gets the available domain response parser.
	 *
	 * @param response the response
	 */
	public GetAvailableDomainResponseParser(GetAvailableDomainResponse response) {
		super(response);
	}
	
	@Override
	public void parseResponse(GetAvailableDomainResponse response) {
		Trace.i(1, ">> GetAvailableDomainResponseParser::parseResponse");
		domains = new ArrayList<String>();

		try {
			Element xml = (Element)response.getAvailableDomainResult.content.get(0);
			Node domainList = xml.getFirstChild();
			NodeList domainListParams = domainList.getChildNodes();


			for (int i = 0 ; i < domainListParams.getLength(); i++) {
				Node paramNode = domainListParams.item(i);
				// A child with no local name, such as a whitespace text node, returns null here
				// and compareTo throws, ending the loop; the catch below logs it.
				if (paramNode.getLocalName().compareTo("Domain") == 0) {
					// A Domain element without a name attribute also throws and stops collection,
					// keeping the names added so far.
					String domainName = paramNode.getAttributes().getNamedItem("name").getNodeValue();
					this.domains.add(domainName);
				}
			}
		} catch(Exception e) {
			Trace.e(" GetAvailableDomainResponseParser Exception \n "+Log.getStackTraceString(e));
		}
		Trace.i(2, "<< GetAvailableDomainResponseParser::parseResponse");
	}
}
