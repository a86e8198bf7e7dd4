/*
 * Response wrapper for ListAllUsersWithoutService: the nano binder maps the
 * ListAllUsersWithoutServiceResponse root element in the caltebex namespace onto this class. It
 * fills the single field from the ListAllUsersWithoutServiceResult child element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListAllUsersWithoutServiceResponse", namespace = "http://www.caltebex.net/")
public class ListAllUsersWithoutServiceResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "ListAllUsersWithoutServiceResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.listalluserswithoutserviceresponse.ListAllUsersWithoutServiceResult listAllUsersWithoutServiceResult;

}
