package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getuserssocontextcypheredresponse.GetUserSSOContextCypheredResult;

/**
 * Response wrapper read from GetUserSSOContextCypheredResponse. The explicit name binds the
 * capitalised GetUserSSOContextCypheredResult child to this single field, since the field name
 * differs from it in case.
 */
@RootElement(name = "GetUserSSOContextCypheredResponse", namespace = "http://www.caltebex.net/")
public class GetUserSSOContextCypheredResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserSSOContextCypheredResult")
    @Order(0)
    public GetUserSSOContextCypheredResult getUserSSOContextCypheredResult;
}
