/*
 * Sends commands to alice's computers from the computers screen, both over the network to
 * Phone.server() and over Bluetooth to a Workstation thread paired with an emulated device named
 * "PC-ALICE". Status is read from the status label, and every wait polls it through Phone.await.
 * PinAlert.cache keeps the unlocked key for 60 s, so a command inside that window asks for no PIN
 * and one after it asks again. The Bluetooth path runs in order: adapter enable request, location
 * permission request, then an ACTION_FOUND broadcast for the device.
 */
package net.caltebex.ssox.computer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.pin.ExpiringLruCache;
import net.caltebex.ssox.pin.PinAlert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import stub.HostRunner;
import stub.Workstation;

/** Control a workstation over the network (the server stand-in) and over Bluetooth (the workstation stand-in). */
@RunWith(HostRunner.class)
public class ComputerTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // A single-entry cache that keeps values for 60000 ms; the 61 s idle in the network case
        // relies on this lifetime.
        PinAlert.cache = new ExpiringLruCache<>(1, 60000L);
        main = Phone.enrolled("alice", "ACT-1234", "1234");
        Phone.open(main, R.id.menu_computers);
    }

    private void pick(int index) {
        AutoCompleteTextView spinner = (AutoCompleteTextView) ((TextInputLayout) main.findViewById(R.id.spinner)).getEditText();
        // Calls the picker's item click listener directly with the index as both position and id;
        // parent and view are null, so the listener must only use the position.
        spinner.getOnItemClickListener().onItemClick(null, null, index, index);
    }

    private String status() {
        return ((TextView) main.findViewById(R.id.statusLabel)).getText().toString();
    }

    @Test
    public void commandsOverTheNetworkChangeTheComputersStatus() {
        pick(0);
        main.findViewById(R.id.refreshButton).performClick();
        Phone.pin("1234");
        Phone.await(() -> status().endsWith(main.getString(R.string.loggedout)));

        // the status is asked again three seconds after the command's answer
        main.findViewById(R.id.loginButton).performClick();
        Phone.await(() -> {
            // Each poll moves the main looper clock one second, so the delayed status query comes
            // due after a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return status().endsWith(main.getString(R.string.unlocked));
        });

        // Removing PC-LAB from alice's computers makes the server answer the next command for it
        // as unavailable.
        Phone.server().users.get("alice").computers.remove("PC-LAB");
        pick(1);
        main.findViewById(R.id.refreshButton).performClick();
        // No PIN is entered here: the key is still in the cache from the first command.
        assertEquals(main.getString(R.string.computer_unavaiable), Phone.popup());

        // the private key is kept a minute, then the PIN is asked again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Phone.server().users.get("alice").computers.put("PC-ALICE", "4");
        pick(0);
        main.findViewById(R.id.refreshButton).performClick();
        Phone.pin("1234");
        Phone.await(() -> status().endsWith(main.getString(R.string.loggedout)));
    }

    private Workstation connectOverBluetooth(String allowed) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("PC-ALICE");
        // The workstation accepts only the user given as allowed and answers with the key
        // "K3y-alice-desktop"; passing another name makes it refuse alice.
        Workstation workstation = new Workstation(device, "alice", allowed, "K3y-alice-desktop");
        workstation.start();
        pick(0);

        main.findViewById(R.id.bluetoothButton).performClick();
        // The Bluetooth button first asks to enable the adapter; the adapter is turned on before
        // RESULT_OK is delivered so the activity sees it enabled.
        ShadowActivity.IntentForResult enable = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(main).receiveResult(enable.intent, Activity.RESULT_OK, null);

        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A result of 0 is PackageManager.PERMISSION_GRANTED for the one permission requested.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {0});

        // The found broadcast hands the activity the paired device, which is how it reaches the
        // workstation.
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        return workstation;
    }

    private String shutdownOverBluetooth() {
        Phone.await(() -> status().endsWith(main.getString(R.string.loggedout)));
        main.findViewById(R.id.shutdownButton).performClick();
        // The first popup is consumed here, before the confirmation dialog's positive button is
        // pressed.
        Phone.popup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pinEditText) != null);
        Phone.pin("1234");
        // The count is taken before the refusal message arrives, so the check below can see
        // exactly how many dialogs followed.
        int shown = ShadowDialog.getShownDialogs().size();
        String message = Phone.popup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After another second on the main looper exactly one dialog has been added, so the
        // refusal is reported once and not repeated.
        assertEquals("one message", shown + 1, ShadowDialog.getShownDialogs().size());
        return message;
    }

    @Test
    public void commandOverBluetoothAnswersTheWorkstationsChallenge() throws Exception {
        Workstation workstation = connectOverBluetooth("alice");
        Phone.await(() -> status().endsWith(main.getString(R.string.loggedout)));
        main.findViewById(R.id.loginButton).performClick();
        Phone.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pinEditText) != null);
        Phone.pin("1234");
        // the status is asked again ten seconds after the command's answer
        Phone.await(() -> status().endsWith(main.getString(R.string.unlocked)));
        // Interrupting the workstation thread ends it so it does not outlive the case.
        workstation.interrupt();
    }

    @Test
    public void refusedResponseOverBluetoothShowsOneMessage() throws Exception {
        Workstation workstation = connectOverBluetooth("carol");
        // Alice sends the response while the workstation only accepts carol, so the message must
        // be bt_error_wrong_user.
        assertEquals(main.getString(R.string.bt_error_wrong_user), shutdownOverBluetooth());
        workstation.interrupt();
    }
}
