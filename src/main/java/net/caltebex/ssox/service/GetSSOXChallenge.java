/*
 * Request body for GetSSOXChallenge, sending login, deviceId and updateCode as optional strings in
 * @Order sequence 0 to 2. Field names double as element names.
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
 *         <element name="deviceId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@RootElement(name = "GetSSOXChallenge", namespace = "http://www.caltebex.net/")
public class GetSSOXChallenge implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String login;
    
    /**
     * Spelled deviceId with a capital I, unlike the deviceid element of the OTP device requests.
     * Keep each class's spelling, since it is the XML element name.
     */
    @Element
    @Order(1)
    public String deviceId;
    
    @Element
    @Order(2)
    public String updateCode;
    

}
