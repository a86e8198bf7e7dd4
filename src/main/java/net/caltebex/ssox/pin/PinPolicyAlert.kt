/*
 * Builds the dialog that explains the PIN rules. When XPin reports the PIN as forced,
 * showPinPolicy shows a titled dialog whose text comes from getPolicyMessage. That function splits
 * the slash-separated policy string and formats its fields into the pin_policy_msg template. When
 * the PIN is not forced, a fixed no-policy message is shown instead.
 */
package net.caltebex.ssox.pin

import android.content.Context
import android.util.Log
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.caltebex.ssox.R
import net.caltebex.ssox.mobile.XPin
import net.caltebex.ssox.settings.Trace

/**
 * Display pin policy alert dialog
 * @param context
 * @param pinPolicy
 */
fun showPinPolicy(context: Context, pinPolicy: String) {
    val dialog = MaterialAlertDialogBuilder(context)

    // set title and descriptions
    val isPinForced = XPin.IsForced()

    // Only the forced case gets a title; otherwise pinPolicy is ignored entirely.
    if (isPinForced) {
        val message = getPolicyMessage(context, pinPolicy);
        dialog.setTitle(context.getString(R.string.MSG_GUI_PIN_POLICY_TITLE))
        dialog.setMessage(message)
    } else {
        val message = context.getString(R.string.no_pin_code_policy_msg);
        dialog.setMessage(message)
    }

    // set dialog button
    dialog.setNeutralButton(context.getString(R.string.MSG_GLOBAL_OK_BTN)) { dialog, _ ->
        dialog.cancel()
    }

    dialog.show()
}


/**
 * Get message policy
 * @param context
 * @param pinPolicy string policy separate by '/' from ssox get policy
 */
fun getPolicyMessage(context: Context, pinPolicy: String): String {
    // If parsing fails, this template is returned unformatted.
    var message = context.getString(R.string.pin_policy_msg);

    try {
        // Trailing empty fields are dropped, so "a/b/c/d/e/" gives five items; with fewer than
        // five, indexing throws and is caught. Fields 2 and 3 are passed in swapped order.
        val policyList = pinPolicy.split('/').dropLastWhile(String::isEmpty).toTypedArray()
        message = String.format(
            message,
            policyList[0],
            policyList[1],
            policyList[3],
            policyList[2],
            policyList[4]
        )
    } catch (e: Exception) {
        // The failure is only logged, and the caller still receives the unformatted template.
        Trace.e(" PinPolicyAlert getPolicyMessage Exception \n " + Log.getStackTraceString(e));
    }

    return message
}
