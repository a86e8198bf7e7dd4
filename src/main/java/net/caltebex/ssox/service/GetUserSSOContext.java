package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

/**
 * Request body for GetUserSSOContext, sending login, a numeric flag and flagParam as three ordered
 * child elements.
 */
@RootElement(name = "GetUserSSOContext", namespace = "http://www.caltebex.net/")
public class GetUserSSOContext implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element
    @Order(0)
    public String login;

    @Element
    @Order(1)
    public long flag;

    /**
     * The explicit name writes this camel-case field as the flag_param element.
     */
    @Element(name="flag_param")
    @Order(2)
    public String flagParam;
}
