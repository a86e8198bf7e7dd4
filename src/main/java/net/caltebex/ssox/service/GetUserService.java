package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

/**
 * Request body for GetUserService, sending userid and then the service name as two child elements
 * in the service namespace.
 */
@RootElement(name = "GetUserService", namespace = "http://www.caltebex.net/")
public class GetUserService implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element
    @Order(0)
    public String userid;
    
    /**
     * The explicit name writes this field as the service_name element rather than serviceName.
     */
    @Element(name = "service_name")
    @Order(1)
    public String serviceName;
}
