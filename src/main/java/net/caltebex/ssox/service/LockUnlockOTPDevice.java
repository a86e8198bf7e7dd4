/*
 * Request body for LockUnlockOTPDevice, serialized under the caltebex namespace. It sends login,
 * deviceid and status in that Order, so the Order values fix the element sequence.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "LockUnlockOTPDevice", namespace = "http://www.caltebex.net/")
public class LockUnlockOTPDevice implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String login;

	@com.leansoft.nano.annotation.Element
	@Order(value = 1)
	public String deviceid;

	/**
	 * status is a primitive int, so if it is never assigned it is sent as 0 rather than left out.
	 */
	@com.leansoft.nano.annotation.Element
	@Order(value = 2)
	public int status;

}
