/*
 * The Robolectric host that plays the phone, for the tests and the start: Robolectric's runner
 * with the keystore stand-in registered before the app is created.
 */
package stub;

import java.security.Security;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

public class HostRunner extends RobolectricTestRunner {
    static {
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
