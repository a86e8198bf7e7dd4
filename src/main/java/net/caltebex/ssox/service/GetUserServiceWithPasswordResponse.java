/*
 * Response wrapper read from GetUserServiceWithPasswordResponse. Its single field is bound by
 * explicit name to the capitalised GetUserServiceWithPasswordResult child, since the field's own
 * name differs in case from the element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getuserservicewithpasswordresponse.GetUserServiceWithPasswordResult;

@RootElement(name = "GetUserServiceWithPasswordResponse", namespace = "http://www.caltebex.net/")
public class GetUserServiceWithPasswordResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserServiceWithPasswordResult")
    @Order(0)
    public GetUserServiceWithPasswordResult getUserServiceWithPasswordResult;
}
