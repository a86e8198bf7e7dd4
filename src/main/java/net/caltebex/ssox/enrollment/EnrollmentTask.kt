/*
 * Runs a device's OTP enrollment with the server in three steps that the caller takes in order.
 * retrieveDomains lists the available domains. enroll builds an XEnrollment from login and
 * activationCode and sends its keys along with device details. finalize confirms success with the
 * server and stores the encrypted update code. Results reach the caller only through the listener
 * interfaces. enroll and finalize share the enrollment field, so finalize needs an earlier
 * successful enroll on the same instance, and every network call goes through the inherited
 * execute and client.
 */
package net.caltebex.ssox.enrollment

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import javax.security.cert.CertificateException
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import net.caltebex.ssox.SSOX
import net.caltebex.ssox.Task
import net.caltebex.ssox.data.AppInfo
import net.caltebex.ssox.data.SecureKeys
import net.caltebex.ssox.mobile.XEnrollment
import net.caltebex.ssox.service.EnrollOTPDevice
import net.caltebex.ssox.service.EnrollOTPDeviceResponse
import net.caltebex.ssox.service.EnrollOTPDeviceSuccess
import net.caltebex.ssox.service.EnrollOTPDeviceSuccessResponse
import net.caltebex.ssox.service.GetAvailableDomain
import net.caltebex.ssox.service.GetAvailableDomainResponse
import net.caltebex.ssox.service.parser.EnrollOTPDeviceResponseParser
import net.caltebex.ssox.service.parser.GetAvailableDomainResponseParser
import net.caltebex.ssox.settings.Settings
import net.caltebex.ssox.settings.Trace

class EnrollmentTask(context: Context): Task(context) {

    /**
     * Listener for retrieveDomains; success receives the domain list parsed from the server
     * response.
     */
    interface RetrieveDomains {
        fun success(domains: List<String>)
        fun failure(message: String)
    }

    /**
     * Listener for enroll; success carries the private key and device key read from the
     * XEnrollment after it is finalized, plus the conditions text, which may be null.
     */
    interface Enroll {
        fun success(privateKey: String, deviceKey: String, conditions: String?)
        fun failure(message: String)
    }

    interface Finalize {
        fun success()
        fun failure(message: String)
    }

    /**
     * Both must be set before enroll and finalize, which read them when building their requests.
     */
    var login: String? = null
    var activationCode: String? = null
    /**
     * Assigned on enroll's worker thread and read in enroll's callback and in finalize's success
     * path, so it is null until an enroll thread has run.
     */
    private var enrollment: XEnrollment? = null

    fun retrieveDomains(retrieveDomains: RetrieveDomains) {
        Log.d("Enrollment", "Retrieving domains from server")

        try {
            // Built on the calling thread and captured by the worker thread; it only parses the
            // response or forwards the failure message to the listener.
            val callback = object: Callback<GetAvailableDomainResponse>() {
                override fun success(response: GetAvailableDomainResponse?) {
                    Trace.i("EnrollmentTask - getAvailableDomain - success")

                    val parser = GetAvailableDomainResponseParser(response)

                    retrieveDomains.success(parser.domains)
                }

                override fun failure(message: String) {
                    Trace.e("EnrollmentTask - getAvailableDomain failure with message: $message")
                    retrieveDomains.failure(message)
                }
            }
            // A new thread lets the caller return at once; the catch below covers only creating
            // and starting the thread, not errors inside it.
            val thread = Thread {
                //obtenir la liste des domaines disponibles
                execute{
                    val request = GetAvailableDomain()

                    client.getAvailableDomain(request, callback)
                }
            }
            thread.start()
        } catch (e: Exception) {
            Trace.e(" New thread to retrieve domain Exception: ${Log.getStackTraceString(e)}")
        }
    }

    fun enroll(enroll: Enroll) {
        Log.d("Enrollment", "start enrollment process")
        try {
            val enrollThread = Thread {
                // A new instance is created on every enroll call and replaces any earlier one that
                // finalize would otherwise use.
                enrollment = XEnrollment(login, activationCode, SSOX.bytesToHex(SSOX.GetVector("")))
                val settings = Settings(context)
                try {
                    // The token is stored as Base64 of its UTF-16LE bytes, so "ab" becomes 61 00
                    // 62 00 and then "YQBiAA=="; a null token (the !! throws) or an encoding error
                    // saves an empty string instead.
                    val deviceToken = FirebaseInstanceId.getInstance().token
                    val deviceTokenBytes = deviceToken!!.toByteArray(Charset.forName("UTF-16LE"))
                    settings.saveDeviceToken(Base64.encodeToString(deviceTokenBytes, Base64.NO_WRAP))
                } catch (e: UnsupportedEncodingException) {
                    settings.saveDeviceToken("")
                    Trace.e("Encode device token: UnSupportedEncodingException \n ${Log.getStackTraceString(e)}")
                } catch (e: NullPointerException) {
                    settings.saveDeviceToken("")
                    Trace.e("Encode device token: NullPointerException \n ${Log.getStackTraceString(e)}")
                }

                val telephonyManager = SSOX.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Computed with the same call as the third XEnrollment argument above.
                val clientId = SSOX.bytesToHex(SSOX.GetVector(""))
                // extraData is a comma-separated list of key=value pairs taken from
                // TelephonyManager and Build, with SIMSN always set to "unknown".
                var extraData = ("SIMSN=" + "unknown" + ",SoftwareVersion=" + telephonyManager.deviceSoftwareVersion
                        + ",PhoneType=" + telephonyManager.phoneType
                        + ",PhoneNumber=" + telephonyManager.line1Number + ",Brand=" + Build.BRAND
                        + ",Product=" + Build.PRODUCT + ",PhoneSN=" + Build.SERIAL
                        + ",Manufacturer=" + Build.MANUFACTURER + ",Model=" + Build.MODEL + ",SDK="
                        + Build.VERSION.SDK_INT + ",OSReleaseNumber=" + Build.VERSION.RELEASE
                        + ",Firmware=" + Build.VERSION.INCREMENTAL)
                // The pair is added only when the saved token is non-empty, so a failed token read
                // above leaves it out.
                if (settings.deviceToken != "") {
                    extraData += ",DeviceToken=" + settings.deviceToken
                }

                // The request takes login, code and keys from the enrollment object's getters, not
                // from the login and activationCode fields directly.
                val request = EnrollOTPDevice()
                request.login = enrollment!!.GetLogin()
                request.initCode = enrollment!!.GetActivationCode()
                request.clientID = clientId
                request.clientType = "android"
                request.extraData = extraData
                request.pkey = enrollment!!.GetPublicKey()
                request.updateCode = enrollment!!.GetUpdateCode()
                Log.d("EnrollmentTask", "activation code: <hidden>")

                val callback = object: Callback<EnrollOTPDeviceResponse>() {
                    override fun success(response: EnrollOTPDeviceResponse?) {
                        Trace.i("EnrollmentTask enrollOTPDevice - success")
                        val parser = EnrollOTPDeviceResponseParser(response)
                        val conditions = parser.conditions

                        Trace.i("FinalizeEnrollment with OTPDeviceData: ${parser.OTPDeviceData} et UserUPN: ${parser.userUPN}")
                        // The keys passed to the listener are read only after finalizeEnrollment
                        // has received the server's device data and UPN.
                        enrollment!!.finalizeEnrollment(parser.OTPDeviceData, parser.userUPN)

                        val privateKey = enrollment!!.GetPrivateKey()
                        enroll.success(privateKey, enrollment!!.GetDeviceKey(), conditions)
                    }

                    override fun failure(message: String) {
                        Trace.i("EnrollmentTask enrollOTPDevice Failure with message: $message")
                        enroll.failure(message)
                    }
                }
                execute{
                    client.enrollOTPDevice(request, callback)
                }
            }
            enrollThread.start()
        } catch (e: Exception) {
            Trace.e("New Thread to enroll Exception \n ${Log.getStackTraceString(e)}")
        }
    }



    /**
     * Unlike the other two steps, this one starts no thread of its own and hands the request to
     * execute from the caller's thread.
     */
    fun finalize(finalize: Finalize) {
        Trace.i(1, ">> EnrollmentTask::finalize")
        val request = EnrollOTPDeviceSuccess()
        request.login = login
        request.initCode = activationCode

        execute {
            Trace.i(" EnrollmentTask::finalize " + "enrollOTPDeviceSuccess request.login: " + request.login
                    + " request.initCode: <hidden>")
            client.enrollOTPDeviceSuccess(request, object: Callback<EnrollOTPDeviceSuccessResponse>() {
                override fun success(response: EnrollOTPDeviceSuccessResponse?) {
                    Trace.i("EnrollmentTask enrollOTPDeviceSuccess - success")

                    // On chiffre et on sauvegarde le updateCode
                    val keys = SecureKeys()
                    try {
                        keys.encryptWithKeyStore(enrollment!!.GetUpdateCode()).let {
                            val appInfo = AppInfo(context)
                            appInfo.updateCode = it
                        }
                    } catch (e: CertificateException) {
                        // Each listed exception is wrapped in a RuntimeException and rethrown, so
                        // finalize.success is reached only after the encrypted code has been
                        // saved.
                        throw RuntimeException(e)
                    } catch (e: UnrecoverableEntryException) {
                        throw RuntimeException(e)
                    } catch (e: NoSuchAlgorithmException) {
                        throw RuntimeException(e)
                    } catch (e: IOException) {
                        throw RuntimeException(e)
                    } catch (e: NoSuchPaddingException) {
                        throw RuntimeException(e)
                    } catch (e: InvalidKeyException) {
                        throw RuntimeException(e)
                    } catch (e: IllegalBlockSizeException) {
                        throw RuntimeException(e)
                    } catch (e: BadPaddingException) {
                        throw RuntimeException(e)
                    }

                    finalize.success()
                }

                override fun failure(message: String) {
                    Trace.e("EnrollmentTask enrollOTPDeviceSuccess - failure with message: $message")
                    // A server failure skips the encryption step entirely and only passes the
                    // message on.
                    finalize.failure(message)
                }
            })
        }

        Trace.i(2, "<< EnrollmentTask::finalize")
    }
}
