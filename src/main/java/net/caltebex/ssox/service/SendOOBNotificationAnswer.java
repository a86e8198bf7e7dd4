/*
 * Request body for SendOOBNotificationAnswer. It sends six children in fixed Order: login,
 * updatecode, user_result, messageID, otp and serveur.
 */
package net.caltebex.ssox.service;

import com.leansoft.nano.annotation.Order;
import com.leansoft.nano.annotation.RootElement;

import java.io.Serializable;

@RootElement(name = "SendOOBNotificationAnswer", namespace = "http://www.caltebex.net/")
public class SendOOBNotificationAnswer implements Serializable {

	private static final long serialVersionUID = -1L;

	@com.leansoft.nano.annotation.Element
	@Order(value = 0)
	public String login;

	@com.leansoft.nano.annotation.Element
	@Order(value = 1)
	public String updatecode;

	/**
	 * userResult is the only field whose wire tag differs from its Java name. Being an int, it is
	 * sent as 0 when it is never set.
	 */
	@com.leansoft.nano.annotation.Element(name = "user_result")
	@Order(value = 2)
	public int userResult;

	@com.leansoft.nano.annotation.Element
	@Order(value = 3)
	public String messageID;

	@com.leansoft.nano.annotation.Element
	@Order(value = 4)
	public String otp;

	@com.leansoft.nano.annotation.Element
	@Order(value = 5)
	public String serveur;

}
