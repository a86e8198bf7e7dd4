/*
 * Biometric callback adapter for a context-based prompt. On success it caches the key and forwards
 * it to the PinAlert success handler without touching the try counter. On cancel it falls back to
 * the numeric or text PIN dialog.
 */
package net.caltebex.ssox.pin;

import android.content.Context;

import net.caltebex.ssox.mobile.XPin;

class PinAlertContextHelper extends BiometricsHelper {
    final PinAlert pinAlert;

    PinAlertContextHelper(PinAlert pinAlert, Context context) {
        super(context);
        this.pinAlert = pinAlert;
    }

    @Override
    public void success(String privateKey) {
        PinAlert.cache.put(PinAlert.PRIVATE_KEY_CACHE, privateKey);
        if (pinAlert.mSuccessHandler != null) {
            pinAlert.mSuccessHandler.success(privateKey);
        }
    }

    @Override
    public void cancel() {

        if (XPin.IsNumeric()) {
            pinAlert.showPinNumericAlert();
        }
        else
        { pinAlert.showPinAlert();}



    }
}
