/*
 * Static helpers for runtime permissions in the enrollment wizard. getPermissionStatus classifies
 * a permission as granted, denied or blocked, requestPermission asks the system for it, and
 * requestModifyPermission shows a dialog explaining why it is needed. The status constants 0–2 are
 * what getPermissionStatus returns. The tag constants 3–6 select the explanation text in
 * requestModifyPermission. For the phone-state and SMS tags, that dialog ends the process once the
 * user dismisses it.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.IntDef;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.caltebex.ssox.R;
import net.caltebex.ssox.settings.Trace;

public class AndroidPermission {

    public static final int GRANTED = 0;
    public static final int DENIED  = 1;
    public static final int BLOCKED  = 2;

    public static final int READ_PHONE_STATE_TAG = 3;
    public static final int LOCATION_TAG = 4;
    public static final int STORAGE_TAG = 5;
    public static final int READ_SMS_TAG = 6;

    /** The permissions asked for once already, each under its name. */
    private static final String REQUESTED_SETTING_NAME = "requested_permissions";

    /**
     * SOURCE retention makes this a lint-time check only: callers returning or passing other ints
     * where a PermissionStatus is expected get flagged, and nothing of it remains at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GRANTED, BLOCKED, DENIED})
    public @interface PermissionStatus {}

    @PermissionStatus
    public static int getPermissionStatus(Activity activity, String androidPermissionName) {
        Trace.i(1, ">> AndroidPermission::getPermissionStatus Activity " + activity.getClass().getSimpleName() + " Permission: " + androidPermissionName);
        if(ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            // No rationale to show after an earlier request means the user chose not to be asked
            // again; before any request there is none either
            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName)
                    && activity.getSharedPreferences(REQUESTED_SETTING_NAME, Context.MODE_PRIVATE).getBoolean(androidPermissionName, false)) {
                Trace.i(2, "<< AndroidPermission::getPermissionStatus Permission blocked");
                return BLOCKED;
            }
            Trace.i(2, "<< AndroidPermission::getPermissionStatus Permission denied");
            return DENIED;
        }

        Trace.i(2, "<< AndroidPermission::getPermissionStatus Permission granted");
        return GRANTED;
    }

    public static void requestPermission(Activity activity, String androidPermissionName, int requestCode) {
        Trace.i(1, ">> AndroidPermission::requestPermission Activity " + activity.getClass().getSimpleName() + " Permission: " + androidPermissionName + " Tag: " + requestCode);
        // Skips the request when the permission is already granted. The user's answer is not
        // returned here; it arrives later in the activity's onRequestPermissionsResult with the
        // same requestCode.
        if(ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            setRequested(activity, androidPermissionName);
            ActivityCompat.requestPermissions(
                    activity, new String[] { androidPermissionName }, requestCode
            );
        }
        Trace.i(2, "<< AndroidPermission::requestPermission");
    }

    /**
     * Records that the permission is being asked for, which getPermissionStatus needs to tell a
     * blocked permission from one never asked; a fragment asking for one itself calls it too.
     */
    public static void setRequested(Activity activity, String androidPermissionName) {
        activity.getSharedPreferences(REQUESTED_SETTING_NAME, Context.MODE_PRIVATE).edit().putBoolean(androidPermissionName, true).apply();
    }

    public static void requestModifyPermission(Activity activity, int tag) {
        Trace.i(1, ">> AndroidPermission::requestModifyPermission Activity " + activity.getClass().getSimpleName() + " Tag: " + tag);
        // The dialog is created but not shown until all text and the button are set at the end.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(activity.getString(R.string.permission_denied));

        // A tag outside the four known values leaves the dialog with its title and button only,
        // and no message.
        switch(tag) {
            case AndroidPermission.READ_PHONE_STATE_TAG:
                dialog.setMessage(activity.getString(R.string.permission_explanation));
                break;
            case AndroidPermission.LOCATION_TAG:
                dialog.setMessage(activity.getString(R.string.permission_location_explanation));
                break;
            case AndroidPermission.STORAGE_TAG:
                dialog.setMessage(activity.getString(R.string.permission_storage_explanation));
                break;
            case AndroidPermission.READ_SMS_TAG:
                dialog.setMessage("Permission requise");
                break;
        }

        dialog.setButton(activity.getString(R.string.MSG_GLOBAL_OK_BTN), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The dialog is closed first; for the phone-state and SMS tags, System.exit(0)
                // then terminates the whole process instead of returning to the activity.
                dialog.cancel();
                // The app cannot run without these permissions
                if(tag == AndroidPermission.READ_PHONE_STATE_TAG || tag == AndroidPermission.READ_SMS_TAG) {
                    System.exit(0);
                }
            }
        });
        dialog.show();
        Trace.i(2, "<< AndroidPermission::requestModifyPermission");
    }
}
