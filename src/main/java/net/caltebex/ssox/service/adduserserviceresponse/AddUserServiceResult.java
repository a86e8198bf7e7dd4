/*
 * Serializable result holder; its single content list, annotated AnyElement at order 0, collects
 * whatever child elements the result carries, without typing them.
 */
package net.caltebex.ssox.service.adduserserviceresponse;

import com.leansoft.nano.annotation.AnyElement;
import com.leansoft.nano.annotation.Order;

import java.io.Serializable;
import java.util.List;

public class AddUserServiceResult implements Serializable {
    private static final long serialVersionUID = -1L;

			@AnyElement
		    @Order(0)
		public List<Object> content;
}
