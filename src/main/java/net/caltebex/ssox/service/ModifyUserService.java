/*
 * Request body for ModifyUserService. It sends a user id, the service name, login and password,
 * and a pair of list strings, in the sequence set by the Order values.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ModifyUserService", namespace = "http://www.caltebex.net/")
public class ModifyUserService implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String userid;

	/**
	 * The Element name attributes give the snake_case wire tags, so renaming a Java field leaves
	 * the XML unchanged, but editing a name attribute changes what the server receives.
	 */
	@com.leansoft.nano.annotation.Element(name = "service_name")
	@Order(value = 1)
	public String serviceName;

	@com.leansoft.nano.annotation.Element(name = "service_login")
	@Order(value = 2)
	public String serviceLogin;

	@com.leansoft.nano.annotation.Element(name = "service_pwd")
	@Order(value = 3)
	public String servicePwd;

	@com.leansoft.nano.annotation.Element(name = "list_param")
	@Order(value = 4)
	public String listParam;

	@com.leansoft.nano.annotation.Element(name = "list_param_value")
	@Order(value = 5)
	public String listParamValue;

}
