package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "GetUserSSOContextCyphered", namespace = "http://www.caltebex.net/")
public class GetUserSSOContextCyphered implements Serializable {
    private static final long serialVersionUID = -1L;
	
    @Element
    @Order(0)
    public String login;
	
    @Element
    @Order(1)
    public long flag;
	
    @Element(name="flag_param")
    @Order(2)
    public String flagParam;
	
    /**
     * Element names come from field names when none is given, so this child is sent as lowercase
     * deviceid, unlike deviceId in the other requests.
     */
    @Element
    @Order(3)
    public String deviceid;
	
    @Element
    @Order(4)
    public String updateCode;
}
