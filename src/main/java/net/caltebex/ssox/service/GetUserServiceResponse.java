package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getuserserviceresponse.GetUserServiceResult;

/**
 * Response wrapper read from GetUserServiceResponse. The explicit element name ties the
 * capitalised GetUserServiceResult child to this field, because the field's spelling differs in
 * case.
 */
@RootElement(name = "GetUserServiceResponse", namespace = "http://www.caltebex.net/")
public class GetUserServiceResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserServiceResult")
    @Order(0)
    public GetUserServiceResult getUserServiceResult;
}
