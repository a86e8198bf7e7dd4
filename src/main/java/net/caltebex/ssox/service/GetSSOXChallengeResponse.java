/*
 * Reply wrapper for GetSSOXChallenge. Its single field receives the GetSSOXChallengeResult child
 * of the response root, matched by the explicit element name at @Order 0. Because the schema
 * allows the result to be absent, the field can be null after parsing.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getssoxchallengeresponse.GetSSOXChallengeResult;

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
 *         <element ref="GetSSOXChallengeResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "GetSSOXChallengeResponse", namespace = "http://www.caltebex.net/")
public class GetSSOXChallengeResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "GetSSOXChallengeResult")
    @Order(0)
    public GetSSOXChallengeResult getSSOXChallengeResult;
    

}
