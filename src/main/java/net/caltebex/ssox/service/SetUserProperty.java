/*
 * Request body for SetUserProperty, sending login, propList and the value string in that Order
 * within the caltebex namespace.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "SetUserProperty", namespace = "http://www.caltebex.net/")
public class SetUserProperty implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String login;

	@com.leansoft.nano.annotation.Element
	@Order(value = 1)
	public String propList;

	/**
	 * The tag is B64_propListValue, and no encoding happens here, so the caller must supply the
	 * string in the form the server expects.
	 */
	@com.leansoft.nano.annotation.Element(name = "B64_propListValue")
	@Order(value = 2)
	public String b64PropListValue;

}
