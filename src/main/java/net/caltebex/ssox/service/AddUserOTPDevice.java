/*
 * Request body for the AddUserOTPDevice call. @RootElement names the outer XML element and its
 * namespace, and each public field becomes a child element placed by its @Order index. Both
 * strings are minOccurs="0" in the schema, so either may stay null.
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
@RootElement(name = "AddUserOTPDevice", namespace = "http://www.caltebex.net/")
public class AddUserOTPDevice implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * No element name is given, so the field name is also the element name and its spelling must
     * not change.
     */
    @Element
    @Order(0)
    public String login;
    
    @Element
    @Order(1)
    public String deviceid;
    

}
