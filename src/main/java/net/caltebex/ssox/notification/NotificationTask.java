/*
 * Sends the user's answer to an out-of-band notification through the Task client and shows a
 * progress dialog while the request runs. The caller supplies the server and operation ids, login,
 * OTP, update code and result code, which are copied into a SendOOBNotificationAnswer. Only
 * success reaches the caller's listener. A failure is reported through Task's error popup and
 * never reaches the caller.
 */
package net.caltebex.ssox.notification;

import android.content.Context;

import net.caltebex.ssox.Task;
import net.caltebex.ssox.service.SendOOBNotificationAnswer;
import net.caltebex.ssox.service.SendOOBNotificationAnswerResponse;
import net.caltebex.ssox.settings.Trace;

public class NotificationTask extends Task {

    public NotificationTask(Context context) {
        super(context);
    }

    public void sendNotificationAnswer(final String serverID,
                                       final String operationID,
                                       final String login,
                                       final String otp,
                                       final String updateCode,
                                       final int result,
                                       final AuthentificationListener listener) {

        // The OTP is masked in the trace, but the login, ids and update code are logged as given.
        Trace.i(1, ">> NotificationTask::sendNotificationAnswer ServerID: " + serverID + " OperationID: " + operationID + " Login: " +
                login + " OTP: ***" + " Updatecode: " + updateCode + " UserResult: " + result + " Listener: " + listener);
        // The dialog starts before execute and is stopped in both the success and failure
        // callbacks, so either reply clears it before the listener or error popup runs.
        startProgressDialog();
        execute(new Runnable() {
            @Override
            public void run() {
                SendOOBNotificationAnswer answer = new SendOOBNotificationAnswer();
                answer.serveur    =   serverID;
                answer.messageID  =   operationID;
                answer.login      =   login;
                answer.otp        =   otp;
                answer.updatecode =   updateCode;
                // result is copied unchanged; NotificationActivity passes 0 for a real OTP and
                // 262144 for a fake one.
                answer.userResult = result;

                getClient().sendOOBNotificationAnswer(answer, new Callback<SendOOBNotificationAnswerResponse>() {

                    @Override
                    public void success(SendOOBNotificationAnswerResponse response) {
                        Trace.i(" NotificationTask Authentification envoyée. ");
                        stopProgressDialog();
                        listener.success();
                    }

                    @Override
                    public void failure(String message) {
                        Trace.i(" NotificationTask SendNotification Failure: " + message);
                        stopProgressDialog();
                        popupError(message);
                    }
                });
            }
        });
        Trace.i(2, "<< NotificationTask::sendNotificationAnswer");
    }

    /**
     * Called only after the server accepted the answer. There is no failure method, so callers
     * learn of errors only through the popup.
     */
    public interface AuthentificationListener
    {
        void success();
    }

}
