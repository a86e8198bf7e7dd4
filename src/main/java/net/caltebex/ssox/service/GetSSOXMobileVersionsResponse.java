/*
 * Response wrapper that nano fills from GetSSOXMobileVersionsResponse. Its one field is mapped by
 * explicit name to the capitalised GetSSOXMobileVersionsResult child, since the field name differs
 * in case.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getssoxmobileversionsresponse.GetSSOXMobileVersionsResult;

@RootElement(name="GetSSOXMobileVersionsResponse",namespace="http://www.caltebex.net/")
public class GetSSOXMobileVersionsResponse implements Serializable {

	private static final long serialVersionUID = -1L;
	
	@Element(name="GetSSOXMobileVersionsResult")
	@Order(0)
	public GetSSOXMobileVersionsResult getSSOXMobileVersionsResult;
}
