/*
 * Runs SOAP requests for a screen, reports their outcome and allows a retry on the other server. A
 * caller hands its request to execute, which stores it and runs it. The request's Callback either
 * passes the result to success or, on a transport failure, asks switchServer to swap servers and
 * reruns the stored request before mapping the exception to a message for failure. The same Task
 * owns a progress dialog and builds alert dialogs on the UI thread, and both expect the context to
 * be an Activity.
 */
package net.caltebex.ssox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.leansoft.nano.soap11.Fault;
import com.leansoft.nano.ws.SOAPServiceCallback;

import java.io.Serializable;

import net.caltebex.ssox.service.XWebServiceClient;
import net.caltebex.ssox.settings.Servers;
import net.caltebex.ssox.settings.Trace;

public class Task {

    public interface Popup {
        void onOK();
    }

    /**
     * An inner class, not a static one, so each callback reaches its Task's stored request,
     * context and switch state; it has to be created through a Task instance.
     */
    public abstract class Callback<T extends Serializable> implements SOAPServiceCallback<T> {
        protected Callback() {}

        @Override
        public void onSOAPFault( Object soapFault ) {
            // Expects the fault object to be a Fault; its faultstring becomes the failure message.
            failure(((Fault)soapFault).faultstring);
        }

        @Override
        public void onSuccess(T result) {
            success(result);
        }

        @Override
        public void onFailure(Throwable th, String strMsg) {
            String message;

            // Connectivity is checked first, so with no network the request is not retried and no
            // server switch happens.
            if (!XWebServiceClient.isConnected(SSOX.getContext())) {
                failure(getContext().getString(R.string.error_network_connection));
            } else {
                // While the flag is false, switchServer swaps the servers and returns true, so the
                // stored request runs again; when it returns false the error is reported instead.
                if (switchServer()) {
                    execute(mProcess);
                } else {
                    String exception = th.getClass().toString();
                    if (exception != null) {
                        // Keeps the simple class name: for "class java.net.ConnectException" the
                        // text after the last dot is "ConnectException", which the switch matches.
                        exception = exception.substring(exception.lastIndexOf('.') + 1);

                        switch (exception) {
                            case "ConnectException":
                                message = getContext().getString(R.string.error_connection_server_failed);
                                break;
                            case "ConnectTimeoutException":
                            case "SocketTimeoutException":
                                message = getContext().getString(R.string.socket_time_out);
                                break;
                            case "SSLPeerUnverifiedException":
                            case "SSLHandshakeException":
                            case "SSLException":
                                message = getContext().getString(R.string.untrusted_certificate_exception);
                                break;
                            case "UnknownHostException":
                                message = getContext().getString(R.string.error_unknown_host);
                                break;
                            case "HttpHostConnectException":
                            case "IllegalArgumentException":
                                message = getContext().getString(R.string.error_server_name);
                                break;
                            default:
                                // Exceptions not listed pass their own localized message, which
                                // may be null.
                                message = th.getLocalizedMessage();
                        }
                        failure(message);
                    }
                }
            }
        }

        public abstract void success(T result);
        public abstract void failure(String errorMessage);
    }

    private ProgressDialog mProgressDialog;
    private Context mContext;
    /**
     * Flips on every switchServer call that gets past the empty-server check; a swap happens only
     * on calls made while it is false.
     */
    private Boolean mSwitched;
    /**
     * The last request passed to execute; onFailure reruns it after a server swap.
     */
    private Runnable mProcess;

    public Task(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mSwitched = false;
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * Returns false at once when either server is unset. Otherwise it alternates: from false it
     * calls Servers.switchServers, becomes true and returns true; from true it leaves the servers
     * alone, becomes false and returns false. With both servers set, successive failures on one
     * Task therefore alternate between a retry and a report, and after the second one the servers
     * stay swapped.
     */
    public boolean switchServer() {
        Trace.i(1, ">> Task::switchServer");
        if (SSOX.getInternalServer().equals("") || SSOX.getExternalServer().equals("")) {
            Trace.i(2, "<< Task::switchServer");
            return false;
        }

        if (!mSwitched) {
            Servers.switchServers();
        }
        mSwitched = !mSwitched;

        Trace.i(2, "<< Task::switchServer");
        return mSwitched;
    }

    public void execute(Runnable process) {
        // Stored before it runs, so a failure callback that fires during or after run can retry
        // the same request.
        mProcess = process;
        process.run();
    }

    public XWebServiceClient getClient() {
        // Reads the current server on each call, so a request that gets its client here after a
        // swap talks to the other server.
        return Servers.getCurrentServer();
    }

    public void startProgressDialog() {
        startProgressDialog(mContext.getString(R.string.in_progress_message));
    }

    public void startProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.setMessage(message);

        // The context must be an Activity or this cast throws; while the activity is finishing the
        // dialog is not shown.
        Activity act = (Activity) getContext();
        if (!act.isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        Activity act = (Activity) mContext;
        // Nothing is dismissed once the activity is destroyed, and a dialog that is not showing is
        // left alone, so a repeated call does nothing.
        if (!act.isDestroyed()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    public void popupMessage(String title, String message) {
        popupMessage(title, message, null);
    }

    public void popupMessage(String title, String message, Popup popup) {
        Trace.i(1, ">> Task::popupMessage Title: " + title + " Message: " + message + " Popup: " + popup);
        // With a context that is not an Activity, no dialog appears and the popup callback never
        // runs; runOnUiThread lets code on other threads call this.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                    alertDialog.setTitle(title);
                    alertDialog.setMessage(message);

                    alertDialog.setButton(mContext.getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is closed before onOK runs, so onOK can open another
                            // dialog.
                            alertDialog.cancel();
                            if (popup != null) {
                                popup.onOK();
                            }
                        }
                    });

                    alertDialog.show();
                }
            });
        }
        Trace.i(2, "<< Task::popupMessage");
    }

    public void popupMessageWithOkCancel(String title, String message, Popup popup) {
        Trace.i(1, ">> Task::popupMessageWithOkCancel Title: " + title + " Message: " + message + " Popup: " + popup);
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Cancelable, so back or an outside tap closes the dialog without calling
                    // onOK.
                    builder.setCancelable(true);
                    builder.setTitle(title);
                    builder.setMessage(message);

                    builder.setPositiveButton(mContext.getString(R.string.MSG_GLOBAL_OK_BTN),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (popup != null) {
                                        popup.onOK();
                                    }
                                }
                            });

                    builder.setNegativeButton(mContext.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (popup != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                    builder.show();
                }
            });
        }
        Trace.i(2, "<< Task::popupMessageWithOkCancel");
    }

    public void popupError(String message) {
        popupError(message, null);
    }

    public void popupError(String message, Popup popup) {

        Trace.i(1, ">> Task::popupError Message: " + message + " Popup: " + popup);
        // Unlike popupMessage, this also does nothing when the activity is finishing; the check is
        // made at the call, not when the runnable later runs on the UI thread.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                    // The title always comes from the error_dialog_title resource; only the
                    // message changes.
                    alertDialog.setTitle(mContext.getString(R.string.error_dialog_title));
                    alertDialog.setMessage(message);

                    alertDialog.setButton(mContext.getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.cancel();
                            if (popup != null) {
                                popup.onOK();
                            }
                        }
                    });

                    alertDialog.show();
                }
            });
        }
        Trace.i(2, "<< Task::popupError");
    }
}
