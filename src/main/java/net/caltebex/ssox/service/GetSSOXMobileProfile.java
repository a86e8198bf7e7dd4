/*
 * Request body for the GetSSOXMobileProfile call; nano writes it as one XML element in the service
 * namespace, with three string children in @Order sequence.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name="GetSSOXMobileProfile",namespace="http://www.caltebex.net/")
public class GetSSOXMobileProfile implements Serializable{

	private static final long serialVersionUID = -1L;
	
	@Element
	@Order(0)
	public String login;
	
	@Element
	@Order(1)
	public String deviceId;
	
	@Element
	@Order(2)
	public String updateCode;
}
