/*
 * Response wrapper for SendCommandToComputer: its one field receives the
 * SendCommandToComputerResult child when the binder parses the response root element.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "SendCommandToComputerResponse", namespace = "http://www.caltebex.net/")
public class SendCommandToComputerResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "SendCommandToComputerResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.sendcommandtocomputerresponse.SendCommandToComputerResult sendCommandToComputerResult;

}
