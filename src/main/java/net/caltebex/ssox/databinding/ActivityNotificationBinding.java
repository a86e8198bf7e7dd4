/*
 * Holds typed references to the views of the activity_notification layout, whose root is a
 * ScrollView. It covers text views, three IconButtons, a PIN EditText, validate and cancel buttons
 * and a linear container. Either inflate method builds the tree and calls bind, which looks up
 * each child by id in a fixed order and throws on the first absent one. The scroll view itself is
 * taken from the root instead of looked up, and every field is set once by the private
 * constructor.
 */
package net.caltebex.ssox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;

import net.caltebex.ssox.R;

@SuppressWarnings("checkstyle:JavadocVariable")
@SuppressLint({"NonConstantResourceId", "UnknownNullness"})
public final class ActivityNotificationBinding implements ViewBinding {
    // Same object as the public scrollView field.
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button cancelButton;

    // Typed as IconButton, so the view with id info_icon must be one for the assignment in bind to
    // succeed. The same holds for time_icon and user_icon.
    @NonNull
    public final IconButton infoIcon;

    @NonNull
    public final TextView infoTextView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView loginTextView;

    @NonNull
    public final TextView messageTextView;

    @NonNull
    public final EditText pinEditText;

    // Refers to the root itself, which bind never looks up by id.
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final IconButton timeIcon;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final IconButton userIcon;

    @NonNull
    public final Button validateButton;

    @NonNull
    public final TextView wrongPinLabel;

    // Receives rootView and scrollView as the same ScrollView and stores both without comparing
    // them.
    private ActivityNotificationBinding(@NonNull ScrollView rootView, @NonNull Button cancelButton,
            @NonNull IconButton infoIcon, @NonNull TextView infoTextView, @NonNull LinearLayout linearLayout,
            @NonNull TextView loginTextView, @NonNull TextView messageTextView, @NonNull EditText pinEditText,
            @NonNull ScrollView scrollView, @NonNull IconButton timeIcon, @NonNull TextView timeTextView,
            @NonNull IconButton userIcon, @NonNull Button validateButton, @NonNull TextView wrongPinLabel) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.infoIcon = infoIcon;
        this.infoTextView = infoTextView;
        this.linearLayout = linearLayout;
        this.loginTextView = loginTextView;
        this.messageTextView = messageTextView;
        this.pinEditText = pinEditText;
        this.scrollView = scrollView;
        this.timeIcon = timeIcon;
        this.timeTextView = timeTextView;
        this.userIcon = userIcon;
        this.validateButton = validateButton;
        this.wrongPinLabel = wrongPinLabel;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the layout's root is returned. It is added to parent only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Runs twelve lookups plus the root cast. If pinEditText is absent, the six lookups before it
    // succeed, the rest never run, and the exception names pinEditText.
    @NonNull
    public static ActivityNotificationBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id that was
        // not found.
        int id;
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.info_icon;
            IconButton infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.infoTextView;
            TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
            if (infoTextView == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.loginTextView;
            TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
            if (loginTextView == null) {
                break missingId;
            }

            id = R.id.messageTextView;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.pinEditText;
            EditText pinEditText = ViewBindings.findChildViewById(rootView, id);
            if (pinEditText == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so id is not reassigned here. The cast
            // throws ClassCastException if the root is not a ScrollView, before the remaining
            // lookups run.
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.time_icon;
            IconButton timeIcon = ViewBindings.findChildViewById(rootView, id);
            if (timeIcon == null) {
                break missingId;
            }

            id = R.id.timeTextView;
            TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.user_icon;
            IconButton userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.validateButton;
            Button validateButton = ViewBindings.findChildViewById(rootView, id);
            if (validateButton == null) {
                break missingId;
            }

            id = R.id.wrongPinLabel;
            TextView wrongPinLabel = ViewBindings.findChildViewById(rootView, id);
            if (wrongPinLabel == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. rootView is cast again and passed
            // alongside scrollView, the same object.
            return new ActivityNotificationBinding((ScrollView) rootView, cancelButton, infoIcon, infoTextView,
                    linearLayout, loginTextView, messageTextView, pinEditText, scrollView, timeIcon, timeTextView,
                    userIcon, validateButton, wrongPinLabel);
        }
        // Names the first missing id among the twelve that are looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
