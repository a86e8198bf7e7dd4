/*
 * Response wrapper for UpdateUserService: its one field receives the UpdateUserServiceResult child
 * of the UpdateUserServiceResponse element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "UpdateUserServiceResponse", namespace = "http://www.caltebex.net/")
public class UpdateUserServiceResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "UpdateUserServiceResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.updateuserserviceresponse.UpdateUserServiceResult updateUserServiceResult;

}
