/*
 * Named complex type that repeats CredentialHeader's two credential elements and appends AuthMode,
 * Lang, Domain and Parameters, all optional strings. It does not extend CredentialHeader, so any
 * change to the shared fields must be made in both classes. Every field uses an explicit
 * capitalized element name, and @Order 0 to 5 must keep following the schema sequence, since that
 * index fixes where each element is written.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

/** 
 * A header with authentication mode option
 * <p>Java class for CredentialHeaderWithMode complex type</p>.
 *  
 * 
 * <pre>
 * {@code
 * <complexType name="CredentialHeaderWithMode">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="UserName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="AuthMode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Lang" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Domain" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Parameters" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "CredentialHeaderWithMode", namespace = "http://www.caltebex.net/")
public class CredentialHeaderWithMode implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "UserName")
    @Order(0)    
    public String userName;
    
    @Element(name = "Password")
    @Order(1)
    public String password;

    @Element(name = "AuthMode")
    @Order(2)
    public String authMode;
    
    @Element(name = "Lang")
    @Order(3)
    public String lang;
    
    @Element(name = "Domain")
    @Order(4)
    public String domain;
    
    /**
     * Parameters is one opaque string, and this class does not split or parse it.
     */
    @Element(name = "Parameters")
    @Order(5)
    public String parameters;    
    
}
