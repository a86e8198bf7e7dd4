/*
 * Shows a one-time password (OTP) screen that obtains codes through OTPTask, shows them in groups
 * of four and clears them after a 180-second countdown. A Handler reposts one Runnable every
 * second to decrement the shared tick counter. The text watcher restarts the countdown whenever
 * the displayed text changes. The raw code in mOTP, the remaining ticks and the save time are kept
 * in the saved-instance Bundle, so a recreated view resumes the countdown less the
 * seconds that passed. A toggle switches the internal or external server in Servers.
 */
package net.caltebex.ssox.otp

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import net.caltebex.ssox.R
import net.caltebex.ssox.SSOX
import net.caltebex.ssox.menu.MenuModel
import net.caltebex.ssox.settings.Servers
import net.caltebex.ssox.settings.Trace

class OTPFragment : MenuModel.PlaceholderFragment() {
    lateinit var otpView: View
    var otpText : TextInputEditText? = null
    var mOTP: String? = ""
    /**
     * Seconds left before the displayed OTP is cleared; 0 means no countdown is running.
     */
    private var tick = 0
    private var mHandler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Time in seconds when state was saved, used with timeIn to work out elapsed time on restore.
     */
    private var timeOut = 0L
    private var timeIn = 0L
    /**
     * Seconds that passed while the view was being recreated, subtracted once by the next run of
     * the countdown.
     */
    private var interval = 0

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("otp",mOTP)
        savedInstanceState.putInt("tick",tick)
        // The whole time is stored, so any time spent away is counted on restore.
        timeOut = System.currentTimeMillis() / 1000
        savedInstanceState.putLong("timeOut",timeOut )
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHandler = Handler()
        tick = 0

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        otpView = inflater.inflate(R.layout.fragment_otp, container, false)
        val externServerButton = otpView.findViewById<Button>(R.id.externServerBtn)
        // A server left as an empty string gets a disabled button.
        if (SSOX.getExternalServer() == "" ) {
            externServerButton.setEnabled(false)
        }
        val internServerButton = otpView.findViewById<Button>(R.id.internServerBtn)
        if (SSOX.getInternalServer() == "") {
            internServerButton.setEnabled(false)
        }
        val toggle: MaterialButtonToggleGroup = otpView.findViewById(R.id.serverToggle)
        toggle.addOnButtonCheckedListener { _, checkedId, isChecked  ->

            if (isChecked) when(checkedId) {
                R.id.externServerBtn -> {
                    Servers.serverState(false)
                }
                R.id.internServerBtn -> {
                    Servers.serverState(true)
                }
            }
        }
        // The toggle is shown only when both servers are configured.
        if(SSOX.getInternalServer() == "" || SSOX.getExternalServer() == "" ){
            toggle.visibility = View.GONE
        }
        // check() runs after the listener is attached, so it also fires the listener with the
        // current selection.
        if(Servers.serverState()){
            toggle.check(R.id.internServerBtn)
        }else{
            toggle.check(R.id.externServerBtn)
        }
        // Init EditText for displaying OTP
        otpText =  otpView.findViewById(R.id.otpText)
        // The regex adds a space after every four characters except at the end, so "12345678"
        // becomes "1234 5678".
        otpText!!.setText(mOTP!!.replace("(.{4})(?!$)".toRegex(), "$1 "))

        if(savedInstanceState != null){
            mOTP = savedInstanceState.getString("otp")
            otpText!!.setText(mOTP?.replace("(.{4})(?!$)".toRegex(), "$1 "))
            tick = savedInstanceState.getInt("tick")
            timeOut = savedInstanceState.getLong("timeOut")
            timeIn = System.currentTimeMillis() / 1000
            // Example: saved at 1000 s and restored at 1015 s gives 15 elapsed seconds.
            interval = (timeIn-timeOut).toInt()
            // A clock set back counts no time
            if (interval < 0) {
                interval = 0
            }
        }

        //Initialize 3 min timer
        runnable = object : Runnable {
            override fun run() {
                // Takes one second per run, plus any elapsed restore interval the first time, so
                // tick can go below zero.
                tick--
                tick -= interval
                interval = 0
                if (tick == 0 || tick < 0)  {
                    // Clearing the text fires the watcher, which sets tick to 180, so tick must be
                    // reset to 0 after this call.
                    otpText!!.setText("")
                    mOTP = ""
                    tick = 0
                } else {
                    mHandler!!.postDelayed(runnable!!, 1000)
                }
            }
        }

        // Resumes a restored countdown; a fresh view starts with tick 0 and waits for text.
        if (tick != 0) {
            mHandler!!.postDelayed(runnable!!, 1000)
        }

        otpText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every text change, new OTP or clearing, restarts the full 180-second window.
                tick = 180
                // Remove all callbacks and runnables
                mHandler!!.removeCallbacksAndMessages(null)
                // An emptied field queues no countdown, which ends the chain after the runnable
                // clears the OTP.
                if (otpText!!.text.toString() != "") {
                    // Set the new delay time
                    mHandler!!.postDelayed(runnable!!, 1000)
                }
            }
        })

        //Button Generate OTP
        val generateButton = otpView.findViewById<MaterialButton>(R.id.generateButton)
        generateButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Trace.i("Generate OTP Button is clicked")
                generateOTP()
            }
        })

        //TextInputLayout
        val otpTextLayout : TextInputLayout = otpView.findViewById(R.id.otp_text_view)
        otpTextLayout.setEndIconOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the raw mOTP, without the display spaces.
                clipboard.setPrimaryClip(ClipData.newPlainText("otp",mOTP))
                Toast.makeText(activity, requireActivity().getString(R.string.MSG_SSOXEDIT_COPY_TOAST), Toast.LENGTH_LONG).show()
            }
        })
        return otpView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The countdown touches the view, so it stops with it; onCreateView resumes it.
        mHandler!!.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        mOTP = ""
        otpText!!.setText("")
    }

    companion object {
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): OTPFragment {
            // Stores the section number in the fragment arguments under "section_number".
            return OTPFragment().apply {
                arguments = Bundle().apply {
                    putInt("section_number", sectionNumber)
                }
            }
        }
    }

    fun generateOTP() {
        Trace.i(1, ">> OTPFragment::generateOTP")
        try {
            // The OTP arrives later through the otp callback. Setting the text there fires the
            // watcher and starts the countdown.
            object : OTPTask(activity) {
                override fun otp(otp: String?) {
                    mOTP = otp
                    otpText!!.setText(otp?.replace("(.{4})(?!$)".toRegex(), "$1 "))
                }
            }.generate()
        } catch (e: Exception) {
            Trace.e("OTPFragment generateOTP EXCEPTION\n  ${Log.getStackTraceString(e)}")
        }
        Trace.i(2, "<< OTPFragment::generateOTP")
    }

}
