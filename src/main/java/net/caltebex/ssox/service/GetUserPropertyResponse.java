/*
 * Response wrapper read from GetUserPropertyResponse. The explicit element name maps the
 * capitalised GetUserPropertyResult child onto this field, which holds the returned data.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getuserpropertyresponse.GetUserPropertyResult;

@RootElement(name = "GetUserPropertyResponse", namespace = "http://www.caltebex.net/")
public class GetUserPropertyResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserPropertyResult")
    @Order(0)
    public GetUserPropertyResult getUserPropertyResult;
}
