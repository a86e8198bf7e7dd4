/*
 * Holds the sendCommandToComputer reply for XML binding. @AnyElement collects the result's
 * elements into content without a fixed schema, and parsers read that list from index 0.
 */
package net.caltebex.ssox.service.sendcommandtocomputerresponse;

import com.leansoft.nano.annotation.AnyElement;
import com.leansoft.nano.annotation.Order;

import java.io.Serializable;
import java.util.List;

/**
 * Object that will contain the result from sendCommandToComputer request.
 * */
public class SendCommandToComputerResult implements Serializable {
    private static final long serialVersionUID = -1L;

    @AnyElement
    @Order(0)
    public List<Object> content;
}
