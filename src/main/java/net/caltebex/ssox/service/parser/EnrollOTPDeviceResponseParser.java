/*
 * Reads the first XML element of an EnrollOTPDeviceResponse as a User document. It stores the ID
 * attribute in userUPN, the Base64-decoded OTPCLUF text in conditions, and the text of the first
 * OTPDevices entry's OTPDeviceData in OTPDeviceData. Callers read these public fields after
 * parseResponse. Any exception, such as a missing node or bad Base64, is logged and stops the
 * scan, and whatever was set before it is kept.
 */
package net.caltebex.ssox.service.parser;

import android.util.Base64;
import android.util.Log;

import net.caltebex.ssox.service.EnrollOTPDeviceResponse;
import net.caltebex.ssox.settings.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class EnrollOTPDeviceResponseParser.
 */
public class EnrollOTPDeviceResponseParser extends ResponseParser<EnrollOTPDeviceResponse> {
	
	/** The user upn. */
	public String userUPN;
	
	/** The conditions. */
	public String conditions;
	
	/** The otp device data. */
	public String OTPDeviceData;
	
	/**
	 * Instantiates a new enroll otp device response parser.
	 *
	 * @param response the response
	 */
	public EnrollOTPDeviceResponseParser(EnrollOTPDeviceResponse response) {
		super(response);
	}

	@Override
	public void parseResponse(EnrollOTPDeviceResponse response) {
		Trace.i(1, ">> EnrollOTPDeviceResponseParser::parseResponse");

		/* Prepare data */
		String encodedConditions;
		byte[] decodedConditions;
		// Only conditions is reset on each call; userUPN and OTPDeviceData keep earlier values
		// when their nodes are missing.
		conditions = "";

		try {
			// Get the XML parse response
			Element xml = (Element)response.enrollOTPDeviceResult.content.get(0);
			Node userDocument = xml.getFirstChild();
			// A first child with another name still has its children scanned below; only the ID
			// lookup is skipped.
			if ("User".equals(userDocument.getLocalName())) {
				userUPN = userDocument.getAttributes().getNamedItem("ID").getNodeValue();
				Trace.i(" UserUPN: "+userUPN);
			}

			NodeList getOTPDeviceDataParams = userDocument.getChildNodes();

			for (int i = 0; i < getOTPDeviceDataParams.getLength(); ++i) {
				Node paramNode = getOTPDeviceDataParams.item(i);
				// getFirstChild is not null-checked before getNodeValue, so an empty OTPCLUF
				// element throws here and ends the scan in the catch.
				if ("OTPCLUF".equals(paramNode.getLocalName()) && paramNode.getFirstChild().getNodeValue() != null) {
					encodedConditions = paramNode.getFirstChild().getNodeValue();
					// Flag 0 is Base64.DEFAULT; malformed text throws IllegalArgumentException,
					// which the catch below logs.
					decodedConditions = Base64.decode(encodedConditions, Base64.DEFAULT);
					conditions = new String(decodedConditions, "UTF-8");
					Trace.i(" Conditions: "+this.conditions);
				} else if ("OTPDevices".equals(paramNode.getLocalName()) && null != paramNode.getFirstChild()) {
					// Only the first child of the first device entry is read, so any later
					// OTPDeviceData entries are never looked at.
					Node otpDevicesNode = paramNode.getFirstChild().getFirstChild();
					if ("OTPDeviceData".equals(otpDevicesNode.getLocalName()) && otpDevicesNode.getFirstChild() != null) {
						OTPDeviceData = otpDevicesNode.getFirstChild().getNodeValue();
					}
				}
			}

		} catch (Exception e) {
			Trace.e(" EnrollOTPDeviceResponseParser Exception \n "+ Log.getStackTraceString(e));
		}
		Trace.i(2, "<< EnrollOTPDeviceResponseParser::parseResponse");
	}
}
