/*
 * Request body for EnrollOTPDevice, with seven optional string elements written in @Order sequence
 * 0 to 6. Unlike EnrollEASDevice, the element names here are mixed case, such as initCode,
 * clientType, clientID, extraData and updateCode. Since no explicit names are set, the Java field
 * spellings must stay identical to them.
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
 *         <element name="clientType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="clientID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="extraData" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="pkey" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="updateCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "EnrollOTPDevice", namespace = "http://www.caltebex.net/")
public class EnrollOTPDevice implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String login;
    
    @Element
    @Order(1)
    public String initCode;
    
    @Element
    @Order(2)
    public String clientType;
    
    /**
     * Note the capital ID: the element here is clientID, while EnrollEASDevice uses clientid, and
     * the two are not interchangeable.
     */
    @Element
    @Order(3)
    public String clientID;
    
    @Element
    @Order(4)
    public String extraData;
    
    @Element
    @Order(5)
    public String pkey;
    
    /**
     * updateCode also appears, with the same element name, in GetSSOXChallenge.
     */
    @Element
    @Order(6)
    public String updateCode;
    

}
