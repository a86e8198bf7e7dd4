/*
 * Reply wrapper for CheckUserAuth. The CheckUserAuthResult child of the response root maps onto
 * the single field by its explicit element name. The schema allows that child to be absent, so the
 * field may be null.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.checkuserauthresponse.CheckUserAuthResult;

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
 *         <element ref="CheckUserAuthResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "CheckUserAuthResponse", namespace = "http://www.caltebex.net/")
public class CheckUserAuthResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "CheckUserAuthResult")
    @Order(0)
    public CheckUserAuthResult checkUserAuthResult;
    

}
