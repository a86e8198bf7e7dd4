/*
 * Request body for GetAvailableDomain, carrying no fields. The empty root element in the service
 * namespace forms the entire request.
 */
package net.caltebex.ssox.service;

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
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "GetAvailableDomain", namespace = "http://www.caltebex.net/")
public class GetAvailableDomain implements Serializable {

    private static final long serialVersionUID = -1L;

}
