/*
 * Collects the name attribute of each Computer element inside a Computers element, which must be
 * the first grandchild of the response's first XML element. computers is recreated on every call,
 * so it is empty rather than null when no Computers element matches. Exceptions are logged, and
 * the names gathered before them are kept.
 */
package net.caltebex.ssox.service.parser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.service.GetUserComputersResponse;
import net.caltebex.ssox.settings.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class GetUserComputersResponseParser.
 */
public class GetUserComputersResponseParser extends ResponseParser<GetUserComputersResponse> {

	/** The computers. */
	public List<String> computers;
	
	/**
	 * Instantiates a new gets the user computers response parser.
	 *
	 * @param response the response
	 */
	public GetUserComputersResponseParser(GetUserComputersResponse response) {
		super(response);
	}

	@Override
	public void parseResponse(GetUserComputersResponse response) {
		Trace.i(1, ">> GetUserComputersResponseParser::parseResponse");
		this.computers = new ArrayList<String>();
		
		try {
			Element xml = (Element)response.getUserComputersResult.content.get(0);
			Node userDocument = xml.getFirstChild();
			// This first child is not null-checked, so an empty user document throws on the next
			// line and leaves computers empty.
			Node userComputersList = userDocument.getFirstChild();
			
			
			if ("Computers".equals(userComputersList.getLocalName()) && userComputersList.getChildNodes() != null) {
				NodeList computerList = userComputersList.getChildNodes();
				
				for (int i = 0 ; i < computerList.getLength(); i++) {
					
					Node paramNode = computerList.item(i);
					
					// Text nodes and elements with other names are skipped, as is a Computer
					// element that lacks a name attribute.
					if ("Computer".equals(paramNode.getLocalName()) && paramNode.getAttributes() != null) {
						Node computerURL = paramNode.getAttributes().getNamedItem("name");
						if (null != computerURL) {
							this.computers.add(computerURL.getNodeValue());
						}
					}
				}
			}
		} catch(Exception e) {
			Trace.e(" GetUserComputersResponseParser Exception \n "+Log.getStackTraceString(e));
		}
		Trace.i(2, "<< GetUserComputersResponseParser::parseResponse");
		
	}
	
}
