/*
 * Request body for CreateUserContainer. Two optional strings, userid and userprof, become child
 * elements in @Order sequence under the root element that @RootElement names.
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
 *         <element name="userprof" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "CreateUserContainer", namespace = "http://www.caltebex.net/")
public class CreateUserContainer implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String userid;
    
    /**
     * userprof is sent as given, and this class applies no format or check to it.
     */
    @Element
    @Order(1)
    public String userprof;
    

}
