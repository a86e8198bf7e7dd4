/*
 * Stand-in for the nano SOAP library: a SOAP 1.1 fault as the server sent it.
 */
package com.leansoft.nano.soap11;

import java.io.Serializable;

public class Fault implements Serializable {
    private static final long serialVersionUID = -1L;

    public String faultcode;
    public String faultstring;
}
