/*
 * Response wrapper read from GetUserServicesResponse. The explicit name maps the capitalised
 * GetUserServicesResult child onto this field, the only data the response holds.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getuserservicesresponse.GetUserServicesResult;

@RootElement(name = "GetUserServicesResponse", namespace = "http://www.caltebex.net/")
public class GetUserServicesResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserServicesResult")
    @Order(0)
    public GetUserServicesResult getUserServicesResult;
}
