/*
 * Request body for UpdateUserService. It sends userid, service_name, service_login and service_pwd
 * in that Order, but not the list parameters that ModifyUserService carries.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "UpdateUserService", namespace = "http://www.caltebex.net/")
public class UpdateUserService implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String userid;

	/**
	 * The name attributes set the snake_case wire tags, so the XML depends on them and not on the
	 * Java field names.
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

}
