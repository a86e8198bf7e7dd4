/*
 * Response wrapper read from GetUserMobileContainerResponse. The explicit element name binds the
 * capitalised GetUserMobileContainerResult child to this field, which holds everything the call
 * returns.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getusermobilecontainerresponse.GetUserMobileContainerResult;

@RootElement(name="GetUserMobileContainerResponse",namespace="http://www.caltebex.net/")
public class GetUserMobileContainerResponse implements Serializable{
	private static final long serialVersionUID = -1L;
	
	@Element(name="GetUserMobileContainerResult")
	@Order(0)
	public GetUserMobileContainerResult getUserMobileContainerResult; 
}
