/*
 * Request body for AskForOTP, holding a login and a pin. Each is a string written as a child
 * element in @Order sequence under the operation's root element. Both elements are optional in the
 * schema, so the type allows null values.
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
 *         <element name="pin" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "AskForOTP", namespace = "http://www.caltebex.net/")
public class AskForOTP implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String login;
    
    /**
     * Stored as a plain public string, and this class applies no check or masking to it.
     */
    @Element
    @Order(1)
    public String pin;
    

}
