/*
 * Reply wrapper for CreateUserContainer. The binder fills the single field from the
 * CreateUserContainerResult child of the response root, matched by the explicit element name.
 * Because the schema marks that child minOccurs="0", the field can be null and should be checked
 * before use.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.createusercontainerresponse.CreateUserContainerResult;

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
 *         <element ref="CreateUserContainerResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "CreateUserContainerResponse", namespace = "http://www.caltebex.net/")
public class CreateUserContainerResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "CreateUserContainerResult")
    @Order(0)
    public CreateUserContainerResult createUserContainerResult;
    

}
