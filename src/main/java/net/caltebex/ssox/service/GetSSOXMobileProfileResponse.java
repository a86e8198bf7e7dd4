/*
 * Response wrapper that nano fills from the GetSSOXMobileProfileResponse element. The explicit
 * element name maps the capitalised GetSSOXMobileProfileResult child onto this lowercase-led
 * field, which holds the returned data.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getssoxmobileprofileresponse.GetSSOXMobileProfileResult;

@RootElement(name="GetSSOXMobileProfileResponse",namespace="http://www.caltebex.net/")
public class GetSSOXMobileProfileResponse implements Serializable {

	private static final long serialVersionUID = -1L;
	
	@Element(name="GetSSOXMobileProfileResult")
	@Order(0)
	public GetSSOXMobileProfileResult getSSOXMobileProfileResult;
}
