/*
 * Request body for the GetSSOXMobileVersions call, with the same three string children as the
 * profile request, written in @Order sequence under the service namespace.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name="GetSSOXMobileVersions",namespace="http://www.caltebex.net/")
public class GetSSOXMobileVersions implements Serializable{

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
