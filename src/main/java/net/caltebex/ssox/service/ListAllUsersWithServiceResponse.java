/*
 * Response wrapper read from ListAllUsersWithServiceResponse. The explicit name maps the
 * capitalised ListAllUsersWithServiceResult child onto this field, because nano would otherwise
 * look for the field's own spelling.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.listalluserswithserviceresponse.ListAllUsersWithServiceResult;

@RootElement(name = "ListAllUsersWithServiceResponse", namespace = "http://www.caltebex.net/")
public class ListAllUsersWithServiceResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "ListAllUsersWithServiceResult")
    @Order(0)
    public ListAllUsersWithServiceResult listAllUsersWithServiceResult;
}
