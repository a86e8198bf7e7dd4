/*
 * Reply wrapper for EnrollOTPDevice. Its one field receives the EnrollOTPDeviceResult child of the
 * response root, matched by the explicit element name. The schema marks that result minOccurs="0",
 * so readers must allow for a null field.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.enrollotpdeviceresponse.EnrollOTPDeviceResult;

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
 *         <element ref="EnrollOTPDeviceResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "EnrollOTPDeviceResponse", namespace = "http://www.caltebex.net/")
public class EnrollOTPDeviceResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "EnrollOTPDeviceResult")
    @Order(0)
    public EnrollOTPDeviceResult enrollOTPDeviceResult;

}
