/*
 * Opens the applications list after the PIN and reaches each account's screen through
 * AccountActivity, then checks the clipboard copies, a modification and an addition. Each save is
 * expected both on Phone.server() and in the local container read back with the key for PIN
 * "1234". Another case starts ApplicationActivity directly with the account name, private key and
 * right as extras, and a wrong PIN must leave the list without an adapter.
 */
package net.caltebex.ssox.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;


import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.keyboard.KeyboardKey;
import net.caltebex.ssox.menu.MainActivity;
import net.caltebex.ssox.mobile.AndroidSecret;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.mobile.XContainer;
import net.caltebex.ssox.mobile.XContainerFile;
import net.caltebex.ssox.pin.ExpiringLruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.HostRunner;

/** Stored accounts: PIN, the applications, reveal and copy, modify an account, add one. */
@RunWith(HostRunner.class)
public class AccountsTest {

    /**
     * Enrolment always uses PIN "1234", but the list is unlocked with the PIN given, so a wrong
     * one can be tried.
     */
    private static MainActivity applications(String pin) {
        MainActivity main = Phone.enrolled("alice", "ACT-1234", "1234");
        Phone.open(main, R.id.menu_apps);
        Phone.pin(pin);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static AccountActivity open(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.applicationListView);
        // A view from the adapter is passed because performItemClick needs one; position and id
        // are both the index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // A confirmation dialog may follow the click; it is accepted only when it is the latest
        // dialog and still showing, so a list without one goes straight to the started activity.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent account = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AccountActivity.class, account).setup().get();
    }

    /**
     * A linear scan of the container by name; null when no account has that name, which lets the
     * add check poll until one appears.
     */
    private static XAccount stored(Context context, String name) {
        XContainer container = new XContainerFile().GetContainer(new AndroidSecret(context, "1234").readPrivateKey());
        for (int i = 0; i < container.Count(); i++) {
            XAccount account = new XAccount(container.GetAccountAtIndex(i));
            if (account.GetName().equals(name)) {
                return account;
            }
        }
        return null;
    }

    private static void save(AccountActivity account, String login, String password) {
        ((TextView) account.findViewById(R.id.loginText)).setText(login);
        ((TextView) account.findViewById(R.id.passwordText)).setText(password);
        account.findViewById(R.id.modifyButton).performClick();
        // Consumes the popup that follows the save, so the next Phone.popup call reads a later
        // message.
        Phone.popup();
    }

    @Test
    public void showsCopiesModifiesAndAddsAccounts() {
        MainActivity main = applications("1234");
        ListView list = main.findViewById(R.id.applicationListView);
        assertEquals(3, list.getAdapter().getCount());

        AccountActivity dropbox = open(main, 0);
        dropbox.findViewById(R.id.copyLoginButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) dropbox.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("alice@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dropbox.findViewById(R.id.copyPasswordButton).performClick();
        assertEquals("Dr0pbox-secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(main.getString(R.string.modify_acccount), ((TextView) dropbox.findViewById(R.id.modifyButton)).getText().toString());
        save(dropbox, "alice@mail.example", "N3w-secret");
        // The server keeps each account as a two-entry array of login and password under the
        // service name.
        assertArrayEquals(new String[] {"alice@mail.example", "N3w-secret"}, Phone.server().users.get("alice").accounts.get("dropbox"));
        // The local container is updated after the server, so the check waits until it holds the
        // new password.
        Phone.await(() -> "N3w-secret".equals(stored(main, "dropbox").GetPassword()));

        // Position 2 is webmail, which has no stored account yet; saving it adds one.
        AccountActivity webmail = open(main, 2);
        save(webmail, "alice.web", "W3bmail");
        Phone.await(() -> stored(main, "webmail") != null);
        assertEquals("alice.web", stored(main, "webmail").GetLogin());
    }

    @Test
    public void applicationScreenOpensItsAccountAfterThePin() {
        // A single-entry cache that keeps values for 120000 ms, set before enrolment so no earlier
        // entry is reused.
        KeyboardKey.cache = new ExpiringLruCache<>(1, 120000L);
        MainActivity main = Phone.enrolled("alice", "ACT-1234", "1234");
        String key = new AndroidSecret(main, "1234").readPrivateKey();
        // The key from PIN "1234" finds exactly one stored account for dropbox.
        assertEquals(1, AccountTask.RetrieveAccountOnThread("dropbox", key).size());

        Intent start = new Intent(main, ApplicationActivity.class).putExtra(ApplicationActivity.ACCOUNT_NAME, "dropbox")
                .putExtra(ApplicationActivity.PRIVATE_KEY, key).putExtra(ApplicationActivity.APP_RIGHT, "RW");
        ApplicationActivity screen = Robolectric.buildActivity(ApplicationActivity.class, start).setup().get();
        ListView list = screen.findViewById(R.id.accountListView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Opening the account asks for the PIN again before AccountActivity is started.
        Phone.pin("1234");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Dr0pbox-secret", ((TextView) account.findViewById(R.id.passwordText)).getText().toString());
    }

    @Test
    public void wrongPinShowsNoApplication() {
        MainActivity main = applications("9999");
        assertEquals(main.getString(R.string.wrong_pin_code_error), Phone.popup());
        // With the wrong PIN the list is never filled, so it has no adapter at all.
        assertNull(((ListView) main.findViewById(R.id.applicationListView)).getAdapter());
    }
}
