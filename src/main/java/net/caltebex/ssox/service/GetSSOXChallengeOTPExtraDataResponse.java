/*
 * Reply wrapper for GetSSOXChallengeOTPExtraData. The GetSSOXChallengeOTPExtraDataResult child of
 * the response root is bound to the one field by its explicit element name, and the field's type
 * lives in its own subpackage. The schema marks that child minOccurs="0", so the field may be null
 * and should be checked before use.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getssoxchallengeotpextradataresponse.GetSSOXChallengeOTPExtraDataResult;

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
 *         <element ref="GetSSOXChallengeOTPExtraDataResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "GetSSOXChallengeOTPExtraDataResponse", namespace = "http://www.caltebex.net/")
public class GetSSOXChallengeOTPExtraDataResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "GetSSOXChallengeOTPExtraDataResult")
    @Order(0)
    public GetSSOXChallengeOTPExtraDataResult getSSOXChallengeOTPExtraDataResult;
    

}
