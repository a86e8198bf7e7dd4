/*
 * Response wrapper for SetUserProperty: its only field is filled from the SetUserPropertyResult
 * child of the response root element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "SetUserPropertyResponse", namespace = "http://www.caltebex.net/")
public class SetUserPropertyResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "SetUserPropertyResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.setuserpropertyresponse.SetUserPropertyResult setUserPropertyResult;

}
