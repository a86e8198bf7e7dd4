/*
 * Reply wrapper for DeleteUserService. The binder maps the DeleteUserServiceResult child of the
 * response root onto the single field, whose type lives in its own subpackage. That child is
 * minOccurs="0" in the schema, so the field can be null after parsing.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.deleteuserserviceresponse.DeleteUserServiceResult;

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
 *         <element ref="DeleteUserServiceResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "DeleteUserServiceResponse", namespace = "http://www.caltebex.net/")
public class DeleteUserServiceResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "DeleteUserServiceResult")
    @Order(0)
    public DeleteUserServiceResult deleteUserServiceResult;

}
