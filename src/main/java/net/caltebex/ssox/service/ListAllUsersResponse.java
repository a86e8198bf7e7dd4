/*
 * Response wrapper read from ListAllUsersResponse. Its single field is bound by explicit name to
 * the capitalised ListAllUsersResult child, which carries the returned data.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.listallusersresponse.ListAllUsersResult;

@RootElement(name = "ListAllUsersResponse", namespace = "http://www.caltebex.net/")
public class ListAllUsersResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "ListAllUsersResult")
    @Order(0)
    public ListAllUsersResult listAllUsersResult;
}
