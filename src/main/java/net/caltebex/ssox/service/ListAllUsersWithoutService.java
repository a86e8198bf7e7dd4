/*
 * Request body for ListAllUsersWithoutService, laid out like ListAllUsersWithService: a single
 * service string written as the only child element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListAllUsersWithoutService", namespace = "http://www.caltebex.net/")
public class ListAllUsersWithoutService implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element
    @Order(0)
    public String service;
}
