/*
 * Response wrapper read from GetUserOTPInfoResponse. The explicit name maps the capitalised
 * GetUserOTPInfoResult child onto this field, the only data the response carries.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getuserotpinforesponse.GetUserOTPInfoResult;

@RootElement(name = "GetUserOTPInfoResponse", namespace = "http://www.caltebex.net/")
public class GetUserOTPInfoResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserOTPInfoResult")
    @Order(0)
    public GetUserOTPInfoResult getUserOTPInfoResult;
}
