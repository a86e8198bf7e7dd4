/*
 * Request body for GetUserProperty. The login and propertylist strings are written as two child
 * elements, login first, as their @Order values set.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "GetUserProperty", namespace = "http://www.caltebex.net/")
public class GetUserProperty implements Serializable {
    private static final long serialVersionUID = -1L;
    @Element
    @Order(0)
    public String login;
    @Element
    @Order(1)
    public String propertylist;
}
