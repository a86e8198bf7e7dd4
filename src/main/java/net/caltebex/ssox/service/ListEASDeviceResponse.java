/*
 * Response wrapper whose only field is filled by the binder from the ListEASDeviceResult child of
 * the ListEASDeviceResponse root element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListEASDeviceResponse", namespace = "http://www.caltebex.net/")
public class ListEASDeviceResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "ListEASDeviceResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.listeasdeviceresponse.ListEASDeviceResult listEASDeviceResult;

}
