/*
 * Response wrapper for ModifyUserService: the binder fills its single field from the
 * ModifyUserServiceResult child element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ModifyUserServiceResponse", namespace = "http://www.caltebex.net/")
public class ModifyUserServiceResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "ModifyUserServiceResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.modifyuserserviceresponse.ModifyUserServiceResult modifyUserServiceResult;

}
