/*
 * Reply wrapper for AskForOTP. The binder places the AskForOTPResult child into the single field,
 * matching it by the explicit element name. Because the schema marks the result minOccurs="0", the
 * field can be null after parsing.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Element;
import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

import net.caltebex.ssox.service.askforotpresponse.AskForOTPResult;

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
 *         <element ref="AskForOTPResult" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }
 * </pre>
 *  
 *
 */
@RootElement(name = "AskForOTPResponse", namespace = "http://www.caltebex.net/")
public class AskForOTPResponse implements Serializable {

    private static final long serialVersionUID = -1L;

    @Element(name = "AskForOTPResult")
    @Order(0)
    public AskForOTPResult askForOTPResult;
    

}
