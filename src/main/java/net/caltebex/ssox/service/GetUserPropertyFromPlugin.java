/*
 * Request body for GetUserPropertyFromPlugin, sending four string children in fixed order: login,
 * domain, plugin, then propertylist.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "GetUserPropertyFromPlugin", namespace = "http://www.caltebex.net/")
public class GetUserPropertyFromPlugin implements Serializable {
    private static final long serialVersionUID = -1L;
	
    @Element
    @Order(0)
    public String login;
    @Element
    @Order(1)
    public String domain;
    @Element
    @Order(2)
    public String plugin;
    /**
     * Same element name as in GetUserProperty, written last here, after domain and plugin.
     */
    @Element
    @Order(3)
    public String propertylist;
}
