/*
 * Reply wrapper for EnrollOTPDeviceSuccess. The binder places the EnrollOTPDeviceSuccessResult
 * child of the response root into the single field through its explicit element name. Because the
 * schema allows that child to be absent, the field can be null and should be checked before
 * reading.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.enrollotpdevicesuccessresponse.EnrollOTPDeviceSuccessResult;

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
 *         <element ref="EnrollOTPDeviceSuccessResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "EnrollOTPDeviceSuccessResponse", namespace = "http://www.caltebex.net/")
public class EnrollOTPDeviceSuccessResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "EnrollOTPDeviceSuccessResult")
    @Order(0)
    public EnrollOTPDeviceSuccessResult enrollOTPDeviceSuccessResult;

}
