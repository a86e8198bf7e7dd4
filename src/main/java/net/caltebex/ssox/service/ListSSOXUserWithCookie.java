/*
 * Request for ListSSOXUserWithCookie that carries one child element, cookieFull, passed as the
 * string it is given.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListSSOXUserWithCookie", namespace = "http://www.caltebex.net/")
public class ListSSOXUserWithCookie implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String cookieFull;

}
