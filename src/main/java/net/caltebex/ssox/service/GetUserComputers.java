/*
 * Request body for GetUserComputers. nano serialises the login, deviceId and updateCode strings as
 * child elements in the order their @Order values give.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "GetUserComputers", namespace = "http://www.caltebex.net/")
public class GetUserComputers implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element
    @Order(0)
    public String login;

    @Element
    @Order(1)
    public String deviceId;

    @Element
    @Order(2)
    public String updateCode;
}
