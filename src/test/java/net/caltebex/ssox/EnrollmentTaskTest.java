/*
 * Runs a whole enrolment through EnrollmentTask against the stub server: retrieveDomains, then
 * enroll, then finalize. Each callback result goes into an AtomicReference, and Phone.await drives
 * the main looper until that reference is set. Between the domain lookup and enroll, both static
 * clients in Servers are reset to null. This means enroll and finalize must work with only the
 * domain, login and activation code set. The test finishes by checking the stored UPN, the
 * server's confirmed flag for the last enrolled device, and that an OTP generated from the
 * returned key passes the server's check.
 */
package net.caltebex.ssox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.caltebex.ssox.enrollment.EnrollmentTask;
import net.caltebex.ssox.mobile.AndroidDeviceFile;
import net.caltebex.ssox.mobile.XOTP;
import net.caltebex.ssox.settings.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.HostRunner;

/** Enrolment against the server stand-in through the app's own EnrollmentTask. */
@RunWith(HostRunner.class)
public class EnrollmentTaskTest {

    @Test
    public void enrolsAndGeneratesAnOtpThatTheServerAccepts() {
        SSOX app = (SSOX) RuntimeEnvironment.getApplication();
        Servers.setInternalClient(Phone.url());
        Servers.setExternalClient("");
        EnrollmentTask task = new EnrollmentTask(app);

        AtomicReference<List<String>> domains = new AtomicReference<>();
        task.retrieveDomains(new EnrollmentTask.RetrieveDomains() {
            @Override public void success(List<String> list) { domains.set(list); }
            // A failure callback throws, so any server error fails the test instead of leaving
            // await to time out.
            @Override public void failure(String message) { throw new AssertionError(message); }
        });
        Phone.await(() -> domains.get() != null);
        assertEquals(List.of("CALTEBEX", "LAB"), domains.get());

        // the process restarts before the activation step: no client is built yet
        ReflectionHelpers.setStaticField(Servers.class, "mInternalClient", null);
        ReflectionHelpers.setStaticField(Servers.class, "mExternalClient", null);
        Servers.setDomain("CALTEBEX");
        task.setLogin("alice");
        task.setActivationCode("ACT-1234");
        AtomicReference<String> privateKey = new AtomicReference<>();
        task.enroll(new EnrollmentTask.Enroll() {
            @Override public void success(String key, String deviceKey, String conditions) {
                // The device key is stored here, inside the enroll callback, so it is saved before
                // finalize starts.
                AndroidDeviceFile.saveDeviceKey(app, deviceKey);
                privateKey.set(key);
            }
            @Override public void failure(String message) { throw new AssertionError(message); }
        });
        Phone.await(() -> privateKey.get() != null);

        AtomicReference<Boolean> finalized = new AtomicReference<>();
        task.finalize(new EnrollmentTask.Finalize() {
            @Override public void success() { finalized.set(true); }
            @Override public void failure(String message) { throw new AssertionError(message); }
        });
        Phone.await(() -> finalized.get() != null);

        assertEquals("alice@caltebex.net", new AndroidDeviceFile(app).GetUPN());
        assertTrue(Phone.device().confirmed);
        // The OTP comes from the private key that the enroll callback returned, and is checked
        // against the device the stub enrolled last.
        assertTrue(Phone.server().validOtp(Phone.device(), XOTP.Generate(privateKey.get())));
    }
}
