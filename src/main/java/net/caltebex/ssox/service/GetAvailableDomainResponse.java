/*
 * Reply wrapper for GetAvailableDomain. The single field is bound to the GetAvailableDomainResult
 * child of the response root through its explicit element name. Since the schema lets that child
 * be absent, callers must handle a null field.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getavailabledomainresponse.GetAvailableDomainResult;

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
 *         <element ref="GetAvailableDomainResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "GetAvailableDomainResponse", namespace = "http://www.caltebex.net/")
public class GetAvailableDomainResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "GetAvailableDomainResult")
    @Order(0)    
    public GetAvailableDomainResult getAvailableDomainResult;
 
}
