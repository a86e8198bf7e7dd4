/*
 * Stand-in for a workstation, a device: the other end of the app's Bluetooth RFCOMM link (Robolectric's
 * socket). Action=Status gets its session ("Connected", "Lock" or "Not Logged") and who is logged on. A
 * command gets a fresh challenge; a response that is right under the computer's key (the server's
 * challenge keys, src/main/cpp/FORMATS.md) from the user it allows carries the command out.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothDevice;

public class Workstation extends Thread {
    private static final UUID SERVICE = UUID.fromString("b62c4e8d-62cc-404b-bbbf-bf3e3bbb1375");
    private static final SecureRandom RANDOM = new SecureRandom();
    private final BluetoothDevice device;
    private final String user;
    private final String allowed;
    private final String key;
    private String status = "Not Logged";
    private String action;
    private String challenge;
    private String login;

    /** user: who is logged on; allowed: whose commands it takes; key: the computer's challenge key. */
    public Workstation(BluetoothDevice device, String user, String allowed, String key) {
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
            String[] fields = message.split("&");
            action = fields[0].split("=")[1];
            login = fields[1].split("=")[1];
            challenge = String.format("%016X", RANDOM.nextLong());
            return "Challenge=" + challenge + "&ChallengeVersion=1\r";
        }
        if (!login.equals(allowed)) {
            return "Wrong user";
        }
        if (!message.equals("Response=" + response(key, challenge))) {
            return "Failed";
        }
        // Logon and UnLock leave the session connected, Lock locks it; Logoff, Reboot and Shutdown end it
        status = action.equals("Lock") ? "Lock" : action.equals("Logon") || action.equals("UnLock") ? "Connected" : "Not Logged";
        return "OK";
    }

    /** The response to a challenge under a computer's key: the first 8 bytes of HMAC-SHA256, in hex. */
    public static String response(String key, String challenge) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
        byte[] h = mac.doFinal(challenge.getBytes());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            s.append(String.format("%02X", h[i]));
        }
        return s.toString();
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
