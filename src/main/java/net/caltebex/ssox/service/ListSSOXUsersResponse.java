/*
 * Response wrapper whose single field receives the ListSSOXUsersResult child when the binder
 * parses a ListSSOXUsersResponse element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListSSOXUsersResponse", namespace = "http://www.caltebex.net/")
public class ListSSOXUsersResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "ListSSOXUsersResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.listssoxusersresponse.ListSSOXUsersResult listSSOXUsersResult;

}
