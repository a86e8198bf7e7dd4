/*
 * Reply wrapper for DeleteUser. The DeleteUserResult child of the response root is mapped onto the
 * single field at @Order 0 by its explicit name. As the schema allows the result to be absent, the
 * field may be null.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.deleteuserresponse.DeleteUserResult;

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
 *         <element ref="DeleteUserResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "DeleteUserResponse", namespace = "http://www.caltebex.net/")
public class DeleteUserResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "DeleteUserResult")
    @Order(0)
    public DeleteUserResult deleteUserResult;

}
