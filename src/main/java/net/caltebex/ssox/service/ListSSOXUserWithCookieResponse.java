/*
 * Response wrapper for ListSSOXUserWithCookie: the binder fills its one field from the
 * ListSSOXUserWithCookieResult child of the ListSSOXUserWithCookieResponse element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListSSOXUserWithCookieResponse", namespace = "http://www.caltebex.net/")
public class ListSSOXUserWithCookieResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "ListSSOXUserWithCookieResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.listssoxuserwithcookieresponse.ListSSOXUserWithCookieResult listSSOXUserWithCookieResult;

}
