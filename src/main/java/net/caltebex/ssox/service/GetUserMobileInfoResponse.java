/*
 * Response wrapper read from GetUserMobileInfoResponse. Its one field is bound by explicit name to
 * the capitalised GetUserMobileInfoResult child, which carries the returned data.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getusermobileinforesponse.GetUserMobileInfoResult;

@RootElement(name="GetUserMobileInfoResponse",namespace="http://www.caltebex.net/")
public class GetUserMobileInfoResponse implements Serializable {
    private static final long serialVersionUID = -1L;

    @Element(name="GetUserMobileInfoResult")
    @Order(0)
    public GetUserMobileInfoResult getUserMobileInfoResult;
}
