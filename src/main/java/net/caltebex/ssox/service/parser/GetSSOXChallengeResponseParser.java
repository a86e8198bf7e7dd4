/*
 * Reads a Challenges list found as the first grandchild of the response's first XML element. It
 * collects the name attribute of each Computer child into computers and the text of a Challenge
 * child into challenge. computers is created only once a Challenges element is found, so it stays
 * null when that element is absent. Exceptions are logged and end parsing, keeping the values
 * gathered so far.
 */
package net.caltebex.ssox.service.parser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.caltebex.ssox.service.GetSSOXChallengeResponse;
import net.caltebex.ssox.settings.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class GetSSOXChallengeResponseParser.
 */
public class GetSSOXChallengeResponseParser extends ResponseParser<GetSSOXChallengeResponse> {
	
	/** The computers. */
	public List<String> computers;
	
	/** The challenge. */
	public String challenge;
	
	/**
	 * Instantiates a new gets the ssox challenge response parser.
	 *
	 * @param response the response
	 */
	public GetSSOXChallengeResponseParser(GetSSOXChallengeResponse response) {
		super(response);
	}
	
	@Override
	public void parseResponse(GetSSOXChallengeResponse response) {
		Trace.i(1, ">> GetSSOXChallengeResponseParser::parseResponse");
		
		try {
			Element xml = (Element)response.getSSOXChallengeResult.content.get(0);
			Node userDocument = xml.getFirstChild();
			Node userComputersList = userDocument.getFirstChild();
			
			// An empty user document gives a null first child, which is skipped here rather than
			// thrown on.
			if (null != userComputersList) {
				if("Challenges".equals(userComputersList.getLocalName()) && userComputersList.getChildNodes() != null) {
					NodeList challengesList = userComputersList.getChildNodes();
					
					this.computers = new ArrayList<String>();
					
					// Computer and Challenge children may come in any order, because the two
					// checks inside the loop are independent.
					for (int i = 0 ; i < challengesList.getLength(); i++) {
						
						Node paramNode = challengesList.item(i);
						
						if ("Computer".equals(paramNode.getLocalName()) && paramNode.getAttributes() != null) {
							Node computerURL = paramNode.getAttributes().getNamedItem("name");
							if (null != computerURL) {
								this.computers.add(computerURL.getNodeValue());
								Trace.i(" Computer: "+computerURL.getNodeValue());
							}
						}
						// If several Challenge elements appear, each one overwrites the last, so
						// the final one wins.
						if ("Challenge".equals(paramNode.getLocalName()) && paramNode.getFirstChild() != null) {
							Node challengeValue = paramNode.getFirstChild();
							this.challenge = challengeValue.getNodeValue();
							Trace.i(" Challenge: "+this.challenge);
						}
					}
				}
			}
	
		} catch (Exception e) {
			Trace.e(" GetSSOXChallengeResponseParser Exception \n " + Log.getStackTraceString(e));
		}
		Trace.i(2, "<< GetSSOXChallengeResponseParser::parseResponse");
	}
}
