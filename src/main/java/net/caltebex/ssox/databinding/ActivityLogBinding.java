/*
 * Holds typed references to the views of the activity_log layout: a switch, two material buttons,
 * a spinner, a scroll view, a text view, a toolbar and a linear container. The inflate methods
 * build the view tree and hand it to bind. bind looks each view up by id and throws at the first
 * absent one; otherwise it passes all eight to the private constructor. Fields are final and set
 * once.
 */
package net.caltebex.ssox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import net.caltebex.ssox.R;

@SuppressWarnings("checkstyle:JavadocVariable")
@SuppressLint({"NonConstantResourceId", "UnknownNullness"})
public final class ActivityLogBinding implements ViewBinding {
    // The view passed to bind, cast to CoordinatorLayout and returned by getRoot.
    @NonNull
    private final CoordinatorLayout rootView;

    // Typed as MaterialSwitch, so the view with id activateLogCheckBox must be one. Otherwise bind
    // fails with ClassCastException.
    @NonNull
    public final MaterialSwitch activateLogCheckBox;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MaterialButton deleteLogButton;

    @NonNull
    public final ScrollView logScrollView;

    @NonNull
    public final Spinner logSpinner;

    @NonNull
    public final MaterialButton sendReportButton;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final MaterialToolbar toolbar;

    // Private, so only bind creates instances, after all eight views were found.
    private ActivityLogBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialSwitch activateLogCheckBox,
            @NonNull LinearLayout contentLayout, @NonNull MaterialButton deleteLogButton,
            @NonNull ScrollView logScrollView, @NonNull Spinner logSpinner, @NonNull MaterialButton sendReportButton,
            @NonNull TextView textView3, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.activateLogCheckBox = activateLogCheckBox;
        this.contentLayout = contentLayout;
        this.deleteLogButton = deleteLogButton;
        this.logScrollView = logScrollView;
        this.logSpinner = logSpinner;
        this.sendReportButton = sendReportButton;
        this.textView3 = textView3;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout's root. Attaching it by
        // hand afterwards needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Lookups run in field order. If deleteLogButton is missing, activateLogCheckBox and
    // content_layout are found first, and the exception names deleteLogButton.
    @NonNull
    public static ActivityLogBinding bind(@NonNull View rootView) {
        // Outlives the labelled block, so after a break it still holds the id of the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.activateLogCheckBox;
            MaterialSwitch activateLogCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (activateLogCheckBox == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.deleteLogButton;
            MaterialButton deleteLogButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteLogButton == null) {
                break missingId;
            }

            id = R.id.logScrollView;
            ScrollView logScrollView = ViewBindings.findChildViewById(rootView, id);
            if (logScrollView == null) {
                break missingId;
            }

            id = R.id.logSpinner;
            Spinner logSpinner = ViewBindings.findChildViewById(rootView, id);
            if (logSpinner == null) {
                break missingId;
            }

            id = R.id.send_report_button;
            MaterialButton sendReportButton = ViewBindings.findChildViewById(rootView, id);
            if (sendReportButton == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view. The root must be a
            // CoordinatorLayout for the cast to succeed.
            return new ActivityLogBinding((CoordinatorLayout) rootView, activateLogCheckBox, contentLayout,
                    deleteLogButton, logScrollView, logSpinner, sendReportButton, textView3, toolbar);
        }
        // Resource name of the first missing id, used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
