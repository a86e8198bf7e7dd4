/*
 * Response wrapper read from IsSSOXUserResponse. The explicit element name maps the capitalised
 * IsSSOXUserResult child onto this field, since the field name differs in case.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.isssoxuserresponse.IsSSOXUserResult;

@RootElement(name = "IsSSOXUserResponse", namespace = "http://www.caltebex.net/")
public class IsSSOXUserResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "IsSSOXUserResult")
    @Order(0)
    public IsSSOXUserResult isSSOXUserResult;
}
