/*
 * Reply wrapper for AddUserOTPDevice. The binder maps the single AddUserOTPDeviceResult child of
 * the response root onto the one field, whose type sits in its own subpackage. The schema lets
 * that child be absent, so readers should check the field for null before using it.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.adduserotpdeviceresponse.AddUserOTPDeviceResult;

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
 *         <element ref="AddUserOTPDeviceResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "AddUserOTPDeviceResponse", namespace = "http://www.caltebex.net/")
public class AddUserOTPDeviceResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "AddUserOTPDeviceResult")
    @Order(0)
    public AddUserOTPDeviceResult addUserOTPDeviceResult;
    

}
