package net.caltebex.ssox.pin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import java.util.concurrent.atomic.AtomicReference;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.mobile.AndroidSecret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stub.HostRunner;

/** Unlock by fingerprint: the touch prompt, then the private key's biometric copy. */
@RunWith(HostRunner.class)
public class FingerPrintTest {

    @Test
    public void touchUnlocksThePrivateKey() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Phone.enrol(screen.getApplication(), "alice", "ACT-1234", "1234");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        AtomicReference<String> key = new AtomicReference<>();
        new FingerPrint(screen) {
            @Override
            public void success(String decryptedData) {
                key.set(decryptedData);
            }

            @Override
            public void cancel() {
                key.set("cancelled");
            }
        }.fingerprint();
        ((ShadowFingerprintManager) Shadow.extract(screen.getSystemService(FingerprintManager.class))).authenticationSucceeds();
        assertEquals(new AndroidSecret(screen, "1234").readPrivateKey(), key.get());
    }
}
