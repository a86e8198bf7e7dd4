/*
 * Shows one remote computer picked from a dropdown, lets the user send it session commands, and
 * reflects the status each reply brings back. Every command goes through sendCommand, which routes
 * it to the Bluetooth task when that link is up and to the network task otherwise. Both tasks
 * report back through a listener that calls sendCommandSucceeded, which stores the status on
 * mComputer and redraws through updateView. The Bluetooth button starts a chain that runs
 * enableBluetooth, onActivityResult, the permission checks and then connectBluetooth. A receiver
 * registered in onCreate and unregistered in onDestroy resets the status when the phone's
 * Bluetooth turns off, and the selected computer's name and status are kept in the saved instance
 * state.
 */
package net.caltebex.ssox.computer

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import net.caltebex.ssox.R
import net.caltebex.ssox.SSOX
import net.caltebex.ssox.Task
import net.caltebex.ssox.enrollment.wizard.AndroidPermission
import net.caltebex.ssox.menu.MenuModel
import net.caltebex.ssox.mobile.XComputer
import net.caltebex.ssox.mobile.XComputerCommand
import net.caltebex.ssox.mobile.XComputerStatus
import net.caltebex.ssox.settings.Settings
import net.caltebex.ssox.settings.Trace

/**
 * All view work assumes onCreateView has already run, because updateView reads every widget
 * through mComputerView.
 */
class ComputerFragment : MenuModel.PlaceholderFragment() {

    /**
     * Names from this list fill the dropdown in the same order, so a dropdown position indexes
     * straight into it.
     */
    private var mComputers = ComputerTask.createComputerList()
    /**
     * Created in onCreate together with bluetoothTask; onDestroy and the button handlers rely on
     * both being initialized by then.
     */
    private lateinit var mComputerTask: ComputerTask
    private lateinit var bluetoothTask : BluetoothTask
    private lateinit var mReceiver: BluetoothStateReceiver
    /**
     * Root of the inflated layout; updateView looks up every button from it and throws if it is
     * still null.
     */
    private var mComputerView: View? = null
    /**
     * Null until the user picks a computer or one is restored; while it is null, updateView
     * disables every command button.
     */
    private var mComputer: XComputer? = null
    private var mCommand : XComputerCommand? = null
    /**
     * Rebuilt on every sendCommand call; it forwards the reply status to sendCommandSucceeded.
     */
    private var mListener : ComputerTask.ComputerCommandListener? = null
    /**
     * The status is saved as the enum's toString text, which the when block in onCreate maps back
     * to a value.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        Trace.i(1, ">> ComputerFragment::onSaveInstanceState")
        super.onSaveInstanceState(savedInstanceState)

        // Nothing is saved when no computer is selected, so a recreated fragment starts with none.
        mComputer?.let{
            savedInstanceState.putString("computer",it.GetName())
            savedInstanceState.putString("status",it.GetStatus().toString())
        }
        Trace.i(2, "<< ComputerFragment::onSaveInstanceState")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        Trace.i(1, ">> ComputerFragment::onCreate With savedInstanceState: $savedInstanceState")
        super.onCreate(savedInstanceState)
        mComputers = ComputerTask.createComputerList()
        if (savedInstanceState != null) {
            val name = savedInstanceState.getString("computer")
            // Looks up the saved name in the list; if no computer has that name, or nothing was
            // saved, mComputer stays null.
            mComputers.firstOrNull {
                it.GetName() == name
            }?.let {
                mComputer = it
                val status = savedInstanceState.getString("status")
                Trace.i(" Computer: $name" + "Status: $status")
                // Only these three spellings map back. Anything else, including a missing value,
                // becomes Unknown; a saved "Locked", for example, restores Locked.
                when (status) {
                    "Locked" -> it.SetStatus(XComputerStatus.Locked)
                    "Unlocked" -> it.SetStatus(XComputerStatus.Unlocked)
                    "Loggedout" -> it.SetStatus(XComputerStatus.Loggedout)
                    else -> it.SetStatus(XComputerStatus.Unknown)
                }
            }
        }
        // Both tasks take the host activity, so they are built here, once the fragment is
        // attached, rather than at field initialization.
        mComputerTask = ComputerTask(activity)
        bluetoothTask = BluetoothTask(activity)
        // S'abonner à la réception de BroadcastReceiver
        mReceiver = BluetoothStateReceiver()
        // Registered on the activity, so it must be paired with the unregister in onDestroy to
        // avoid leaking the receiver.
        requireActivity().registerReceiver(mReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        Trace.i(2, "<< ComputerFragment::onCreate")
    }
    override fun onDestroy() {
        Trace.i(1, ">> ComputerFragment::onDestroy")
        super.onDestroy()
        // Se désabonner de la réception de BroadcastReceiver
        bluetoothTask.disconnect()
        requireActivity().unregisterReceiver(mReceiver)
        Trace.i(2, "<< ComputerFragment::onDestroy")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Trace.i(1, ">> ComputerFragment::onCreateView")
        val root = inflater.inflate(R.layout.fragment_computer, container,false)
        mComputerView = root
        // The dropdown is the edit text of the TextInputLayout; checkNotNull throws right away if
        // the layout has none.
        val spinner = checkNotNull(root.findViewById<TextInputLayout>(R.id.spinner).editText as MaterialAutoCompleteTextView?)

        // Récupération des noms des ordinateurs de type XComputer
        // Transformation de cette liste en tableau pur afin de le donner à l'Adapter du Spinner
        val list = ArrayList<String>(mComputers.size)
        for(s in mComputers){
            list.add(s.GetName())
        }
        val array: Array<String?> = arrayOfNulls(list.size)
        // toArray fills the preallocated array of matching size, giving setSimpleItems the plain
        // array it takes.
        spinner.setSimpleItems(list.toArray(array))
        // Picking an entry closes any link made for the previous computer before switching, so
        // that link is not reused for the new one.
        spinner.onItemClickListener = object: AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?,view: View?,position: Int,id: Long) {
                bluetoothTask.disconnect()
                // The position matches mComputers because the names were added in list order.
                mComputer = mComputers.get(position)
                updateView()
            }
        }
        val refreshButton = root.findViewById<ExtendedFloatingActionButton>(R.id.refreshButton)
        val logonButton = root.findViewById<ExtendedFloatingActionButton>(R.id.loginButton)
        val logoffButton = root.findViewById<ExtendedFloatingActionButton>(R.id.logoutButton)
        val lockButton = root.findViewById<ExtendedFloatingActionButton>(R.id.lockButton)
        val rebootButton = root.findViewById<ExtendedFloatingActionButton>(R.id.rebootButton)
        val shutdownButton = root.findViewById<ExtendedFloatingActionButton>(R.id.shutdownButton)
        val bluetoothButton = root.findViewById<Button>(R.id.bluetoothButton)

        // Vérification si le BluetoothButton doit être affiché à l'utilisateur
        val settings = Settings(activity)
        // INVISIBLE keeps the button's space in the layout, so the other widgets do not shift when
        // the right is missing.
        if (!settings.getUserRight(Settings.UserRight.BlueToothRight)) {
            Trace.i(" User doesn't have Bluetooth right. The bluetooth button is hidden.")
            bluetoothButton.visibility = View.INVISIBLE
        }
        bluetoothButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no active link, a tap starts the enable, permission and connect chain. With
                // a link active, it tears the link down and marks the computer Unknown.
                if (!bluetoothTask.getBluetoothStatus()) {
                    bluetoothTask.disconnect()

                    // A null default adapter means the device has no Bluetooth, so the user gets a
                    // message instead of an enable request.
                    if (BluetoothAdapter.getDefaultAdapter() == null) {
                        bluetoothTask.popupMessage(
                            activity?.getString(R.string.app_name),
                            activity?.getString(R.string.bt_not_supported)
                        )
                    } else {
                        enableBluetooth()
                    }
                } else {
                    bluetoothTask.disconnect()
                    mComputer!!.SetStatus(XComputerStatus.Unknown)
                    updateView()
                }
            }
        })
        refreshButton.setOnClickListener {
            Trace.i(" ComputerFragment: User tapped refresh button")
            sendCommand(XComputerCommand.Refresh)
        }

        logonButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                Trace.i(" ComputerFragment: User tapped Logon button")
                sendCommand(XComputerCommand.Logon)
            }
        })
        logoffButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Trace.i(" ComputerFragment: User tapped Logoff button")

                // Logoff, reboot and shutdown ask for confirmation first; the command is sent only
                // from onOK.
                mComputerTask.popupMessageWithOkCancel(
                    mComputer!!.GetName(),
                    context?.getString(R.string.confirm_logoff),
                    object: Task.Popup {
                        override fun onOK() {
                            sendCommand(XComputerCommand.Logoff)
                        }
                    })
            }
        })
        lockButton.setOnClickListener {
            Trace.i("ComputerFragment: User tapped Lock Unlock button")
            // Envoie la commande à l'ordi selon son état de déverouillage: locker si état non verouillé, déverouiller si état verouillé
            if(mComputer!!.GetStatus() == XComputerStatus.Locked){
                sendCommand(XComputerCommand.Unlock)
            }else{
                sendCommand(XComputerCommand.Lock)
            }
        }
        rebootButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Trace.i(" ComputerFragment: User tapped Reboot button")
                mComputerTask.popupMessageWithOkCancel(
                    mComputer!!.GetName(),
                    context?.getString(R.string.confirm_reboot),
                    object: Task.Popup {
                        override fun onOK() {
                            sendCommand(XComputerCommand.Reboot)
                        }
                    }
                )
            }

        })
        shutdownButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Trace.i(" ComputerFragment: User tapped Shutdown button")

                mComputerTask.popupMessageWithOkCancel(
                    mComputer!!.GetName(),
                    context?.getString(R.string.confirm_shutdown),
                    object: Task.Popup {
                        override fun onOK() {
                            sendCommand(XComputerCommand.Shutdown)
                        }
                    })
            }
        })
        updateView()
        Trace.i(2, "<< ComputerFragment::onCreateView")
        return root
    }
    /**
     * The transport is chosen from the Bluetooth status at call time. The same command goes over
     * Bluetooth right after a connect, and over Wifi or mobile data after a disconnect or once the
     * adapter turns off.
     */
    fun sendCommand(command: XComputerCommand){
        Trace.i(   1, ">> ComputerFragment::sendCommand Command: $command")
        Trace.i(" Bluetooth Status: " + bluetoothTask.getBluetoothStatus())
        // Set before dispatch, so the field holds the last command sent even if no reply ever
        // comes.
        mCommand = command
        mListener = object : ComputerTask.ComputerCommandListener {
            override fun success(status: XComputerStatus) {
                sendCommandSucceeded(status)
            }
        }

        // Si connecté en bluetooth, on envoie la cmd par bluetoothTask
        if (bluetoothTask.getBluetoothStatus()) {
            Trace.i(" Bluetooth est activé, on envoie la cmd par bluetoothTask")
            bluetoothTask.sendCommand(mComputer, command, mListener)
        } else {
            // Sinon on envoie par voie normal( Wifi, 3G)
            Trace.i(" Bluetooth n'est pas activé, on envoie la cmd par computerTask via Wifi/3G ")
            mComputerTask.sendCommand(mComputer, command, mListener)
        }
        Trace.i(2, "<< ComputerFragment::sendCommand")
    }
    /**
     * Replies from either transport and from connectBluetooth land here. The status is written
     * before updateView, so the buttons and label match it.
     */
    private fun sendCommandSucceeded(status: XComputerStatus){
        Trace.i(1, ">> ComputerFragment::sendCommandSucceeded Status: $status")
        mComputer!!.SetStatus(status)
        updateView()

        // Si on revient en INCONNU, on prévient l'utilisateur par un Popup
        if (status == XComputerStatus.Unknown) {
            bluetoothTask.popupMessage(
                context?.getString(R.string.bt_unknown_status_title),
                context?.getString(R.string.bt_unknown_status)
            );
        }
        Trace.i(2, "<< ComputerFragment::sendCommandSucceeded")
    }
    /**
     * Rebuilds every widget state from mComputer and the Bluetooth flag, so callers can invoke it
     * after any change without tracking what changed.
     */
    private fun updateView(){
        Trace.i(1, ">> ComputerFragment::updateView")
        val view = mComputerView!!
        val refreshButton = view.findViewById<ExtendedFloatingActionButton>(R.id.refreshButton)
        val logonButton = view.findViewById<ExtendedFloatingActionButton>(R.id.loginButton)
        val logoffButton = view.findViewById<ExtendedFloatingActionButton>(R.id.logoutButton)
        val lockButton = view.findViewById<ExtendedFloatingActionButton>(R.id.lockButton)
        val rebootButton = view.findViewById<ExtendedFloatingActionButton>(R.id.rebootButton)
        val shutdownButton = view.findViewById<ExtendedFloatingActionButton>(R.id.shutdownButton)
        val bluetoothButton = view.findViewById<Button>(R.id.bluetoothButton)
        val statusLabel = view.findViewById<MaterialTextView>(R.id.statusLabel)
        // Black text marks an active Bluetooth link and grey an inactive one.
        if(bluetoothTask.getBluetoothStatus()) {
            bluetoothButton.setTextColor(Color.BLACK)
        }
        else{
            bluetoothButton.setTextColor(Color.GRAY)
        }
        // The label text starts as the status prefix and is applied only when a computer is
        // selected, so with none selected the label keeps its previous text.
        var labelText = context?.getString(R.string.status_computer) + "  "
        if (mComputer == null) {
            refreshButton.isEnabled= false
            logonButton.isEnabled= false
            logoffButton.isEnabled= false
            lockButton.isEnabled= false
            rebootButton.isEnabled= false
            shutdownButton.isEnabled= false
        } else {
            // Unlocked and Locked enable the same buttons, everything except logon; only the label
            // differs.
            if (mComputer!!.GetStatus() == XComputerStatus.Unlocked) {
                refreshButton.isEnabled= true
                logonButton.isEnabled= false
                logoffButton.isEnabled= true
                lockButton.isEnabled= true
                rebootButton.isEnabled= true
                shutdownButton.isEnabled= true
                labelText += context?.getString(R.string.unlocked)
            } else if (mComputer!!.GetStatus() == XComputerStatus.Locked) {
                refreshButton.isEnabled= true
                logonButton.isEnabled= false
                logoffButton.isEnabled= true
                lockButton.isEnabled= true
                rebootButton.isEnabled= true
                shutdownButton.isEnabled= true
                labelText += context?.getString(R.string.locked)
            } else if (mComputer!!.GetStatus() == XComputerStatus.Loggedout) {
                refreshButton.isEnabled= true
                logonButton.isEnabled= true
                logoffButton.isEnabled= false
                lockButton.isEnabled= false
                rebootButton.isEnabled= true
                shutdownButton.isEnabled= true
                labelText += context?.getString(R.string.loggedout)
            } else {
                refreshButton.isEnabled= true
                logonButton.isEnabled= false
                logoffButton.isEnabled= false
                lockButton.isEnabled= false
                rebootButton.isEnabled= false
                shutdownButton.isEnabled= false
                labelText += context?.getString(R.string.unknown)
            }
            statusLabel.setText(labelText)
        }
        Trace.i(2, "<< ComputerFragment::updateView")
    }
    /**
     * Reached only after the tap handler has found a non-null default adapter. A disabled adapter
     * triggers the system enable request, which continues in onActivityResult; an enabled one goes
     * straight to the permission check.
     */
    fun enableBluetooth(){
        Trace.i(1, ">> ComputerFragment::enableBluetooth")
        // Vérifier que BLUETOOTH est activé
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // REQUEST_ENABLE_BT is what lets onActivityResult recognize the answer to this
            // request.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        } else {
            checkBluetoothPermission()
        }
        Trace.i(2, "<< ComputerFragment::enableBluetooth")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored. A refusal shows a message and ends the chain without
        // connecting.
        if(requestCode == REQUEST_ENABLE_BT){
            if (resultCode == Activity.RESULT_OK) {
                checkBluetoothPermission()
            } else {
                bluetoothTask.popupMessage(
                    activity?.getString(R.string.app_name),
                    activity?.getString(R.string.bt_not_enabled)
                )
            }
        }
    }
    // Statuts AndroidPermission : 0 accordée, 1 refusée, 2 bloquée ; code de requête 4
    private fun managePermissionStatus() {
        // Status 0 connects right away. A blocked status that SSOX has recorded as blocked for
        // code 4 leads to the modify-permission request. Every other case asks again through the
        // normal request, whose answer arrives in onRequestPermissionsResult.
        val permissionStatus = AndroidPermission.getPermissionStatus(
            activity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        when (permissionStatus) {
            AndroidPermission.GRANTED -> {
                connectBluetooth()
            }
            else -> if (permissionStatus == AndroidPermission.BLOCKED && SSOX.isPermissionBlockedByUser(AndroidPermission.LOCATION_TAG)) {
                AndroidPermission.requestModifyPermission(
                    activity,
                    AndroidPermission.LOCATION_TAG
                )
            } else {
                AndroidPermission.setRequested(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), AndroidPermission.LOCATION_TAG)
            }
        }
    }
    private fun checkBluetoothPermission() {
        Trace.i(   1, ">> ComputerFragment::checkBluetoothPermission")
        managePermissionStatus()
        Trace.i(2, "<< ComputerFragment::checkBluetoothPermission")
    }
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The status is read again through AndroidPermission rather than taken from grantResults,
        // so it is classified the same way as in managePermissionStatus.
        if (requestCode == AndroidPermission.LOCATION_TAG) {
            val permissionStatus = AndroidPermission.getPermissionStatus(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // Granted connects and denied asks again. Any value other than 0, 1 or 2 is ignored.
            when (permissionStatus) {
                AndroidPermission.GRANTED -> {
                    Trace.i("Bluetooth Permission Granted")
                    connectBluetooth()
                }
                AndroidPermission.DENIED -> {
                    Trace.i("Bluetooth Permission Denied")
                    AndroidPermission.setRequested(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), AndroidPermission.LOCATION_TAG)
                }
                AndroidPermission.BLOCKED -> {
                    Trace.i("Bluetooth Permission blocked")
                    AndroidPermission.requestModifyPermission(
                        activity,
                        AndroidPermission.LOCATION_TAG
                    )
                    // Recorded after the modify request, so the next pass through
                    // managePermissionStatus goes straight to the modify request instead of the
                    // normal one.
                    SSOX.setIsPermissionBlockedByUser(true, AndroidPermission.LOCATION_TAG)
                }
            }
        }
    }
    private fun connectBluetooth(){
        // Connection replies use the same success path as commands, so the returned status updates
        // the view and an Unknown reply shows the popup.
        bluetoothTask.connect(mComputer, object : ComputerTask.ComputerCommandListener {
            override fun success(status: XComputerStatus) {
                sendCommandSucceeded(status)
            }
        })
    }
    /**
     * Inner so that it can reach bluetoothTask, mComputer and updateView of the enclosing
     * fragment. Only STATE_OFF is handled; turning Bluetooth back on does not reconnect.
     */
    inner class BluetoothStateReceiver() : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            // Quand le Bluetooth du smartphone s'éteint...
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action)
            {
                // A missing extra yields -1, which matches no branch and changes nothing.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                when (state)
                {
                    BluetoothAdapter.STATE_OFF ->
                    {
                        // On change l'état de la bluetooth (isEnabled)
                        bluetoothTask.setBluetoothStatus(false)
                        // On indique au bouton bluetooth, et à l'utilisateur, que la connexion en bluetooth n'est pas établie
                        mComputer?.SetStatus(XComputerStatus.Unknown )
                        updateView()
                    }
                }
            }
        }
    }
    companion object {
        /**
         * Request code that onActivityResult compares against to recognize the enable-Bluetooth
         * answer.
         */
        private val REQUEST_ENABLE_BT = 1
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): ComputerFragment {
            // The section number travels in the arguments bundle, which the fragment manager keeps
            // when it recreates the fragment.
            val fragment = ComputerFragment()
            val args = Bundle()
            args.putInt("section_number", sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
