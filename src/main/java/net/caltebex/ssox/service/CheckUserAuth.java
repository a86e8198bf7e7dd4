/*
 * Request body for CheckUserAuth, with a single optional userid element under the operation's
 * root, bound by the nano annotations at @Order 0.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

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
 *         <element name="userid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "CheckUserAuth", namespace = "http://www.caltebex.net/")
public class CheckUserAuth implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * No explicit name is set, so the field name equals the schema element name.
     */
    @Element
    @Order(0)
    public String userid;
    

}
