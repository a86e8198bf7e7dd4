/*
 * Runs the Windows password change on top of the shared Task helpers for popups, progress dialogs
 * and the client. The public changeWindowsPassword checks the password against the stored policy,
 * keeps the password and listener, then shows a PinAlert. When the PIN is accepted, success(pin)
 * goes through pinSucceeded into the private overload, which builds a ChangeUserPassword request
 * and sends it. The stored fields carry the password and listener across the prompt, so they must
 * be set before the alert is shown.
 */
package net.caltebex.ssox.windows;

import android.content.Context;

import net.caltebex.ssox.R;
import net.caltebex.ssox.Task;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.XOTP;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.pin.PinAlert;
import net.caltebex.ssox.service.ChangeUserPassword;
import net.caltebex.ssox.service.ChangeUserPasswordResponse;
import net.caltebex.ssox.settings.Settings;

public class WindowsTask extends Task implements PinAlert.Success {
    /**
     * Kept between changeWindowsPassword and the PIN callback, which receives only the PIN; a
     * later call on the same instance replaces both.
     */
    private String mPassword;
    private ChangePasswordListener mListener;

    public interface ChangePasswordListener {
        void success();
    }




    public WindowsTask(Context context) {
        super(context);
    }


    public void showWindowsPasswordPolicy() {
        Settings settings = new Settings(getContext());
        String windowsPolicy = settings.getWindowsPwdPolicy();

        String info = "";

        // With no usable policy the message body stays empty, but the popup is still shown with
        // its title.
        if (windowsPolicy == null || windowsPolicy.equals("") || windowsPolicy.equals("0/0/0/0/0/0"))
        {
        }
        else try{
            // Fewer than six fields throws ArrayIndexOutOfBoundsException, caught below; the third
            // and fourth fields reach the format string swapped, t[3] before t[2].
            String[] policyList = settings.getWindowsPwdPolicy().split("/");
            info = String.format(getContext().getString(R.string.windows_pwd_policy),
                policyList[0], policyList[1], policyList[3], policyList[2], policyList[4], policyList[5]);
        } catch (Exception e) {
            info = getContext().getString(R.string.bad_format_windows_pwd_policy);
        }


    popupMessage(getContext().getString(R.string.MSG_GUI_WINDOWS_PWD_TITLE),
                info);

    }



    public void changeWindowsPassword(final String password, final ChangePasswordListener listener)
    {
        // A rejected password shows the policy popup and returns without asking for a PIN, so the
        // listener is never called.
        if(!XPin.CheckPinPolicy(password, new Settings(getContext()).getWindowsPwdPolicy()))
        {
            showWindowsPasswordPolicy();
            return;
        }

        mPassword = password;
        mListener = listener;

        new PinAlert(getContext(), this).show();
    }

    private void changeWindowsPassword(final String password, final String privateKey, final ChangePasswordListener listener) {
        startProgressDialog();
        final AndroidDeviceFile file = new AndroidDeviceFile(getContext());

        final ChangeUserPassword request = new ChangeUserPassword();
        request.login = file.GetUPN();
        // The OTP comes from the PIN entered in the alert; the old password is left empty and mode
        // is set to 0.
        request.otp = XOTP.Generate(privateKey);
        request.oldPassword = "";
        request.newPassword = password;
        request.mode = 0;

        execute(new Runnable() {
            @Override
            public void run() {
                getClient().changeUserPassword(request, new Callback<ChangeUserPasswordResponse>() {
                    @Override
                    public void success(ChangeUserPasswordResponse response) {
                        // Both outcomes close the progress dialog opened at the start; only
                        // success reaches the caller's listener, while failure shows the server's
                        // reason directly.
                        stopProgressDialog();
                        listener.success();
                    }

                    @Override
                    public void failure(String reason) {
                        stopProgressDialog();
                        popupError(reason);
                    }
                });
            }
        });
    }

    @Override
    public void success(String privateKey) {
        pinSucceeded(privateKey);
    }

    private void pinSucceeded(String privateKey) {
        changeWindowsPassword(mPassword, privateKey, mListener);
    }
}
