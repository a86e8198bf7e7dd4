/*
 * Request body for GetUserOTPInfo; nano writes a single login child element under a root element
 * in the service namespace.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "GetUserOTPInfo", namespace = "http://www.caltebex.net/")
public class GetUserOTPInfo implements Serializable {
    private static final long serialVersionUID = -1L;
    @Element
    @Order(0)
    public String login;
}
