/*
 * Request body for GetComputerStatus, sending computer, login and otp as optional strings in
 * @Order sequence 0 to 2 under the operation's root element. No explicit element names are set, so
 * the field names are the XML names.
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
 *         <element name="computer" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="login" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="otp" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "GetComputerStatus", namespace = "http://www.caltebex.net/")
public class GetComputerStatus implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String computer;
    
    @Element
    @Order(1)
    public String login;
    
    @Element
    @Order(2)
    public String otp;
    

}
