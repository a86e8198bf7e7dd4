/*
 * Reply wrapper for EnrollEASDevice. The EnrollEASDeviceResult child of the response root is bound
 * to the single field by its explicit element name. The schema lets that child be missing, so the
 * field may be null and should be checked before use.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.enrolleasdeviceresponse.EnrollEASDeviceResult;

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
 *         <element ref="EnrollEASDeviceResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "EnrollEASDeviceResponse", namespace = "http://www.caltebex.net/")
public class EnrollEASDeviceResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "EnrollEASDeviceResult")
    @Order(0)
    public EnrollEASDeviceResult enrollEASDeviceResult;

}
