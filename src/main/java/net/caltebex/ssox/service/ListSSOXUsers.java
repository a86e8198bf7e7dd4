/*
 * Request for ListSSOXUsers with no fields, so only the empty root element is sent.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListSSOXUsers", namespace = "http://www.caltebex.net/")
public class ListSSOXUsers implements Serializable {

	private static final long serialVersionUID = -1L;

}
