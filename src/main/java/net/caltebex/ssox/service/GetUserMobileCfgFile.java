/*
 * Request body for GetUserMobileCfgFile, carrying the userid and configVer strings as two ordered
 * child elements in the service namespace.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name="GetUserMobileCfgFile",namespace="http://www.caltebex.net/")
public class GetUserMobileCfgFile implements Serializable{
	private static final long serialVersionUID = -1L;
	
	@Element
	@Order(0)
	public String userid;
	
	@Element
	@Order(1)
	public String configVer;

	

}
