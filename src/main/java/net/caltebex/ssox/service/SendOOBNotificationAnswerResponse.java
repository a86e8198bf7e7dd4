/*
 * Response wrapper for SendOOBNotificationAnswer: the binder reads the
 * SendOOBNotificationAnswerResult child into its single field.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "SendOOBNotificationAnswerResponse", namespace = "http://www.caltebex.net/")
public class SendOOBNotificationAnswerResponse implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element(name = "SendOOBNotificationAnswerResult")
	@Order(value = 0)
	public net.caltebex.ssox.service.sendoobnotificationanswerresponse.SendOOBNotificationAnswerResult sendOOBNotificationAnswerResult;

}
