package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getuserssocontextresponse.GetUserSSOContextResult;

/**
 * Response wrapper read from GetUserSSOContextResponse. Its one field is mapped by explicit name
 * to the capitalised GetUserSSOContextResult child, which carries the returned data.
 */
@RootElement(name = "GetUserSSOContextResponse", namespace = "http://www.caltebex.net/")
public class GetUserSSOContextResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserSSOContextResult")
    @Order(0)
    public GetUserSSOContextResult getUserSSOContextResult;
}
