/*
 * Wraps a PIN prompt that produces an OTP and hands it to the subclass's otp callback. generate
 * shows the prompt, and the outcome returns through success or fail. Users with the fake-OTP right
 * also get the failure path, which yields a fake OTP.
 */
package net.caltebex.ssox.otp

import android.content.Context
import net.caltebex.ssox.mobile.XOTP
import net.caltebex.ssox.pin.PinAlert
import net.caltebex.ssox.settings.Settings
import net.caltebex.ssox.settings.Trace

abstract class OTPTask(context: Context?) : PinAlert.Success,
    PinAlert.Failure {
    /**
     * The failure callback is passed to PinAlert only when the user has FakeOTPRight.
     */
    private val mPinAlert: PinAlert = if(Settings(context).getUserRight(Settings.UserRight.FakeOTPRight))
        PinAlert(context, this, this)
    else
        PinAlert(context, this)

    fun generate() {
        Trace.i(1, ">> OTPTask::generate")
        mPinAlert.show()
        Trace.i(2, "<< OTPTask::generate")
    }

    override fun success(privateKey: String) {
        // Derives the OTP from the private key that PinAlert returns on success.
        otp(XOTP.Generate(privateKey))
    }

    override fun fail() {
        otp(XOTP.GenerateFakeOTP())
    }

    abstract fun otp(otp: String?)

    companion object {
        private const val TAG = "SSOX"
    }
}
