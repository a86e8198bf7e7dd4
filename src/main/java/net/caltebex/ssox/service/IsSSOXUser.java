/*
 * Request body for IsSSOXUser; nano writes a single userid child element under a root element in
 * the service namespace.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "IsSSOXUser", namespace = "http://www.caltebex.net/")
public class IsSSOXUser implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element
    @Order(0)
    public String userid;
}
