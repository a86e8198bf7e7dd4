/*
 * Request body for GetUserMobileInfo, sending userid, ctver and confVer as three string children
 * in the sequence set by their @Order values.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name="GetUserMobileInfo",namespace="http://www.caltebex.net/")
public class GetUserMobileInfo implements Serializable{
	private static final long serialVersionUID = -1L;
	
	@Element
	@Order(0)
	public String userid;
	
	@Element
	@Order(1)
	public String ctver;
	
	@Element
	@Order(2)
	public String confVer;

	
}
