/*
 * Request body for SendCommandToComputer, sending login, otp, computer and command in that Order
 * under the caltebex namespace.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "SendCommandToComputer", namespace = "http://www.caltebex.net/")
public class SendCommandToComputer implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String login;

	@com.leansoft.nano.annotation.Element
	@Order(value = 1)
	public String otp;

	@com.leansoft.nano.annotation.Element
	@Order(value = 2)
	public String computer;

	/**
	 * command is a primitive int, so if it is never set it is sent as 0 and cannot be omitted.
	 */
	@com.leansoft.nano.annotation.Element
	@Order(value = 3)
	public int command;

}
