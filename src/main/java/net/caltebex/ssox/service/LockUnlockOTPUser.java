/*
 * Request body for LockUnlockOTPUser that carries a single login child element, sent as the string
 * it is given.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "LockUnlockOTPUser", namespace = "http://www.caltebex.net/")
public class LockUnlockOTPUser implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String login;

}
