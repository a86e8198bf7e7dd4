/*
 * Request body for DeleteUserService, naming a user by userid and a service by service_name. Both
 * are optional strings written in @Order sequence. service_name reaches the camelCase field
 * through an explicit @Element name, while userid uses the field name.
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
 *         <element name="service_name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "DeleteUserService", namespace = "http://www.caltebex.net/")
public class DeleteUserService implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String userid;
    
    /**
     * Uses the same service_name element name as the serviceName field of AddUserService.
     */
    @Element(name = "service_name")
    @Order(1)
    public String serviceName;
    
}
