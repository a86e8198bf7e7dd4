/*
 * Request body for DeleteUser, with one optional element, userid_or_dn, mapped onto the camelCase
 * field useridOrDn through an explicit @Element name.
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
 *         <element name="userid_or_dn" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "DeleteUser", namespace = "http://www.caltebex.net/")
public class DeleteUser implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * The value passes through unchecked, and this class draws no line between the two kinds of
     * identifier the element name joins.
     */
    @Element(name = "userid_or_dn")
    @Order(0)    
    public String useridOrDn;

}
