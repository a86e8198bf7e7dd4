package net.caltebex.ssox.service.listalluserswithserviceresponse;

import com.leansoft.nano.annotation.AnyElement;
import com.leansoft.nano.annotation.Order;

import java.io.Serializable;
import java.util.List;

/**
 * The Class ListAllUsersWithServiceResult.
 */
public class ListAllUsersWithServiceResult implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -1L;
	
	/** The content. */
	@AnyElement
	@Order(0)
	public List<Object> content;
}
