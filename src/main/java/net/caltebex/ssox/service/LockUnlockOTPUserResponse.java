/*
 * Response wrapper for LockUnlockOTPUser: its only field is filled from the
 * LockUnlockOTPUserResult child of the LockUnlockOTPUserResponse element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "LockUnlockOTPUserResponse", namespace = "http://www.caltebex.net/")
public class LockUnlockOTPUserResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "LockUnlockOTPUserResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.lockunlockotpuserresponse.LockUnlockOTPUserResult lockUnlockOTPUserResult;

}
