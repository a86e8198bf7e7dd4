/*
 * Request body for GetSSOXChallengeOTPExtraData, carrying only an optional login string as its
 * single child element at @Order 0.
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
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "GetSSOXChallengeOTPExtraData", namespace = "http://www.caltebex.net/")
public class GetSSOXChallengeOTPExtraData implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * Unlike GetSSOXChallenge, no device id or update code is sent, only the login.
     */
    @Element
    @Order(0)
    public String login;

}
