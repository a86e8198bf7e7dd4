/*
 * Serializable result holder: the content list, marked AnyElement at order 0, gathers the result's
 * arbitrary child elements as untyped objects for callers to inspect.
 */
package net.caltebex.ssox.service.checkuserauthresponse;

import com.leansoft.nano.annotation.AnyElement;
import com.leansoft.nano.annotation.Order;

import java.io.Serializable;
import java.util.List;

public class CheckUserAuthResult implements Serializable {
    private static final long serialVersionUID = -1L;

			@AnyElement
		    @Order(0)
		public List<Object> content;
}
