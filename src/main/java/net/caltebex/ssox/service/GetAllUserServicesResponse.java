/*
 * Reply wrapper for GetAllUserServices. The GetAllUserServicesResult child of the response root is
 * mapped onto the one field at @Order 0 by its explicit name. The schema marks that child
 * optional, so the field may be null when the reply carries no result.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getalluserservicesresponse.GetAllUserServicesResult;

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
 *         <element ref="GetAllUserServicesResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "GetAllUserServicesResponse", namespace = "http://www.caltebex.net/")
public class GetAllUserServicesResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "GetAllUserServicesResult")
    @Order(0)
    public GetAllUserServicesResult getAllUserServicesResult;
    

}
