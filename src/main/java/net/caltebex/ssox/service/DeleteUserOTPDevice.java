/*
 * Request body for DeleteUserOTPDevice. It carries the same login and deviceid pair as
 * AddUserOTPDevice, written as optional child elements in @Order sequence under this operation's
 * root element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

/** 
 * 
 * <p>Java class for anonymous complex type</p>.
 *  
 * 
 * <pre>
 * {@code
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="login" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="deviceid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "DeleteUserOTPDevice", namespace = "http://www.caltebex.net/")
public class DeleteUserOTPDevice implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * Element names come from the field names, so login and deviceid must keep this exact
     * lower-case spelling.
     */
    @Element
    @Order(0)
    public String login;
    
    @Element
    @Order(1)
    public String deviceid;
    
}
