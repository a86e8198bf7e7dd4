/*
 * Walks the children of the first child of the response's first XML element and dispatches on each
 * child's local name. OTPDevice attributes go to XExtraDataFile.Set, ChallengesVersion text
 * becomes challengesVersion, and OTPDeviceExtraData is Base64-decoded into profile.
 * OTPDeviceRights children fill rights and, for two of them, passwordPolicy and applications.
 * rights is recreated on each call; other fields keep earlier values if their element is absent.
 * Failures in versions, extra data and application lists are logged and skipped, while any other
 * exception ends the walk through the outer catch.
 */
package net.caltebex.ssox.service.parser;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.caltebex.ssox.mobile.XExtraDataFile;
import net.caltebex.ssox.service.GetSSOXMobileProfileResponse;
import net.caltebex.ssox.settings.Settings;
import net.caltebex.ssox.settings.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class GetSSOXMobileProfileResponseParser.
 */
public class GetSSOXMobileProfileResponseParser extends ResponseParser<GetSSOXMobileProfileResponse> {

	/** The profile. */
	public String profile;
	
	/** The challenges version. */
	public int challengesVersion;
	
	/** The rights. */
	public Map<Settings.UserRight, Boolean> rights;
	
	/** The applications. */
	public String applications;
	
	/** The password policy. */
	public String passwordPolicy;

	/**
	 * Instantiates a new gets the ssox mobile profile response parser.
	 *
	 * @param response the response
	 */
	public GetSSOXMobileProfileResponseParser(GetSSOXMobileProfileResponse response) {
		super(response);
	}

	@Override
	public void parseResponse(GetSSOXMobileProfileResponse response) {
		Trace.i(1, ">> GetSSOXMobileProfileResponseParser::parseResponse");
		this.rights = new HashMap<Settings.UserRight, Boolean>();
		try {
			Element xml = (Element)response.getSSOXMobileProfileResult.content.get(0);
			Node userDocument = xml.getFirstChild();
			NodeList otpDeviceParams = userDocument.getChildNodes();

			for (int i = 0; i < otpDeviceParams.getLength(); i++) {
				Node paramNode = otpDeviceParams.item(i);

				if (paramNode != null) {
					// A child with no local name, such as a whitespace text node, makes this
					// equals call throw, ending the whole walk in the outer catch.
					if (paramNode.getLocalName().equals("OTPDevice")) {
						Log.d("DEBUG", "Parsing OTPDevice");

						NamedNodeMap attr = paramNode.getAttributes();
						Node pinNumNode = attr.getNamedItem("PinNum");
						if (pinNumNode != null)
						{
							XExtraDataFile tools = new XExtraDataFile();
							// The attribute value is stored under the key PINNum through a new
							// XExtraDataFile each time.
							tools.Set("PINNum", pinNumNode.getNodeValue());
						}
						Node showLoginNode = attr.getNamedItem("NoLogin");
						if (showLoginNode != null)
						{
							// The flag is inverted: a NoLogin of yes, in any letter case, stores
							// false, and any other value stores yes.
							String showLoginStr = "yes";
							if (showLoginNode.getNodeValue().compareToIgnoreCase("yes") == 0)
							{
								showLoginStr = "false";
							}
							XExtraDataFile tools = new XExtraDataFile();
							tools.Set("ShowLogin", showLoginStr);
						}
					} else
						if (paramNode.getLocalName().equals("ChallengesVersion")) {
							Log.d("DEBUG", "Parsing ChallengesVersion");
							String nodeValue;
							// Every text child is parsed and the last one that parses wins; a
							// non-numeric one is logged and skipped without changing
							// challengesVersion.
							for(int j = 0; j < paramNode.getChildNodes().getLength(); j++){

								Node tmp = paramNode.getChildNodes().item(j);
								if (tmp != null && tmp.getNodeValue() != null) {
									try
									{
										nodeValue = tmp.getNodeValue();
										challengesVersion = Integer.parseInt(nodeValue);
										Log.d("DEBUG", "Response - ChallengeVersion: " + challengesVersion);
									}
									catch (Exception e)
									{
										String stackTrace = Log.getStackTraceString(e);
										Log.e("ERROR", "Response - parsing challenge version failed " + e.toString());
										Log.e("ERROR", stackTrace);
									}
								}
							}

						} else
							if (paramNode.getLocalName().equals("OTPDeviceExtraData")) {
								Log.d("DEBUG", "Parsing OTPDeviceExtraData");
								String nodeValue;
								for(int j = 0; j < paramNode.getChildNodes().getLength(); j++){

									Node tmp = paramNode.getChildNodes().item(j);
									if (tmp != null && tmp.getNodeValue() != null) {
										try
										{
											nodeValue = tmp.getNodeValue();
											// Flag 0 is Base64.DEFAULT; bad input throws and is
											// logged in the catch here, leaving profile as it was.
											byte[] dataA = Base64.decode(nodeValue, Base64.DEFAULT);
											profile =  new String(dataA, StandardCharsets.UTF_8);

											Log.d("DEBUG", profile);
										}
										catch (Exception e)
										{
											String stackTrace = Log.getStackTraceString(e);
											Log.e("ERROR", "Response - parsing challenge version failed " + e.toString());
											Log.e("ERROR", stackTrace);
										}
									}
								}
							}
							else if (paramNode.getLocalName().equals("OTPDeviceRights"))
							{

								for(int j = 0; j < paramNode.getChildNodes().getLength(); j++){


									Node tmp = paramNode.getChildNodes().item(j);
									if (tmp != null) {
										// valueOf throws for a name that is not a
										// Settings.UserRight constant, or for a text node's null
										// name. Either one ends the whole parse in the outer
										// catch, so later rights are lost.
										Settings.UserRight ur = Settings.UserRight.valueOf(tmp.getLocalName());
										String hasRight = tmp.getAttributes().getNamedItem("hasRight").getNodeValue();
										// Only an exact hasRight of "1" grants the right; "0",
										// "true" or any other value stores false, and a missing
										// hasRight attribute throws.
										this.rights.put(ur, "1".equals(hasRight));

										if ("ChangePasswordRight".equals(tmp.getLocalName())) {
											Node policy = tmp.getFirstChild();
											if (policy != null && policy.getNodeValue() != null) {
												this.passwordPolicy = policy.getNodeValue();
												Log.d("DEBUG", "update password policy: "+this.passwordPolicy);
											}
										}
										else if (tmp.getLocalName().equals("ContainerRight"))
										{
											Node applicationNode = tmp.getFirstChild();
											if (applicationNode != null && applicationNode.getNodeValue() != null) {
												try
												{
													// applications is cleared before decoding, so a
													// value without a colon, or a failed split, leaves
													// it empty.
													this.applications = "";
													String applicationValue = applicationNode.getNodeValue();
													if(applicationValue.contains(":") == true) {
														// Only the part between the first and second colon
														// is decoded, so "a:b:c" decodes "b". "abc:" splits
														// to one element, so index 1 throws and is caught
														// below.
														String encodedAllowedApplications = applicationValue.split(":")[1];
														byte[] decodedAllowedApplications = Base64.decode(encodedAllowedApplications, Base64.DEFAULT);
														this.applications = new String(decodedAllowedApplications, StandardCharsets.UTF_8);
														Trace.i("Applications: " + this.applications);
													}
												}
												catch (ArrayIndexOutOfBoundsException e) {
													Trace.e("GetSSOXMobileProfileResponseParser ArrayIndexOutOfBoundsException\n "+ Log.getStackTraceString(e));
												}
											}
										}
									}
								}
							}
				}
			}
		}

		catch(Exception e) {
			Trace.e("GetSSOXMobileProfileResponseParser Exception \n " + Log.getStackTraceString(e));
		}

		Trace.i(2, "<< GetSSOXMobileProfileResponseParser::parseResponse");
	}
}
