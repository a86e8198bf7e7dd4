/*
 * Response wrapper for ListNonSSOXUsers: the binder reads the ListNonSSOXUsersResult child of the
 * root element into its single field.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListNonSSOXUsersResponse", namespace = "http://www.caltebex.net/")
public class ListNonSSOXUsersResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "ListNonSSOXUsersResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.listnonssoxusersresponse.ListNonSSOXUsersResult listNonSSOXUsersResult;

}
