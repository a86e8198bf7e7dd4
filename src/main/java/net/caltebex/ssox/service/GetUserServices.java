/*
 * Request body for GetUserServices; nano writes one userid child element under a root element in
 * the service namespace.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "GetUserServices", namespace = "http://www.caltebex.net/")
public class GetUserServices implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element
    @Order(0)
    public String userid;
}
