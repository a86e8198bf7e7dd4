/*
 * Reply wrapper for AddUserService. The AddUserServiceResult child of the response root is bound
 * to the single field at @Order 0, using the explicit name from the schema's element reference.
 * That child is optional in the schema, so the field may be null when reading a reply.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.adduserserviceresponse.AddUserServiceResult;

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
 *         <element ref="AddUserServiceResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "AddUserServiceResponse", namespace = "http://www.caltebex.net/")
public class AddUserServiceResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "AddUserServiceResult")
    @Order(0)
    public AddUserServiceResult addUserServiceResult;
    

}
