/*
 * Foreground service behind the accessibility fill: while a known service's login screen is in
 * front, it shows a small button over the other apps. A tap opens the accessibility unlock screen
 * while no key is held in KeyboardKey, and otherwise asks SSOXAccessibilityService to fill the
 * fields with the first matching account: an accessibility event of package "FillRequestEvent",
 * whose texts are the login and the password, handed in-process to the connected service (the
 * system would neither deliver an event of that type nor keep that package).
 */
package net.caltebex.ssox.floatingWidget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

import java.util.List;

import net.caltebex.ssox.R;
import net.caltebex.ssox.accessibility.AuthActivity;
import net.caltebex.ssox.accessibility.AuthActivity_PinNumeric;
import net.caltebex.ssox.accessibility.SSOXAccessibilityService;
import net.caltebex.ssox.container.AccountTask;
import net.caltebex.ssox.keyboard.KeyboardKey;
import net.caltebex.ssox.mobile.XAccount;
import net.caltebex.ssox.mobile.XPin;
import net.caltebex.ssox.settings.Trace;

public class FloatingViewService extends Service {

    private static final String CHANNEL_ID = "floating_view";
    private static final int NOTIFICATION_ID = 1;

    private WindowManager mWindowManager;
    private Button mFloatingView;
    private String mServiceList;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Trace.i(1, ">> FloatingViewService::onStartCommand");

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.accessibility_service_label))
                .build();
        startForeground(NOTIFICATION_ID, notification);

        if (intent != null && intent.hasExtra("service_list")) {
            mServiceList = intent.getStringExtra("service_list");
        }
        if (mFloatingView == null) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mFloatingView = new Button(this);
            mFloatingView.setText(R.string.app_name);
            mFloatingView.setOnClickListener(v -> onFloatingViewClick());
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            mWindowManager.addView(mFloatingView, params);
        }

        Trace.i(2, "<< FloatingViewService::onStartCommand");
        return START_NOT_STICKY;
    }

    private void onFloatingViewClick() {
        String key = new KeyboardKey().getKey();
        if (key == null) {
            Intent unlock = new Intent(this, XPin.IsNumeric() ? AuthActivity_PinNumeric.class : AuthActivity.class);
            unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(unlock);
            return;
        }

        List<XAccount> accounts = AccountTask.RetrieveAccount(mServiceList, key);
        SSOXAccessibilityService service = SSOXAccessibilityService.connected;
        if (accounts.isEmpty() || service == null) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName("FillRequestEvent");
        event.getText().add(accounts.get(0).GetLogin());
        event.getText().add(accounts.get(0).GetPassword());
        service.onAccessibilityEvent(event);
    }

    @Override
    public void onDestroy() {
        if (mFloatingView != null) {
            mWindowManager.removeView(mFloatingView);
        }
        super.onDestroy();
    }
}
