/*
 * Request body for UpdateUserServiceParam. It names a user and a service, then one parameter name
 * and value pair, serialized in the Order given.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "UpdateUserServiceParam", namespace = "http://www.caltebex.net/")
public class UpdateUserServiceParam implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String userid;

	@com.leansoft.nano.annotation.Element(name = "service_name")
	@Order(value = 1)
	public String serviceName;

	/**
	 * Both parameter fields are plain strings sent under the param_name and param_value tags, so
	 * one request carries one pair.
	 */
	@com.leansoft.nano.annotation.Element(name = "param_name")
	@Order(value = 2)
	public String paramName;

	@com.leansoft.nano.annotation.Element(name = "param_value")
	@Order(value = 3)
	public String paramValue;

}
