/*
 * Request body for ImportUserProxy. The userid and location strings are written as two child
 * elements, userid first, as their @Order values set.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ImportUserProxy", namespace = "http://www.caltebex.net/")
public class ImportUserProxy implements Serializable {
    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String userid;
    
    @Element
    @Order(1)
    public String location;
}
