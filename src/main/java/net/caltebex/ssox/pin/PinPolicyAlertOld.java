/*
 * Shows a one-button alert about the PIN policy. When XPin reports a forced PIN, the policy string
 * becomes a titled, formatted message; otherwise a fixed no-policy message is shown.
 * getPolicyMessage can also be called on its own to get just that text.
 */
package net.caltebex.ssox.pin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import net.caltebex.ssox.R;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.settings.Trace;

public class PinPolicyAlertOld {

	public static void showPinPolicy(Context context, String pinPolicy) {
		Trace.i(1, ">> PinPolicyAlert::showPinPolicy Context: " + context + " PinPolicy: " + pinPolicy);
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		Trace.i(" Xpin isForced: " + XPin.IsForced());
		// Only the forced case gets a title; the other branch sets a message alone.
		if (XPin.IsForced())
		{
			alertDialog.setTitle(context.getString(R.string.MSG_GUI_PIN_POLICY_TITLE));

			alertDialog.setMessage(getPolicyMessage(context, pinPolicy));
		}
		else
		{

			alertDialog.setMessage(context.getString(R.string.no_pin_code_policy_msg));

		}

		// The button just cancels the alert. show() returns at once, so showPinPolicy does not
		// wait for the user.
		alertDialog.setButton(context.getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.cancel();
			}
		});
		alertDialog.show();

		Trace.i(2, "<< PinPolicyAlert::showPinPolicy ");
	}

	public static String getPolicyMessage(Context context, String pinPolicy) {
		Trace.i(1, ">> PinPolicyAlert::getPolicyMessage Context: " + context + " PinPolicy: " + pinPolicy);
		String message = context.getString(R.string.pin_policy_msg);
		Trace.i(" PinPlolicyAlert::getPolicyMessage "+message);
		try {
			// Expects at least five "/"-separated fields and passes them in the order 0, 1, 3, 2,
			// 4, so "a/b/c/d/e" fills the template with a, b, d, c, e. With fewer fields, a null
			// policy or a template that String.format rejects, the exception is caught and the
			// unformatted template is returned.
			String[] policyList = pinPolicy.split("/");
			message = String.format(message, policyList[0], policyList[1], policyList[3], policyList[2], policyList[4]);
		} catch (Exception e) {
			Trace.e(" PinPolicyAlert getPolicyMessage Exception \n " + Log.getStackTraceString(e));
		}

		Trace.i(2, "<< PinPolicyAlert::getPolicyMessage return "+message);
		return message;
	}
}
