/*
 * Serializable result holder with one content list, annotated AnyElement at order 0, so any child
 * elements of the result land there as plain objects.
 */
package net.caltebex.ssox.service.changeuserpasswordresponse;

import com.leansoft.nano.annotation.AnyElement;
import com.leansoft.nano.annotation.Order;

import java.io.Serializable;
import java.util.List;

public class ChangeUserPasswordResult implements Serializable {
    private static final long serialVersionUID = -1L;

			@AnyElement
		    @Order(0)
		public List<Object> content;
}
