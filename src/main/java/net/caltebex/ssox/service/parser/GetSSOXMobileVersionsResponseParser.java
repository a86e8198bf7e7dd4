/*
 * Reads four integer versions (container, profile, challenges and notifications) from the children
 * of the first child of the response's first XML element. Each child is matched by local name, so
 * their order does not matter. Versions not found keep their previous values, which start at 0.
 */
package net.caltebex.ssox.service.parser;

import android.util.Log;

import net.caltebex.ssox.service.GetSSOXMobileVersionsResponse;
import net.caltebex.ssox.settings.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class GetSSOXMobileVersionsResponseParser.
 */
public class GetSSOXMobileVersionsResponseParser extends ResponseParser<GetSSOXMobileVersionsResponse> {
	
	/** The container version. */
	public int containerVersion;
	
	/** The profile version. */
	public int profileVersion;
	
	/** The challenges version. */
	public int challengesVersion;
	
	/** The notifications version. */
	public int notificationsVersion;
	
	/**
	 * Instantiates a new gets the ssox mobile versions response parser.
	 *
	 * @param response the response
	 */
	public GetSSOXMobileVersionsResponseParser(GetSSOXMobileVersionsResponse response) {
		super(response);
	}
	
	@Override
	public void parseResponse(GetSSOXMobileVersionsResponse response) {
		Trace.i(1, ">> GetSSOXMobileVersionsResponseParser::parseResponse");
		
		try {
			Element xml = (Element)response.getSSOXMobileVersionsResult.content.get(0);
			Node userVersions = xml.getFirstChild();
			NodeList userVersionsList = userVersions.getChildNodes();
			
			// The loop reads every child node; whitespace text nodes among them match no name.
			for (int i = 0; i < userVersionsList.getLength(); i++) {
				Node paramNode = userVersionsList.item(i);
				
				// Parsing the container version
				if ("MobileContainerVersion".equals(paramNode.getLocalName())) {
					// An empty or non-numeric value throws NullPointerException or
					// NumberFormatException here, ending the loop in the catch so later versions
					// stay unchanged.
					this.containerVersion = Integer.parseInt(paramNode.getFirstChild().getNodeValue());
					Trace.i(" ContainerVersion: "+this.containerVersion);
				} // Parsing the challenges version
				else if ("ChallengesVersion".equals(paramNode.getLocalName())) {
					this.challengesVersion = Integer.parseInt(paramNode.getFirstChild().getNodeValue());
					Trace.i(" ChallengesVersion: "+this.challengesVersion);
				} // Parsing the profile version
				else if ("MobileProfileVersion".equals(paramNode.getLocalName())) {
					this.profileVersion = Integer.parseInt(paramNode.getFirstChild().getNodeValue());
					Trace.i(" ProfileVersion: "+this.profileVersion);
				} // Parsing the notifications version
				else if ("NotificationsVersion".equals(paramNode.getLocalName())) {
					this.notificationsVersion = Integer.parseInt(paramNode.getFirstChild().getNodeValue());
					Trace.i(" NotificationsVersion: "+this.notificationsVersion);
				}
			}
		} catch(Exception e) {
			Trace.e(" GetSSOXMobileVersionsResponseParser Exception \n "+Log.getStackTraceString(e));
		}

		Trace.i(2, "<< GetSSOXMobileVersionsResponseParser::parseResponse");
	}
}
