/*
 * Serializable result holder whose only field, content, is an AnyElement list at order 0 that
 * keeps the result's child elements untyped.
 */
package net.caltebex.ssox.service.askforotpresponse;

import com.leansoft.nano.annotation.AnyElement;
import com.leansoft.nano.annotation.Order;

import java.io.Serializable;
import java.util.List;

public class AskForOTPResult implements Serializable {
    private static final long serialVersionUID = -1L;

			@AnyElement
		    @Order(0)
		public List<Object> content;
}
