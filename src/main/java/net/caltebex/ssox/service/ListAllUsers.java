/*
 * Request with no parameters; nano writes it as an empty ListAllUsers element in the service
 * namespace.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "ListAllUsers", namespace = "http://www.caltebex.net/")
public class ListAllUsers implements Serializable {
    private static final long serialVersionUID = -1L;
}
