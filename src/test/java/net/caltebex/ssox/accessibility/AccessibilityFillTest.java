/*
 * Connects the accessibility service by hand, then feeds it content-changed events whose source is
 * a small node tree: a layout with email and password EditText nodes of a given package. For a
 * package that has a matching service, the service starts FloatingViewService with the service
 * list as an extra. The floating view that service adds opens AuthActivity, and after the right
 * PIN the next event and a tap on the button both send ACTION_SET_TEXT to the two nodes. The nodes
 * from the latest loginScreen call are kept in fields, so later checks read the actions performed
 * on exactly those nodes.
 */
package net.caltebex.ssox.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityInteractionClient;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import net.caltebex.ssox.Phone;
import net.caltebex.ssox.R;
import net.caltebex.ssox.floatingWidget.FloatingViewService;
import net.caltebex.ssox.keyboard.KeyboardKey;
import net.caltebex.ssox.pin.ExpiringLruCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import stub.HostRunner;

/** Accessibility fill: a known app's login screen, the floating button, the unlock screen, the fields set. */
@RunWith(HostRunner.class)
public class AccessibilityFillTest {
    /**
     * Created once per test in setUp and already connected, so every event reaches a service that
     * has its configuration.
     */
    private SSOXAccessibilityService service;
    /**
     * Replaced on every loginScreen call, so action counts cover only the latest screen's nodes.
     */
    private AccessibilityNodeInfo email;
    private AccessibilityNodeInfo password;

    @Before
    public void setUp() {
        // A fresh single-entry cache that keeps values for 120000 ms (two minutes) stops a key
        // unlocked in one test from carrying over into the next.
        KeyboardKey.cache = new ExpiringLruCache<>(1, 120000L);
        Phone.enrolled("alice", "ACT-1234", "1234");
        ShadowSettings.setCanDrawOverlays(true);
        service = Robolectric.buildService(SSOXAccessibilityService.class).create().get();
        // the system's side of the binding: it hands the service its configuration
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // The proxy returns info for getServiceInfo and null for every other call, so the
        // service's changes to its configuration land on the info object that is checked below.
        AccessibilityInteractionClient.addConnection(42, (IAccessibilityServiceConnection) Proxy.newProxyInstance(
                IAccessibilityServiceConnection.class.getClassLoader(), new Class<?>[] {IAccessibilityServiceConnection.class},
                (proxy, method, args) -> method.getName().equals("getServiceInfo") ? info : null), false);
        // The service finds its connection by this id, so it has to match the id registered above,
        // 42.
        ReflectionHelpers.setField(service, "mConnectionId", 42);
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        // Masking each flag out of info.flags checks that onServiceConnected turned on view id
        // reporting and the inclusion of views that are not important, whatever other flags it
        // set.
        assertEquals(AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS, info.flags & AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS);
        assertEquals(AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS, info.flags & AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS);
        // Each call removes one queued service start; emptying the queue means
        // getNextStartedService in the tests sees only starts caused by their own events.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services that the enrolment started
        }
    }

    /**
     * The resource name has the form "package:id/name", for example
     * "com.dropbox.android:id/email", the form the view ids reported through FLAG_REPORT_VIEW_IDS
     * take.
     */
    private static AccessibilityNodeInfo field(String packageName, String id) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(packageName);
        node.setClassName("android.widget.EditText");
        node.setViewIdResourceName(packageName + ":id/" + id);
        return node;
    }

    /** The login screen of an app comes in front. */
    private void loginScreen(String packageName) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(packageName);
        root.setClassName("android.widget.LinearLayout");
        email = field(packageName, "email");
        password = field(packageName, "password");
        shadowOf(root).addChild(email);
        shadowOf(root).addChild(password);
        // A content change whose source is the root node hands the service the whole tree, both
        // fields included.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        service.onAccessibilityEvent(event);
    }

    /**
     * Only the most recent action counts: it must be ACTION_SET_TEXT, and its text argument is
     * returned. With no action performed at all, index -1 makes get throw.
     */
    private static String setText(AccessibilityNodeInfo node) {
        List<Pair<Integer, android.os.Bundle>> actions = shadowOf(node).getPerformedActionsWithArgs();
        Pair<Integer, android.os.Bundle> last = actions.get(actions.size() - 1);
        assertEquals(AccessibilityNodeInfo.ACTION_SET_TEXT, (int) last.first);
        return last.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString();
    }

    private static View floatingButton(Intent start) {
        // Creating FloatingViewService and sending it one start command with the service's own
        // start intent makes it add its view to the window manager.
        Robolectric.buildService(FloatingViewService.class, start).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The most recently added window view is taken to be the floating button.
        return views.get(views.size() - 1);
    }

    @Test
    public void floatingButtonUnlocksThenFillsTheLoginScreen() {
        loginScreen("com.dropbox.android");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The start intent carries the matched service name "dropbox" under the "service_list"
        // extra.
        assertEquals("dropbox", start.getStringExtra("service_list"));
        View button = floatingButton(start);

        button.performClick();
        Intent unlock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, unlock).setup().get();
        ((EditText) auth.findViewById(R.id.pinEditText)).setText("9999");
        auth.findViewById(R.id.validateButton).performClick();
        // Moving the main looper clock ahead by a second lets the PIN check's posted work run
        // before the hint is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(auth.getString(R.string.wring_pin_code), ((EditText) auth.findViewById(R.id.pinEditText)).getHint().toString());
        ((EditText) auth.findViewById(R.id.pinEditText)).setText("1234");
        auth.findViewById(R.id.validateButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(auth.isFinishing());

        // the login screen's next event finds its fields and fills them; a tap fills them again
        loginScreen("com.dropbox.android");
        button.performClick();
        // Two actions on each field: one set by the fill on the new screen's event, one more set
        // by the tap.
        assertEquals(2, shadowOf(email).getPerformedActionsWithArgs().size());
        assertEquals(2, shadowOf(password).getPerformedActionsWithArgs().size());
        assertEquals("alice@mail.example", setText(email));
        assertEquals("Dr0pbox-secret", setText(password));
    }

    @Test
    public void appThatNoServiceMatchesGetsNoButton() {
        loginScreen("org.unknown.app");
        // No service start is queued for a package that no stored service matches, so no floating
        // button is created.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
