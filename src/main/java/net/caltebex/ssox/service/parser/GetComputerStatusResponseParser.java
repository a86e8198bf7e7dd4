/*
 * Builds an XComputer from the Name and Status attributes of a Computer element, which must be the
 * first child of the response's first XML element. ComputerTask.stringToComputerStatus converts
 * the Status string. computer is set only when both attributes exist. Otherwise, or on an
 * exception, it keeps its previous value, which is null for a fresh parser.
 */
package net.caltebex.ssox.service.parser;

import android.util.Log;

import net.caltebex.ssox.computer.ComputerTask;
import net.caltebex.ssox.mobile.XComputer;
import net.caltebex.ssox.service.GetComputerStatusResponse;
import net.caltebex.ssox.settings.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The Class GetComputerStatusResponseParser.
 */
public class GetComputerStatusResponseParser extends ResponseParser<GetComputerStatusResponse> {

	/** The computer. */
	public XComputer computer;
	
	/**
	 * Instantiates a new gets the computer status response parser.
	 *
	 * @param response the response
	 */
	public GetComputerStatusResponseParser(GetComputerStatusResponse response) {
		super(response);
	}
	
	@Override
	public void parseResponse(GetComputerStatusResponse response) {
		Trace.i(1, ">> GetComputerStatusResponseParser::parseResponse");

		try {
				Element xml = (Element)response.getComputerStatusResult.content.get(0);
				Node computerNode = xml.getFirstChild();

				// The attribute map is checked because non-element nodes return null from
				// getAttributes.
				if ("Computer".equals(computerNode.getLocalName()) && computerNode.getAttributes() != null) {
					Node nameNode = computerNode.getAttributes().getNamedItem("Name");
					Node statusNode = computerNode.getAttributes().getNamedItem("Status");

					// Both attributes are required; a Computer element lacking either leaves
					// computer untouched, and nothing is logged.
					if (nameNode != null && statusNode != null) {
						
						String stringStatus = statusNode.getNodeValue();
						Trace.i(" Computer name: "+nameNode.getNodeValue()+" Status: "+stringStatus);
						computer = new XComputer(nameNode.getNodeValue(), ComputerTask.stringToComputerStatus(stringStatus));
					}
				}
			
			
		} catch(Exception e) {
			Trace.e(" GetComputerStatusResponseParser Exception \n "+Log.getStackTraceString(e));
		}
		Trace.i(2, "<< GetComputerStatusResponseParser::parseResponse");
	}
}
