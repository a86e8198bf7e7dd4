package net.caltebex.ssox.computer;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.caltebex.ssox.Phone;

import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The workstation, a device: a plain stand-in on the other end of Robolectric's Bluetooth socket
 * that answers the app's messages. It gives a challenge for a command and checks the response with
 * the computer's key, as the server stand-in gave it.
 */
class Workstation extends Thread {
    private static final UUID SERVICE = UUID.fromString("b62c4e8d-62cc-404b-bbbf-bf3e3bbb1375");
    private final BluetoothDevice device;
    private final String user;
    private final String allowed;
    private final String key;
    volatile String status = "Not Logged";
    private String challenge;
    private String login;

    /** user: who is logged on; allowed: whose commands it takes. */
    Workstation(BluetoothDevice device, String user, String allowed, String key) {
        this.device = device;
        this.user = user;
        this.allowed = allowed;
        this.key = key;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERVICE);
            while (!isInterrupted()) {
                String message = receive(shadowOf(socket).getOutputStreamSink());
                String reply = answer(message);
                send(shadowOf(socket).getInputStreamFeeder(), reply);
                if (!reply.startsWith("Challenge=")) {
                    // the app closes the socket after this answer and opens a new one next time
                    ShadowBluetoothDevice.reset();
                    socket = device.createRfcommSocketToServiceRecord(SERVICE);
                }
            }
        } catch (Exception e) {
            // the test is over
        }
    }

    private String answer(String message) throws Exception {
        if (message.equals("Action=Status")) {
            return "Status=" + status + "&User=" + user;
        } else if (message.startsWith("Action=")) {
            login = message.split("&")[1].split("=")[1];
            challenge = "0123456789ABCDEF";
            return "Challenge=" + challenge + "&ChallengeVersion=1\r";
        }
        if (!login.equals(allowed)) {
            return "Wrong user";
        }
        if (!message.equals("Response=" + Phone.challengeResponse(key, challenge))) {
            return "Failed";
        }
        return "OK";
    }

    private static String receive(InputStream in) throws Exception {
        while (in.available() == 0) {
            Thread.sleep(5);
        }
        byte[] buffer = new byte[1024];
        int n = in.read(buffer);
        return new String(buffer, 0, n, StandardCharsets.UTF_16LE);
    }

    /** The app's reading thread may not have started yet; write again until it reads. */
    private static void send(OutputStream out, String reply) throws Exception {
        for (int i = 0; ; i++) {
            try {
                out.write(reply.getBytes(StandardCharsets.UTF_16LE));
                out.flush();
                return;
            } catch (IOException e) {
                if (i > 500) {
                    throw e;
                }
                Thread.sleep(10);
            }
        }
    }
}
