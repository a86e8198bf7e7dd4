/*
 * Request body for AddUserService. It carries six optional strings that the nano annotations write
 * as child elements in @Order sequence 0 to 5. Snake-case schema names such as service_name map
 * onto camelCase fields through explicit @Element names, while userid keeps its field name as the
 * element name.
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
 *         <element name="service_login" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="service_pwd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="list_param" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="list_param_value" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "AddUserService", namespace = "http://www.caltebex.net/")
public class AddUserService implements Serializable {

    /**
     * A fixed value keeps Java serialization of instances compatible when fields are added or
     * changed.
     */
    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String userid;
    
    /**
     * The explicit name keeps the XML element as service_name even though the Java field is
     * camelCase.
     */
    @Element(name = "service_name")
    @Order(1)
    public String serviceName;
    
    @Element(name = "service_login")
    @Order(2)
    public String serviceLogin;
    
    @Element(name = "service_pwd")
    @Order(3)
    public String servicePwd;
    
    /**
     * list_param and list_param_value travel as two independent plain strings, and this class does
     * not relate one to the other.
     */
    @Element(name = "list_param")
    @Order(4)
    public String listParam;
    
    @Element(name = "list_param_value")
    @Order(5)
    public String listParamValue;
    

}
