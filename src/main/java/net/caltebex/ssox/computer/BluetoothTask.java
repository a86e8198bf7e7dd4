/*
 * Drives a computer over Bluetooth RFCOMM. connect finds the device either by its stored MAC
 * address or by discovery, and a status exchange then marks the link as connected and reports an
 * XComputerStatus to the listener. Commands other than Refresh use a challenge-response round: the
 * request returns a challenge, a changed challenge version may trigger an update first,
 * ChallengeTask computes the answer, and that answer goes back on the same socket. Each message is
 * sent by a fresh CommThread, which shares the outer mSocket, writes UTF-16LE text and hands the
 * single reply to a ResponseListener on that worker thread. sendCommand does nothing until a
 * status reply has set the connected flag, so connect must come first.
 */
package net.caltebex.ssox.computer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

import net.caltebex.ssox.R;
import net.caltebex.ssox.Updater;
import net.caltebex.ssox.challenge.ChallengeTask;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.XChallengeFile;
import net.caltebex.ssox.mobile.XComputer;
import net.caltebex.ssox.mobile.XComputerCommand;
import net.caltebex.ssox.mobile.XComputerFile;
import net.caltebex.ssox.mobile.XComputerStatus;
import net.caltebex.ssox.settings.Trace;

public class BluetoothTask extends ComputerTask
{

    /**
     * Set true only after a status reply arrives in refresh or refreshAfterDelay, and set false by
     * disconnect; sendCommand ignores every command while it is false.
     */
    private boolean mConnected = false;

    public boolean getBluetoothStatus()
    {
        return mConnected;
    }

    public void setBluetoothStatus(boolean connected)
    {
        this.mConnected = connected;
    }


    /**
     * Service record UUID the RFCOMM socket connects to; the remote side must publish the same
     * one.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("b62c4e8d-62cc-404b-bbbf-bf3e3bbb1375");
    /**
     * Shared by every instance. It is null on hardware without Bluetooth, and connect checks that
     * before any other use.
     */
    private static BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Socket shared with CommThread, which opens it only when it is null. closeSocket resets it so
     * the next message reconnects, while leaving it open lets a follow-up message reuse the link.
     */
    private BluetoothSocket mSocket;
    /**
     * Held so that disconnect can unregister the discovery receiver registered by doDiscovery.
     */
    private BluetoothDeviceReceiver mDeviceReceiver;
    /**
     * Target device for sendMessage; while it is null every message fails at once through
     * onResponseFailure.
     */
    private BluetoothDevice mDevice;

    /**
     * Callbacks from CommThread, called on that worker thread rather than the UI thread.
     * onResponse gets the decoded reply text, and onResponseFailure fires when connecting, writing
     * or reading throws.
     */
    public interface ResponseListener
    {
        void onResponse(String response);
        void onResponseFailure();
    }

    public BluetoothTask(Context context)
    {
        super(context);
    }

    /**
     * Refresh only re-reads the status; every other command takes the challenge-response path.
     * While the connected flag is false, for instance before the first successful refresh, nothing
     * is sent and the listener is never called.
     */
    @Override
    public void sendCommand(final XComputer computer, final XComputerCommand command, final ComputerCommandListener listener)
     {
         Trace.i(1, ">> BluetoothTask::sendCommand Computer: " + computer.GetName() + " Command: " + command.toString() + " ComputerCommandListener: " + listener);

        if (this.getBluetoothStatus())
        {
            Trace.i(" Bluetooth is connected.");

            if (command == XComputerCommand.Refresh)
            {
                refresh(listener);
            }
            else
            {
                sendCommandWithCR(computer.GetName(), command, listener);
            }
        }
        Trace.i(2, "<< BluetoothTask::sendCommand");
    }

    /**
     * Chooses between a direct status request and discovery. With a stored MAC address, the device
     * the adapter returns is used only if its name equals the computer name. A null name, a
     * different name or no stored address all lead to discovery.
     */
    public void connect(final XComputer computer, final ComputerCommandListener listener)
    {
         Trace.i(1, ">> BluetoothTask::connect Computer: " + computer.GetName() + " Listener: " + listener);

        // No adapter means no Bluetooth hardware, so the user is told and nothing else happens.
        if (mAdapter == null)
        {
            Trace.i(" Bluetooth is not supported");
            popupMessage(getContext().getString(R.string.app_name), getContext().getString(R.string.bt_not_supported));
            return;
        }

        // Enabling is requested but not awaited; the steps below run at once.
        if (!mAdapter.isEnabled())
        {
            mAdapter.enable();
        }

        String mac = computer.GetAddressBt();
        Trace.i(" Mac Address: " + mac);

        if(mac != null && mac.length() > 0)
        {
            // The computer has stored the mac address, then we try to connect
            // directly to the computers by its address
            Trace.i(" the computer has stored the mac address, then we try to connect directly to the computers by its address ");
            // getRemoteDevice builds a device object from the address alone, so the name check
            // below is what confirms the address still belongs to this computer.
            mDevice = mAdapter.getRemoteDevice(mac);
            String deviceName = mDevice.getName();

            if (deviceName != null && deviceName.equals(computer.GetName()))
            {
                refresh(listener);
            }
            else {
                // The mac address stored by the computer has modified, we must rediscover to find the computer
                Trace.i(" the mac address stored by the computer has modified, we must rediscover to find the computer ");
                doDiscovery(computer, listener);
            }
        }
        else
        {
            doDiscovery(computer, listener);
        }
        Trace.i(2, "<< BluetoothTask::connect");
    }

    /**
     * Registers a receiver for found-device and discovery-finished broadcasts, then starts
     * discovery; the result arrives later through the receiver. On a match, the device and its
     * address are kept on the XComputer, handed to XComputerFile.Save with status Unknown, and a
     * refresh follows. If discovery ends without a match, an error popup is shown. The progress
     * dialog started here is stopped on both paths.
     */
    private void doDiscovery(final XComputer computer, final ComputerCommandListener commandListener)
    {
         Trace.i(1, ">> BluetoothTask::doDiscovery Computer: " + computer.GetName());

        startProgressDialog();

        BluetoothDeviceReceiver previousReceiver = mDeviceReceiver;
        mDeviceReceiver = new BluetoothDeviceReceiver(computer.GetName())
        {
            @Override
            public void success(BluetoothDevice device)
            {
                 Trace.i(" BluetoothTask::doDiscovery Bluetooth device found: " + device);
                // We found our computer, then we keep it and refresh its status
                stopProgressDialog();

                // Later sendMessage calls use this device.
                mDevice = device;

                // Store the mac address of the found computer
                computer.SetAddressBt(device.getAddress());

                // save the address
                XComputerFile file = new XComputerFile();

                // The saved entry carries only the name and the address; its status starts as
                // Unknown until the refresh reply is parsed.
                file.SetComputer(new XComputer(computer.GetName(),XComputerStatus.Unknown,device.getAddress()));
                file.Save();

                // Now we know how to connect to the computer, we refresh the status first
                refresh(commandListener);
            }

            @Override
            public void failure()
            {
                 Trace.e(" BluetoothTask::doDiscovery Device not found!");

                stopProgressDialog();

                popupError(getContext().getString(R.string.bt_device_not_found));
            }
        };

        // Register the Bluetooth Receiver, in place of one that an earlier discovery registered
        if (previousReceiver != null)
        {
            getContext().unregisterReceiver(previousReceiver);
        }
        IntentFilter deviceIntentFilter = new IntentFilter();
        deviceIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        deviceIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The receiver stays registered after success or failure, until disconnect or the next
        // discovery unregisters it.
        getContext().registerReceiver(mDeviceReceiver, deviceIntentFilter);

        // Launch discovery; one that can't start, as while Bluetooth is still being switched on,
        // sends no finished broadcast, so it fails here
        if (!mAdapter.startDiscovery())
        {
            mDeviceReceiver.failure();
        }

        Trace.i(2, "<< BluetoothTask::doDiscovery");
    }

    /**
     * Clears the connected flag first so sendCommand ignores commands from now on, then releases
     * the receiver, the socket and the device.
     */
    public void disconnect()
    {
         Trace.i(1, ">> BluetoothTask::disconnect");

        // Set the connect status
        setBluetoothStatus(false);

        if (mDeviceReceiver != null)
        {
            getContext().unregisterReceiver(mDeviceReceiver);
            mDeviceReceiver = null;
        }

        if(mSocket != null)
        {
            try {
                mSocket.close();
                mSocket = null;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(mDevice != null)
        {
            mDevice = null;
        }

        Trace.i(2, "<< BluetoothTask::disconnect");
    }

    /**
     * Called after each finished exchange so the next message opens a new connection; any
     * exception while closing is only logged.
     */
    public void closeSocket()
    {
        try
        {
            if (mSocket != null)
            {
                mSocket.close();
                mSocket = null;
            }
        }
        catch (Exception e)
        {
             Trace.e(" BluetoothTask Exception Failed to close socket \n " + Log.getStackTraceString(e));
        }
    }

    /**
     * Each call starts a new CommThread, so the reply or failure comes back asynchronously on that
     * thread.
     */
    private void sendMessage(String msg, ResponseListener responseListener)
    {
         Trace.i(1,">> BluetoothTask::sendMessage With msg: " + msg + " responseListener: " + responseListener);

        if(mDevice != null)
        {
            // Launch the task to send the message and get the response
            // The response will be return in the listener
            new CommThread().send(msg, mDevice, responseListener);
        }
        else
        {
            responseListener.onResponseFailure();
        }
        Trace.i(2, "<< BluetoothTask::sendMessage");
    }

    /**
     * Sends the status request. On a reply it closes the socket, marks the link connected and
     * posts the parsed status to listener.success on the UI thread. On failure the listener is not
     * called; an error popup is shown instead and the connected flag keeps its value.
     */
    private void refresh(final ComputerCommandListener listener)
    {
         Trace.i(1, ">> BluetoothTask::refresh With ComputerCommandListener: " +  listener);


        startProgressDialog();

        sendMessage("Action=Status", new ResponseListener()
        {
            @Override
            public void onResponse(final String response)
            {
                 Trace.i(" BluetoothTask::refresh onResponse Reponse: " + response);

                stopProgressDialog();

                // Closing here means the next command opens a fresh connection.
                closeSocket();

                // Set the connect status
                setBluetoothStatus(true);

                ((Activity) getContext()).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        XComputerStatus status = parseStatus(response);

                        listener.success(status);
                    }
                });
            }

            @Override
            public void onResponseFailure()
            {
                 Trace.e(" Refresh Failed to connect to Server by Bluetooth.");

                stopProgressDialog();

                popupError(getContext().getString(R.string.bt_connection_failure));

                closeSocket();
            }
        });

        Trace.i(2, "<< BluetoothTask::refresh");
    }

    /**
     * Same status exchange as refresh, used after a command succeeded. It first shows the progress
     * dialog on the UI thread and waits 10,000 ms on the calling thread, then sends the request
     * from the UI thread. The caller is the CommThread that delivered the command reply, so the
     * wait delays the end of that thread, not the UI.
     */
    private void refreshAfterDelay(final ComputerCommandListener listener)
    {
         Trace.i(1, ">> BluetoothTask::refreshAfterDelay With ComputerCommandListener: " +  listener);

        ((Activity) getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                startProgressDialog();
            }
        });

        try
        {
            Thread.sleep(10000);
        }
        catch (InterruptedException e)
        {
             Trace.e(" BluetoothTask::refreshAfterDelay  InterruptedException \n " + Log.getStackTraceString(e));
            // Restores the interrupt flag and goes on to send the request anyway.
            Thread.currentThread().interrupt();
        }

        ((Activity) getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                sendMessage("Action=Status", new ResponseListener()
                {
                    @Override
                    public void onResponse(final String response)
                    {

                        stopProgressDialog();

                        closeSocket();

                        // Set the connect status
                        setBluetoothStatus(true);

            ((Activity) getContext()).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        XComputerStatus status = parseStatus(response);

                        listener.success(status);
                    }
                });
            }

                    @Override
                    public void onResponseFailure()
                    {
                    Trace.e(" BTTask::refreshAfterDelay Failed to connect to Server by Bluetooth.");

                    stopProgressDialog();

                    popupError(getContext().getString(R.string.bt_connection_failure));

                    closeSocket();
                }
                });
            }
        });

        Trace.i(2, "<< BluetoothTask::refreshAfterDelay");
    }

    /**
     * First step of a command. It sends the request built by makeRequest and expects a reply of
     * the form Challenge=...&ChallengeVersion=N followed by a carriage return. On the success path
     * the socket is left open, so sendChallengeResponse reuses the same connection; every error
     * path closes it.
     */
    private void sendCommandWithCR(final String computerName, final XComputerCommand command, final ComputerCommandListener listener)
    {
         Trace.i(1, ">> BluetoothTask::sendCommandWithCR computerName:" + computerName + " command: " + command.toString() + " listener: " + listener);

        startProgressDialog();

        sendMessage(makeRequest(command), new ResponseListener()
        {

            @Override
            public void onResponse(String response)
            {
                stopProgressDialog();

                try
                {
                    // Any reply without the word Challenge is treated as a lost connection.
                    if (response.contains("Challenge"))
                    {
                        String[] values = response.split("&");
                        // Fields are taken by position. The challenge must be first and the
                        // version second; otherwise the index error lands in the catch below.
                        final String challenge = values[0].split("=")[1]; // Challenge=XXXXXXXXXXXXtep
                        // Example: for ChallengeVersion=3 followed by a carriage return, version
                        // is 3 plus that character, and the substring below drops the last
                        // character to leave 3 for Integer.parseInt. A non-numeric value throws
                        // into the catch below.
                        final String version = values[1].split("=")[1]; // ChallengeVersion=1
                        Trace.i(" Challenge: " + challenge + " Version: " + version);

                        // Remove the Carriage Return
                        final String newVersion = version.substring(0,version.length()-1);

                        // Check if the local version is up to date
                        if(new XChallengeFile().GetVersion() != Integer.parseInt(newVersion))
                        {
                            // The challenge file is not up to date, we have to update it
                            ((Activity) getContext()).runOnUiThread(new Runnable ()
                            {
                                @Override
                                public void run()
                                {
                                    // Runs on the UI thread. The local version number is written
                                    // only after the update succeeds, and only then is the
                                    // challenge computed; a failed update leaves the old version
                                    // and the command goes no further.
                                    new Updater(getContext()).updateChallenges(new Updater.Update()
                                    {
                                        @Override
                                        public void success()
                                        {
                                             Trace.i(" UpdateChallenges succeeded");
                                            // Compute the challenge
                                            // and send the response to server
                                            // set the new version in the local file
                                            new XChallengeFile().setVersion(Integer.parseInt(newVersion));
                                            computeChallenge(computerName, challenge, command, listener);
                                        }

                                        @Override
                                        public void failure(String error)
                                        {
                                            popupError(error);
                                            closeSocket();
                                        }
                                    });
                                }
                            });

                        }
                        else
                        {
                            // Compute the challenge
                            // and send the response to server
                            computeChallenge(computerName, challenge, command, listener);
                        }
                    }
                    else
                    {
                         Trace.e(" SendCommandWithCR with Response error");
                        popupError(getContext().getString(R.string.bt_connection_lost));
                        closeSocket();
                    }
                }
                catch (Exception e)
                {
                     // Parse errors such as a missing field or a non-numeric version end here. The
                     // socket is closed and the error is shown; the listener is not called.
                     Trace.e(" BluetoothTask sendCommandWithCR onResponse Exception \n " + Log.getStackTraceString(e));
                    popupError(getContext().getString(R.string.bt_error));
                    closeSocket();
                }
            }

            @Override
            public void onResponseFailure()
            {
                 Trace.e(" BluetoothTask::sendCommandWithCR bluetooth connection lost");

                stopProgressDialog();

                popupError(getContext().getString(R.string.bt_connection_lost));

                closeSocket();
            }
        });

        Trace.i(2, " << sendCommandWithCR");
    }

    /**
     * Builds a ChallengeTask on the UI thread and calculates the answer from the computer name and
     * the challenge. The answer goes to sendChallengeResponse, while failure or cancel closes the
     * socket left open since the challenge request.
     */
    private void computeChallenge(final String computer, final String challenge, final XComputerCommand command, final ComputerCommandListener listener)
    {
         Trace.i(1, ">> BluetoothTask::computeChallenge with computer: " + computer + " Challenge: " + challenge + " Command: " + command.toString());

        ((Activity) getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ChallengeTask challengeTask = new ChallengeTask(BluetoothTask.this.getContext())
                {
                    @Override
                    public void response(String response)
                    {
                         Trace.i(" BTTask::computeChallenge ChallengeTask response: " + response);
                        sendChallengeResponse(response, command, listener);
                    }

                    @Override
                    public void failure(String error)
                    {
                         Trace.i(" BTTask::computeChallenge ChallengeTask failure: " + error);

                        // Stop the progress dialog
                        stopProgressDialog();

                        popupError(getContext().getString(R.string.bt_error));

                        BluetoothTask.this.closeSocket();
                    }

                    @Override
                    public void challengeTaskCancel()
                    {
                        BluetoothTask.this.closeSocket();
                    }
                };

                challengeTask.calculate(computer, challenge);
            }
        });

        Trace.i(2, "<< BluetoothTask::computeChallenge");
    }

    /**
     * Second step of a command. It sends Response= plus the answer on the socket kept open since
     * the challenge, then closes it. For Shutdown and Reboot, success only shows a popup; other
     * commands are followed by refreshAfterDelay, which reports the new status through the listener.
     */
    private void sendChallengeResponse(String response, final XComputerCommand command, final ComputerCommandListener listener)
    {
         Trace.i(1, ">> BluetoothTask::sendChallengeResponse with Response: " + response + " Command: " + command.toString() + " Listener: " + listener);

        startProgressDialog();

        sendMessage("Response="+response, new ResponseListener()
        {
            @Override
            public void onResponse(String response)
            {
                 Trace.i(" BluetoothTask::sendChallengeResponse onResponse: " + response);

                stopProgressDialog();

                // Close the socket
                closeSocket();

                // Matched by substring, so OK anywhere in the reply counts as success.
                if (response.contains("OK"))
                {
                     Trace.i(" BluetoothTask::sendChallengeResponse OK");

                    if( command == XComputerCommand.Shutdown || command == XComputerCommand.Reboot)
                    {
                        popupMessage(getContext().getString(R.string.app_name), getContext().getString(R.string.cmd_succeeded));
                    }
                    else
                    {
                        // Refresh
                        refreshAfterDelay(listener);
                    }
                }
                else
                {
                    if (response.contains("Wrong user"))
                    {
                         Trace.e(" BluetoothTask::sendChallengeResponse Wrong user");

                        popupError(getContext().getString(R.string.bt_error_wrong_user));
                    }

                    // Not Allowed or Failed give the command-failure message; any other non-OK
                    // reply gives the generic error message.
                    else if(response.contains("Not Allowed") || response.contains("Failed"))
                    {
                         Trace.e(" BluetoothTask::sendChallengeResponse The command can not be executed");
                        popupError(getContext().getString(R.string.bt_cmd_fail));
                    }
                    else
                    {
                         Trace.e(" BluetoothTask::sendChallengeResponse An error has occured");
                        popupError(getContext().getString(R.string.bt_error));
                    }
                }
            }

            @Override
            public void onResponseFailure()
            {
                 Trace.e(" BluetoothTask::sendChallengeResponse bluetooth connection lost");

                stopProgressDialog();

                popupError(getContext().getString(R.string.bt_connection_lost));

                closeSocket();
            }
        });
        Trace.i(2, "<< BluetoothTask::sendChallengeResponse");

    }

    /**
     * Example: for Lock with UPN user@domain and device id D, the request is
     * Action=Lock&Login=user&Device=D&AuthMode=CR. Unlock is sent as UnLock, and any command not
     * listed, Refresh included, yields an empty action. Only the part of the UPN before the first
     * @ is sent, and a UPN without @ is sent whole.
     */
    private String makeRequest(final XComputerCommand command)
    {
        String action =
                (command == XComputerCommand.Shutdown)  ? "Shutdown" :
                        (command == XComputerCommand.Reboot)    ? "Reboot"   :
                                (command == XComputerCommand.Logon)     ? "Logon"    :
                                        (command == XComputerCommand.Logoff)    ? "Logoff"   :
                                                (command == XComputerCommand.Lock)      ? "Lock"     :
                                                        (command == XComputerCommand.Unlock)    ? "UnLock"   : "";

        AndroidDeviceFile devFile = new AndroidDeviceFile(getContext());

        String[] splitted = devFile.GetUPN().split("\\@");

        String deviceID = devFile.GetDeviceID();

        return "Action=" + action + "&Login=" + splitted[0] + "&Device=" + deviceID + "&AuthMode=CR";
    }


    /**
     * Checks run in a fixed order and the first match wins. A reply naming a User different from
     * the local login yields Unknown and an error popup. After that, Lock is checked before
     * Connected, so a reply containing both gives Locked. Not Logged gives Loggedout; anything
     * else, or any exception, gives Unknown.
     */
    private XComputerStatus parseStatus(String response)
    {
         Trace.i(1," >> BluetoothTask::parseStatus With Response: " + response);

        AndroidDeviceFile deviceFile = new AndroidDeviceFile(getContext());

        try
        {
            String[] splitted = deviceFile.GetUPN().split("\\@");

            if (response.contains("User"))
            {
                // The user name is read from the second &-separated field, after its =. For a
                // reply x&User=bob it is bob, which is compared with the part of the local UPN
                // before @.
                String serverUsername = response.split("&") [1].split("=") [1];

                // Another user is logged on the computer
                if (!serverUsername.equals(splitted[0]))
                {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            popupError(getContext().getString(R.string.bt_error_wrong_user));
                        }
                    });
                    Trace.i(2, " << BluetoothTask::parseStatus Unknown");
                    return XComputerStatus.Unknown;
                }
            }

            if (response.contains("Lock"))
            {
                Trace.i(2, " << BluetoothTask::parseStatus Locked");
                return XComputerStatus.Locked;
            }

            if (response.contains("Connected"))
            {
                Trace.i(2, " << BluetoothTask::parseStatus Unlocked");
                return XComputerStatus.Unlocked;
            }

            if (response.contains("Not Logged"))
            {
                 Trace.i(2, " << BluetoothTask::parseStatus Not logged");

                return XComputerStatus.Loggedout;
            }

            Trace.i(2, " << BluetoothTask::parseStatus Unknown");
            return XComputerStatus.Unknown;
        }
        catch (Exception e)
        {
             Trace.e(" BluetoothTask parseStatus Exception \n " + Log.getStackTraceString(e));
            return XComputerStatus.Unknown;
        }
    }


    /**
     * Matches discovered devices by exact name against the computer name passed in; doDiscovery
     * supplies what success and failure do.
     */
    private abstract class  BluetoothDeviceReceiver extends BroadcastReceiver
    {
        public abstract void success(BluetoothDevice device);
        public abstract void failure();

        private String mComputerName;

        BluetoothDeviceReceiver(String computerName)
        {
            this.mComputerName = computerName;
        }

        /**
         * Stops failure from firing on the discovery-finished broadcast that follows
         * cancelDiscovery after a match.
         */
        boolean deviceFound = false;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action))
            {

                // Get the BluetoothDevice
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                String deviceName = device.getName();

                // Devices whose name is not known arrive with a null name and are skipped.
                if (deviceName != null && deviceName.equals(mComputerName))
                {
                    deviceFound = true;

                    // Discovery has found the target device, now cancel the discovery
                    mAdapter.cancelDiscovery();

                    success(device);
                }
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
            {
                // If the discovery ends and the computer was not found
                if (!deviceFound)
                {
                    failure();
                }
            }
        }
    }

    /**
     * Runs one request-reply exchange per instance: send stores the arguments and starts the
     * thread, so each CommThread is used once. It works on the outer mSocket rather than a field
     * of its own, so consecutive threads share the connection while it stays open.
     */
    private class CommThread extends Thread
    {
        BluetoothDevice mDevice;
        String mMessage;
        ResponseListener mResponseListener;

        void send(String msg, BluetoothDevice device, ResponseListener responseListener)
        {
            this.mDevice = device;
            this.mMessage = msg;
            this.mResponseListener = responseListener;

            start();
        }

        @Override
        public void run() {

            try {


                // Connects only when no socket is open, which lets the challenge reply reuse the
                // connection left open by sendCommandWithCR.
                if(mSocket == null)
                {
                    mSocket = mDevice.createRfcommSocketToServiceRecord(SERVICE_UUID);

                    mSocket.connect();

                }

                // open OutputStream on socket
                // write the message
                mSocket.getOutputStream().write(mMessage.getBytes("UTF-16LE"));

                // Response for text SPP is likely to be small, 1024 should be enough
                byte[] buffer = new byte[1024];
                // Takes whatever a single read returns, at most 1024 bytes, which is 512 UTF-16LE
                // characters, so a longer reply is cut. An end-of-stream result of -1 makes the
                // String constructor below throw into the catch.
                int bytesRead = mSocket.getInputStream().read(buffer);

                // Pass the response to the listener
                String readMessage = new String(buffer, 0, bytesRead, Charset.forName("UTF-16LE"));

                // Called on this worker thread, which is why the listeners post UI work through
                // runOnUiThread.
                mResponseListener.onResponse(readMessage);

            }
            catch (Exception e)
            {
                 Trace.e(" BluetoothTask CommThread connect Exception \n " + Log.getStackTraceString(e));
                // The failure listeners already call closeSocket themselves, so the call after
                // this one usually finds the socket null and does nothing.
                mResponseListener.onResponseFailure();
                closeSocket();
            }
        }
    }
}
