/*
 * Response wrapper read from GetUserPropertyFromPluginResponse. Its one field is bound by explicit
 * name to the capitalised GetUserPropertyFromPluginResult child, because the field's own spelling
 * differs in case from the element's.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getuserpropertyfrompluginresponse.GetUserPropertyFromPluginResult;

@RootElement(name = "GetUserPropertyFromPluginResponse", namespace = "http://www.caltebex.net/")
public class GetUserPropertyFromPluginResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "GetUserPropertyFromPluginResult")
    @Order(0)
    public GetUserPropertyFromPluginResult getUserPropertyFromPluginResult;
}
