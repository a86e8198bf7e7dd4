/*
 * Response wrapper for UpdateUserServiceParam: the binder fills its single field from the
 * UpdateUserServiceParamResult child element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "UpdateUserServiceParamResponse", namespace = "http://www.caltebex.net/")
public class UpdateUserServiceParamResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "UpdateUserServiceParamResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.updateuserserviceparamresponse.UpdateUserServiceParamResult updateUserServiceParamResult;

}
