package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

/**
 * Request body for GetUserServiceWithPassword. Its children are the same as GetUserService's:
 * userid, then serviceName written as the service_name element.
 */
@RootElement(name = "GetUserServiceWithPassword", namespace = "http://www.caltebex.net/")
public class GetUserServiceWithPassword implements Serializable {
    private static final long serialVersionUID = -1L;
	
    @Element
    @Order(0)
    public String userid;
    
    @Element(name = "service_name")
    @Order(1)
    public String serviceName;
}
