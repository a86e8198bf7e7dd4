/*
 * Shows the app's log files and lets the user switch logging on or off, delete all logs or send
 * one by email. The switch mirrors SSOX's log flag and starts or stops a LogThread. Both the
 * switch and the confirmed delete end in refreshLogFiles, which rebuilds the spinner from the log
 * directory. The spinner's selection is stored in mLogFileName, which sendLogReport matches
 * against a fresh listing to find the file to attach.
 */
package net.caltebex.ssox.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ScrollView
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch

import net.caltebex.ssox.R
import net.caltebex.ssox.SSOX

class LogActivity : AppCompatActivity() {

    /**
     * Kept so that unchecking the switch can stop the thread this activity started; it is null
     * until the switch is turned on here.
     */
    var mLogThread: LogThread? = null
    /**
     * Name of the file chosen in the spinner; it is null until a selection is reported, and
     * sendLogReport sends nothing while it matches no file.
     */
    var mLogFileName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Trace.i(1, ">> LogActivity::onCreate");
        setContentView(R.layout.activity_log)

        val isLogActivated = SSOX.isLogActivated()
        Trace.i("isLogActivated: $isLogActivated")

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val activateLog: MaterialSwitch = findViewById(R.id.activateLogCheckBox)
        // The state is set before the listener is attached, so opening the screen does not start a
        // new log thread.
        activateLog.setChecked(SSOX.isLogActivated())
        activateLog.setOnCheckedChangeListener { _, isChecked ->
            // Reaching here means a check state change has occurred
            SSOX.setIsLogActivated(isChecked)
            if (isChecked) {
                Trace.i("Log is Checked.")
                mLogThread = LogThread()
                mLogThread?.writeLogToFile()
            } else {
                // With ?. nothing happens when this activity instance never started a thread.
                mLogThread?.interruptThread()
            }

            refreshLogFiles()
        }

        val deleteLog: MaterialButton = findViewById(R.id.deleteLogButton)
        deleteLog.setOnClickListener {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(getString(R.string.delete_log_title))
            alertDialog.setMessage(getString(R.string.delete_log_message))

            alertDialog.setPositiveButton("OK") { dialog: DialogInterface, which: Int ->
                val localLogThread = LogThread()
                localLogThread.deleteLogFiles()
                refreshLogFiles()
            }
            alertDialog.setNegativeButton(getString(R.string.MSG_GLOBAL_CANCEL_BTN)) { _, _ ->
                // do nothing
            }

            alertDialog.show()
        }

        refreshLogFiles()
        Trace.i(2, "<< LogActivity::onCreate")
    }

    override fun onResume() {
        super.onResume()
        refreshLogFiles()
    }

    /**
     * Lists the log directory into the spinner and shows or hides the log frame and send button. A
     * null log directory makes !! throw, and that, like any other exception here, is caught and
     * traced, leaving the views as they were.
     */
    private fun refreshLogFiles() {
        Trace.i(1, ">> LogActivity::refreshLogFiles");
        try {
            val files = LogThread.getLogDir()!!.listFiles()

            // listFiles returns null when the path is not a readable directory, and the spinner is
            // then left untouched.
            if (files != null) {
                val filesNames = arrayOfNulls<String>(files.size)
                for (i in files.indices) {
                    filesNames[i] = files[i].name
                }

                val spinner: Spinner = findViewById(R.id.logSpinner)
                val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(this, android.R.layout.simple_spinner_item, filesNames)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.setAdapter(adapter)

                // Setting the adapter makes the spinner report its first item as selected, so
                // mLogFileName follows the list without a user tap.
                spinner.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long
                    ) {
                        mLogFileName = filesNames[position]
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                })
            }

            val logFrame: ScrollView = findViewById(R.id.logScrollView)
            val sendButton: MaterialButton = findViewById(R.id.send_report_button)
            // Only an empty listing hides the frame and button and resyncs the switch; a null
            // listing or any file keeps them visible, so after all logs are deleted the send
            // button disappears.
            if (files != null && files.size == 0) {
                val activateLog: MaterialSwitch = findViewById(R.id.activateLogCheckBox)
                activateLog.setChecked(SSOX.isLogActivated())
                logFrame.setVisibility(View.INVISIBLE)
                sendButton.setVisibility(View.INVISIBLE)
            } else {
                logFrame.setVisibility(View.VISIBLE)
                sendButton.setVisibility(View.VISIBLE)
            }
            sendButton.setOnClickListener{ sendLogReport() }
        } catch (e: java.lang.Exception) {
            val stackTraceString = android.util.Log.getStackTraceString(e)
            Trace.e("LogActivity refreshLogFile Exception\n$stackTraceString")
        }
        Trace.i(2, "<< LogActivity::refreshLogFiles");
    }

    /**
     * Sends the file whose name equals mLogFileName through an ACTION_SEND chooser, attaching it
     * as a FileProvider content URI with read and write grants; with no match, no intent is
     * started.
     */
    private fun sendLogReport() {
        Trace.i(1, ">> LogActivity::sendLogReport");
        val files = LogThread.getLogDir()!!.listFiles()

        if (files != null) {
            for (file in files) {
                if(file.getName().equals(mLogFileName)) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            this,
                            "caltebex.ssox.app.pro.provider",
                            file
                        )
                    )
                    intent.putExtra(Intent.EXTRA_SUBJECT, "SSOX Report")
                    intent.putExtra(Intent.EXTRA_TEXT, "Veuillez trouver ci-joint le fichier Log.")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivity(Intent.createChooser(intent, "Send email..."))
                    break
                }
            }
        }
        Trace.i(2, "<< LogActivity::sendLogReport");
    }
}
