/*
 * Calls the X* proxy classes directly, using payloads that AuthServer.seal encrypts to a device's
 * public key. enrol creates an XEnrollment and finalizes it with a sealed key=value block and a
 * UPN. The block holds the device id, seed, OTP size, PIN flags and PIN policy, and later calls
 * read back the files that finalizing writes. Most tests check both the value given by the right
 * key and the empty or zero value given by a wrong one.
 */
package net.caltebex.ssox.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;

import stub.AuthServer;
import stub.HostRunner;

/** The native library through its proxies, with what a server sends sealed for this device. */
@RunWith(HostRunner.class)
public class NativeLibraryTest {

    /**
     * Container and config fields are Base64 inside plain separators, so a semicolon or newline
     * inside a value does not split it.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    /**
     * otpSize becomes OTPSize in the payload. ForcePin and PinNumeric are 1, and the policy set
     * here accepts "1234" while refusing three digits, seven digits or a letter.
     */
    private XEnrollment enrol(String otpSize) throws Exception {
        XEnrollment e = new XEnrollment("alice", "ACT-1234", "UID");
        e.finalizeEnrollment(AuthServer.seal(e.GetPublicKey(), "DeviceID=D1\nSeed=3132333435363738393031323334353637383930\nOTPSize="
                + otpSize + "\nForcePin=1\nPinNumeric=1\nPinPolicy=4/6/0/4/0\n"), "alice@caltebex.net");
        return e;
    }

    @Test
    public void enrolmentWritesTheDeviceFileAndTheOtpMaterial() throws Exception {
        // Before any enrolment, the device file gives a null update code.
        assertNull(new XDeviceFile("UID", "").GetUpdateCode());
        XEnrollment e = enrol("8");
        // The device file opens with the enrolment's device key. Opened under another key, it
        // gives an empty login.
        XDeviceFile device = new XDeviceFile("UID", e.GetDeviceKey());
        assertEquals("alice@caltebex.net", device.GetUPN());
        assertEquals(e.GetUpdateCode(), device.GetUpdateCode());
        assertEquals("D1", device.GetDeviceID());
        assertEquals("", new XDeviceFile("UID", "another key").GetLogin());
        assertTrue(XPin.IsForced());
        assertTrue(XPin.IsNumeric());

        String otp = XOTP.Generate(e.GetPrivateKey());
        // OTPSize=8 gives eight characters, and two calls in a row give the same value.
        assertEquals(8, otp.length());
        assertEquals(otp, XOTP.Generate(e.GetPrivateKey()));
        // A private key from an enrolment never finalized gives an empty OTP.
        assertEquals("", XOTP.Generate(new XEnrollment("x", "y", "z").GetPrivateKey()));
        assertEquals(8, XOTP.GenerateFakeOTP().length());
        // RFC 4226 test vector
        assertEquals("755224", XOTP.Generate("3132333435363738393031323334353637383930", 0, 6));
    }

    @Test
    public void containerOpensWithThePrivateKeyOnly() throws Exception {
        XEnrollment e = enrol("8");
        // The container is stored as version 3 with one line of three Base64 fields, whose values
        // hold a semicolon and a newline.
        new XContainerFile().Store(3, AuthServer.seal(e.GetPublicKey(), b64("mail") + ";" + b64("al;ice") + ";" + b64("p\nw") + "\n"));
        XContainerFile file = new XContainerFile();
        assertEquals(3, file.GetVersion());
        XContainer container = file.GetContainer(e.GetPrivateKey());
        assertEquals(1, container.Count());
        XAccount account = new XAccount(container.GetAccountAtIndex(0));
        assertEquals("al;ice", account.GetLogin());
        assertEquals("p\nw", account.GetPassword());
        // A wrong private key opens a container with zero accounts rather than throwing.
        assertEquals(0, file.GetContainer(new XEnrollment("x", "y", "z").GetPrivateKey()).Count());
    }

    @Test
    public void challengeResponseIsSixteenCharactersAndRepeatable() throws Exception {
        XEnrollment e = enrol("8");
        XChallengeFile store = new XChallengeFile();
        // The trailing comma leaves two computers, not three.
        store.setComputerList("PC1,PC2,");
        store.setEncryptedData(AuthServer.seal(e.GetPublicKey(), "PC1=k1\nPC2=k2\n"));
        XChallengeFile file = new XChallengeFile();
        assertEquals(2, file.Count());
        assertEquals("PC2", file.GetComputerAtIndex(1).GetName());
        // The response is 16 characters, whatever the letter case of the challenge. It differs
        // between computers for the same challenge, and it is empty under a key that is not valid.
        String r = file.GetChallenge("PC1", e.GetPrivateKey()).ComputeResponse("ABCD1234EFGH5678");
        assertEquals(16, r.length());
        assertEquals(r, file.GetChallenge("PC1", e.GetPrivateKey()).ComputeResponse("abcd1234efgh5678"));
        assertFalse(r.equals(file.GetChallenge("PC2", e.GetPrivateKey()).ComputeResponse("ABCD1234EFGH5678")));
        assertEquals("", file.GetChallenge("PC1", "not a key").ComputeResponse("ABCD1234EFGH5678"));
    }

    @Test
    public void pinPolicyAcceptsAndRefuses() throws Exception {
        enrol("8");
        assertTrue(XPin.CheckPinPolicy("1234"));
        assertFalse(XPin.CheckPinPolicy("123"));
        assertFalse(XPin.CheckPinPolicy("1234567"));
        assertFalse(XPin.CheckPinPolicy("12a4"));
        // The two-argument form checks against the policy given, not the enrolled one. "Passw0rd"
        // passes where "password", with no capital or digit, is refused.
        assertTrue(XPin.CheckPinPolicy("anything", ""));
        assertTrue(XPin.CheckPinPolicy("a", "0/0/0/0/0/0"));
        assertTrue(XPin.CheckPinPolicy("Passw0rd", "8/16/1/1/1/0"));
        assertFalse(XPin.CheckPinPolicy("password", "8/16/1/1/1/0"));
    }

    @Test
    public void secretUnwrapsWithItsKeyAndDecryptsToNothingOtherwise() {
        XSecret secret = new XSecret();
        // A new secret is wrapped under "1234key". Only that key unwraps it, and a wrong key or an
        // empty ciphertext decrypts to "".
        String wrapped = secret.GetEncryptedSecret("1234key");
        String value = secret.Encrypt("line1\nline2");
        assertEquals("line1\nline2", new XSecret(wrapped, "1234key").Decrypt(value));
        assertEquals("", new XSecret(wrapped, "9999key").Decrypt(value));
        assertEquals("", new XSecret(wrapped, "1234key").Decrypt(""));
    }

    @Test
    public void configFileMapsPackagesAndUrlsToServices() {
        // The config is Base64 of an INI-like text. Each url value lists comma-separated patterns
        // with * wildcards, so a package name or a URL prefix maps to its services.
        new XConfigFile().Store(b64("[Version]\nVersion=5\n[dropbox]\nurl=https://www.dropbox.com*,com.dropbox.android\n"
                + "list_of_services=dropbox\n[mail]\nurl=com.mail.*\nlist_of_services=mail,webmail\n"));
        XConfigFile config = new XConfigFile();
        assertEquals("dropbox", config.GetServiceList("com.dropbox.android"));
        assertEquals("dropbox", config.GetServiceList("https://www.dropbox.com/login"));
        assertEquals("mail,webmail", config.GetServiceList("com.mail.app"));
        assertEquals("", config.GetServiceList("org.other"));
    }
}
