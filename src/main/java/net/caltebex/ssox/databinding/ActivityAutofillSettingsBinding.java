/*
 * Holds direct references to the views of the activity_autofill_settings layout, so callers read
 * fields instead of searching by id. Either inflate variant creates the view tree and passes it to
 * bind. bind looks up every required child by id in a fixed order and hands them all to the
 * private constructor. bind can also be called alone on a tree inflated elsewhere. An instance
 * always has every field set, because bind throws before construction when any view is missing,
 * and the fields never change afterwards.
 */
package net.caltebex.ssox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.caltebex.ssox.R;

@SuppressWarnings("checkstyle:JavadocVariable")
@SuppressLint({"NonConstantResourceId", "UnknownNullness"})
public final class ActivityAutofillSettingsBinding implements ViewBinding {
    // The top view of the layout, returned by getRoot. bind casts the view it receives to
    // ConstraintLayout, so a root of another type fails there with ClassCastException rather than
    // with the missing-id message.
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView labelLogin;

    @NonNull
    public final TextView labelLoginHint;

    @NonNull
    public final TextView labelLoginIdEntry;

    @NonNull
    public final TextView labelLoginText;

    @NonNull
    public final TextView labelPackagename;

    @NonNull
    public final TextView labelPassword;

    @NonNull
    public final TextView labelPasswordHint;

    @NonNull
    public final TextView labelPasswordIdEntry;

    @NonNull
    public final TextView labelPasswordText;

    @NonNull
    public final LinearLayout layoutPackagename;

    @NonNull
    public final TextView loginHint;

    @NonNull
    public final TextView loginIdEntry;

    @NonNull
    public final TextView loginText;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView packageName;

    @NonNull
    public final TextView passwordHint;

    @NonNull
    public final TextView passwordIdEntry;

    @NonNull
    public final TextView passwordText;

    // Private, so instances come only from bind, which has already found each argument. It only
    // stores references and does no lookups of its own.
    private ActivityAutofillSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelLogin,
            @NonNull TextView labelLoginHint, @NonNull TextView labelLoginIdEntry, @NonNull TextView labelLoginText,
            @NonNull TextView labelPackagename, @NonNull TextView labelPassword, @NonNull TextView labelPasswordHint,
            @NonNull TextView labelPasswordIdEntry, @NonNull TextView labelPasswordText,
            @NonNull LinearLayout layoutPackagename, @NonNull TextView loginHint, @NonNull TextView loginIdEntry,
            @NonNull TextView loginText, @NonNull Button okButton, @NonNull TextView packageName,
            @NonNull TextView passwordHint, @NonNull TextView passwordIdEntry, @NonNull TextView passwordText) {
        this.rootView = rootView;
        this.labelLogin = labelLogin;
        this.labelLoginHint = labelLoginHint;
        this.labelLoginIdEntry = labelLoginIdEntry;
        this.labelLoginText = labelLoginText;
        this.labelPackagename = labelPackagename;
        this.labelPassword = labelPassword;
        this.labelPasswordHint = labelPasswordHint;
        this.labelPasswordIdEntry = labelPasswordIdEntry;
        this.labelPasswordText = labelPasswordText;
        this.layoutPackagename = layoutPackagename;
        this.loginHint = loginHint;
        this.loginIdEntry = loginIdEntry;
        this.loginText = loginText;
        this.okButton = okButton;
        this.packageName = packageName;
        this.passwordHint = passwordHint;
        this.passwordIdEntry = passwordIdEntry;
        this.passwordText = passwordText;
    }

    // Returns the same ConstraintLayout that was passed to bind. Adding it to a window or parent
    // is left to the caller unless inflate already attached it.
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached anywhere.
    @NonNull
    public static ActivityAutofillSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // parent may be null only when attachToParent is false.
    @NonNull
    public static ActivityAutofillSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflated root itself is returned and gets
        // layout parameters from parent. It is then added by hand below, and that step throws
        // NullPointerException if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.activity_autofill_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so a layout missing any required id fails here with the
        // same exception as a direct bind call.
        return bind(root);
    }

    // Looks up each child in field order and stops at the first missing one. For example, if
    // label_login is found but label_login_hint is not, the block exits with id holding
    // label_login_hint's id, and the exception names that resource.
    @NonNull
    public static ActivityAutofillSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so it still holds the last id tried after a break.
        // Each lookup assigns it before searching, which is what makes the error name the right
        // view.
        int id;
        // Leaving this block by break is the only path to the exception below. Control never falls
        // off its end, because the block finishes with a return.
        missingId: {
            id = R.id.label_login;
            TextView labelLogin = ViewBindings.findChildViewById(rootView, id);
            if (labelLogin == null) {
                break missingId;
            }

            id = R.id.label_login_hint;
            TextView labelLoginHint = ViewBindings.findChildViewById(rootView, id);
            if (labelLoginHint == null) {
                break missingId;
            }

            id = R.id.label_login_id_entry;
            TextView labelLoginIdEntry = ViewBindings.findChildViewById(rootView, id);
            if (labelLoginIdEntry == null) {
                break missingId;
            }

            id = R.id.label_login_text;
            TextView labelLoginText = ViewBindings.findChildViewById(rootView, id);
            if (labelLoginText == null) {
                break missingId;
            }

            id = R.id.label_packagename;
            TextView labelPackagename = ViewBindings.findChildViewById(rootView, id);
            if (labelPackagename == null) {
                break missingId;
            }

            id = R.id.label_password;
            TextView labelPassword = ViewBindings.findChildViewById(rootView, id);
            if (labelPassword == null) {
                break missingId;
            }

            id = R.id.label_password_hint;
            TextView labelPasswordHint = ViewBindings.findChildViewById(rootView, id);
            if (labelPasswordHint == null) {
                break missingId;
            }

            id = R.id.label_password_id_entry;
            TextView labelPasswordIdEntry = ViewBindings.findChildViewById(rootView, id);
            if (labelPasswordIdEntry == null) {
                break missingId;
            }

            id = R.id.label_password_text;
            TextView labelPasswordText = ViewBindings.findChildViewById(rootView, id);
            if (labelPasswordText == null) {
                break missingId;
            }

            id = R.id.layout_packagename;
            LinearLayout layoutPackagename = ViewBindings.findChildViewById(rootView, id);
            if (layoutPackagename == null) {
                break missingId;
            }

            id = R.id.login_hint;
            TextView loginHint = ViewBindings.findChildViewById(rootView, id);
            if (loginHint == null) {
                break missingId;
            }

            id = R.id.login_id_entry;
            TextView loginIdEntry = ViewBindings.findChildViewById(rootView, id);
            if (loginIdEntry == null) {
                break missingId;
            }

            id = R.id.login_text;
            TextView loginText = ViewBindings.findChildViewById(rootView, id);
            if (loginText == null) {
                break missingId;
            }

            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.package_name;
            TextView packageName = ViewBindings.findChildViewById(rootView, id);
            if (packageName == null) {
                break missingId;
            }

            id = R.id.password_hint;
            TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
            if (passwordHint == null) {
                break missingId;
            }

            id = R.id.password_id_entry;
            TextView passwordIdEntry = ViewBindings.findChildViewById(rootView, id);
            if (passwordIdEntry == null) {
                break missingId;
            }

            id = R.id.password_text;
            TextView passwordText = ViewBindings.findChildViewById(rootView, id);
            if (passwordText == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned a view. The cast is the only check
            // on the root's type.
            return new ActivityAutofillSettingsBinding((ConstraintLayout) rootView, labelLogin, labelLoginHint,
                    labelLoginIdEntry, labelLoginText, labelPackagename, labelPassword, labelPasswordHint,
                    labelPasswordIdEntry, labelPasswordText, layoutPackagename, loginHint, loginIdEntry, loginText,
                    okButton, packageName, passwordHint, passwordIdEntry, passwordText);
        }
        // Converts the numeric id into its full resource name, so the message says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying that name, so a caller catching it can see
        // which required id was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
