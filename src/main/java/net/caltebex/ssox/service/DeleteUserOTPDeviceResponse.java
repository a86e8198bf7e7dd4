/*
 * Reply wrapper for DeleteUserOTPDevice. The one field is bound to the DeleteUserOTPDeviceResult
 * child of the response root through its explicit element name. The schema marks that child
 * optional, so callers should expect the field to be null when the server sends no result.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.deleteuserotpdeviceresponse.DeleteUserOTPDeviceResult;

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
 *         <element ref="DeleteUserOTPDeviceResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "DeleteUserOTPDeviceResponse", namespace = "http://www.caltebex.net/")
public class DeleteUserOTPDeviceResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "DeleteUserOTPDeviceResult")
    @Order(0)
    public DeleteUserOTPDeviceResult deleteUserOTPDeviceResult;

}
