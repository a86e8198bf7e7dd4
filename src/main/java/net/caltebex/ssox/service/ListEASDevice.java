/*
 * Request body for the ListEASDevice SOAP call, written as a root element in the caltebex
 * namespace. Its children are login and then status, in the Order values given.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListEASDevice", namespace = "http://www.caltebex.net/")
public class ListEASDevice implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String login;

	@com.leansoft.nano.annotation.Element
	@Order(value = 1)
	public int status;

}
