/*
 * Request body for ChangeUserPassword. login, otp, old_password and new_password are optional
 * strings, followed by mode, the only element the schema requires. Fields are serialized in @Order
 * sequence 0 to 4, matching the schema's sequence. The two password elements use explicit names to
 * map snake_case onto camelCase fields.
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
 *         <element name="otp" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="old_password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="new_password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="mode" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "ChangeUserPassword", namespace = "http://www.caltebex.net/")
public class ChangeUserPassword implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String login;
    
    @Element
    @Order(1)
    public String otp;
    
    @Element(name = "old_password")
    @Order(2)
    public String oldPassword;
    
    @Element(name = "new_password")
    @Order(3)
    public String newPassword;
    
    /**
     * mode is a primitive int, so an instance whose mode was never assigned carries 0 and can
     * never be null, which fits the schema making it required.
     */
    @Element
    @Order(4)
    public int mode;
    

}
