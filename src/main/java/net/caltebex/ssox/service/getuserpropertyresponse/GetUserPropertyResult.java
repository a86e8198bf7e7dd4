/*
 * Serializable holder for an operation result: the content list, marked AnyElement at order 0,
 * takes the result's arbitrary child elements as untyped objects.
 */
package net.caltebex.ssox.service.getuserpropertyresponse;

import com.leansoft.nano.annotation.AnyElement;
import com.leansoft.nano.annotation.Order;

import java.io.Serializable;
import java.util.List;

public class GetUserPropertyResult implements Serializable {
    private static final long serialVersionUID = -1L;

    @AnyElement
    @Order(0)
    public List<Object> content;
}
