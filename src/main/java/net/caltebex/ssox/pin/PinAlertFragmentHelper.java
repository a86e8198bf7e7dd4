/*
 * Biometric callback adapter for a fragment-based prompt. On success it clears the try counter,
 * caches the key and forwards it to the PinAlert success handler. On cancel it falls back to the
 * numeric or text PIN dialog.
 */
package net.caltebex.ssox.pin;

import androidx.fragment.app.Fragment;

import net.caltebex.ssox.mobile.XPin;

class PinAlertFragmentHelper extends BiometricsHelper {
    final PinAlert pinAlert;

    PinAlertFragmentHelper(PinAlert pinAlert, Fragment fragment) {
        super(fragment);
        this.pinAlert = pinAlert;
    }

    @Override
    public void success(String privateKey) {
        PinAlert.mTryCount = 0;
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
