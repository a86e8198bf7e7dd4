/*
 * Named complex type carrying a user name and a password. It is bound by the same nano annotations
 * as the operation messages, so it serializes under its own root element in the service namespace.
 * The capitalized schema names UserName and Password map to camelCase fields through explicit
 * @Element names, in @Order positions 0 and 1.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

/** 
 * The header used for authentication
 * <p>Java class for CredentialHeader complex type</p>.
 *  
 * 
 * <pre>
 * {@code
 * <complexType name="CredentialHeader">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="UserName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "CredentialHeader", namespace = "http://www.caltebex.net/")
public class CredentialHeader implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "UserName")
    @Order(0)
    public String userName;
    
    @Element(name = "Password")
    @Order(1)
    public String password;
    
}
