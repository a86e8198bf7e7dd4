/*
 * Request body for EnrollOTPDeviceSuccess, sending login and initCode as optional string elements
 * in @Order sequence under this operation's root. It shares those two element names and field
 * types with EnrollOTPDevice.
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
 *         <element name="initCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "EnrollOTPDeviceSuccess", namespace = "http://www.caltebex.net/")
public class EnrollOTPDeviceSuccess implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String login;
    
    /**
     * Field name doubles as the element name, so the camelCase initCode spelling must be kept.
     */
    @Element
    @Order(1)
    public String initCode;
    

}
