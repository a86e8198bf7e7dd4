/*
 * Request body for ListAllUsersWithService; nano writes the one service string as the only child
 * element of the namespaced root element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListAllUsersWithService", namespace = "http://www.caltebex.net/")
public class ListAllUsersWithService implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element
    @Order(0)
    public String service;
}
