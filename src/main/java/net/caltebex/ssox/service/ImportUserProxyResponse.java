/*
 * Response wrapper read from ImportUserProxyResponse. Its one field is bound by explicit name to
 * the capitalised ImportUserProxyResult child, which carries the returned data.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.importuserproxyresponse.ImportUserProxyResult;

@RootElement(name = "ImportUserProxyResponse", namespace = "http://www.caltebex.net/")
public class ImportUserProxyResponse implements Serializable {
    private static final long serialVersionUID = -1L;
    
    @Element(name = "ImportUserProxyResult")
    @Order(0)
    public ImportUserProxyResult importUserProxyResult;
}
