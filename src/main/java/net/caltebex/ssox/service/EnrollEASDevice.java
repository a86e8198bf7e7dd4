/*
 * Request body for EnrollEASDevice, with eight child elements in @Order sequence 0 to 7: login,
 * deviceid, status, clientid, extradata, clientextradata, extra and clientextra. All are optional
 * strings except status, which the schema requires as an int. No field sets an explicit element
 * name, so each all-lowercase field spelling is the XML element name.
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
 *         <element name="login" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="deviceid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="status" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="clientid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="extradata" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="clientextradata" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="extra" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="clientextra" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "EnrollEASDevice", namespace = "http://www.caltebex.net/")
public class EnrollEASDevice implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element
    @Order(0)
    public String login;
    
    @Element
    @Order(1)
    public String deviceid;
    
    /**
     * status is a primitive int, so it holds 0 when not assigned and can never be null, which fits
     * the schema making it the one required element.
     */
    @Element
    @Order(2)
    public int status;
    
    @Element
    @Order(3)
    public String clientid;
    
    @Element
    @Order(4)
    public String extradata;
    
    /**
     * The extradata/clientextradata and extra/clientextra pairs are separate elements, and this
     * class neither relates nor merges them.
     */
    @Element
    @Order(5)
    public String clientextradata;
    
    @Element
    @Order(6)
    public String extra;
    
    @Element
    @Order(7)
    public String clientextra;
    

}
