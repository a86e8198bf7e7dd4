/*
 * Response wrapper for LockUnlockOTPDevice: the binder reads the LockUnlockOTPDeviceResult child
 * of the root element into its one field.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "LockUnlockOTPDeviceResponse", namespace = "http://www.caltebex.net/")
public class LockUnlockOTPDeviceResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "LockUnlockOTPDeviceResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.lockunlockotpdeviceresponse.LockUnlockOTPDeviceResult lockUnlockOTPDeviceResult;

}
