/*
 * Reply wrapper for GetComputerStatus. The binder maps the GetComputerStatusResult child of the
 * response root onto the single field, whose type sits in its own subpackage. The child is
 * minOccurs="0" in the schema, so the field can be null.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.getcomputerstatusresponse.GetComputerStatusResult;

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
 *         <element ref="GetComputerStatusResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "GetComputerStatusResponse", namespace = "http://www.caltebex.net/")
public class GetComputerStatusResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "GetComputerStatusResult")
    @Order(0)
    public GetComputerStatusResult getComputerStatusResult;
    

}
