/*
 * Request body for GetUserMobileContainer; nano writes userid then ctver as child elements of one
 * namespaced root element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name="GetUserMobileContainer",namespace="http://www.caltebex.net/")
public class GetUserMobileContainer implements Serializable{
	private static final long serialVersionUID = -1L;
	
	@Element
	@Order(0)
	public String userid;
	
	@Element
	@Order(1)
	public String ctver;
}
