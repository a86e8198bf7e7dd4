/*
 * Request body for GetAllUserServices with no fields. The root element named by @RootElement is
 * the whole request, so the class needs only Serializable and its version id.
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
@RootElement(name = "GetAllUserServices", namespace = "http://www.caltebex.net/")
public class GetAllUserServices implements Serializable {

    private static final long serialVersionUID = -1L;


}
