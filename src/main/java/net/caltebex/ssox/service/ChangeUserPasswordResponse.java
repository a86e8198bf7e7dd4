/*
 * Reply wrapper for ChangeUserPassword. Its one field receives the ChangeUserPasswordResult child
 * of the response root, named explicitly to match the schema's element reference. The schema lets
 * the result be missing, so a caller must allow for a null field.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.changeuserpasswordresponse.ChangeUserPasswordResult;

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
 *         <element ref="ChangeUserPasswordResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "ChangeUserPasswordResponse", namespace = "http://www.caltebex.net/")
public class ChangeUserPasswordResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "ChangeUserPasswordResult")
    @Order(0)
    public ChangeUserPasswordResult changeUserPasswordResult;
    

}
