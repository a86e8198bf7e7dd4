/*
 * Response wrapper read from the GetUserComputersResponse element. The explicit name ties the
 * capitalised GetUserComputersResult child to this field, because nano would otherwise look for
 * the field's own spelling.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getusercomputersresponse.GetUserComputersResult;

@RootElement(name = "GetUserComputersResponse", namespace = "http://www.caltebex.net/")
public class GetUserComputersResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserComputersResult")
    @Order(0)
    public GetUserComputersResult getUserComputersResult;
}
