/*
 * Response wrapper read from GetUserMobileCfgFileResponse. Its single field takes the
 * GetUserMobileCfgFileResult child; the explicit name is needed because the element's case differs
 * from the field's.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getusermobilecfgfileresponse.GetUserMobileCfgFileResult;

@RootElement(name="GetUserMobileCfgFileResponse",namespace="http://www.caltebex.net/")
public class GetUserMobileCfgFileResponse implements Serializable{
	private static final long serialVersionUID = -1L;
	
	@Element(name="GetUserMobileCfgFileResult")
	@Order(0)
	public GetUserMobileCfgFileResult getUserMobileCfgFileResult;
}
