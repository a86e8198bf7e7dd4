/*
 * Holds typed references to the views of the activity_change_pin layout: a toolbar, three
 * TextInputEditText fields, three TextInputLayouts, a next button and a CustomKeyboardView.
 * inflate creates the tree and passes it to bind. bind finds each required view by id in a fixed
 * order and builds the instance only when all nine are present. The root must be a
 * CoordinatorLayout, since bind casts it.
 */
package net.caltebex.ssox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.caltebex.ssox.R;
import net.caltebex.ssox.keyboard.CustomKeyboardView;

@SuppressWarnings("checkstyle:JavadocVariable")
@SuppressLint({"NonConstantResourceId", "UnknownNullness"})
public final class ActivityChangePinBinding implements ViewBinding {
    // Returned by getRoot. It is the same object bind received, cast to CoordinatorLayout.
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialToolbar changePinToolbar;

    @NonNull
    public final TextInputLayout confirmPinLayout;

    // Typed as CustomKeyboardView, so the view with id customKeyboardView must be that class or a
    // subclass. Otherwise the assignment in bind fails with ClassCastException.
    @NonNull
    public final CustomKeyboardView customKeyboardView;

    @NonNull
    public final TextInputLayout newPinLayout;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final TextInputEditText oldPinCode;

    @NonNull
    public final TextInputLayout oldPinLayout;

    @NonNull
    public final TextInputEditText pinCode;

    @NonNull
    public final TextInputEditText pinCodeConfirmation;

    // Private, and called only from bind after every argument was found.
    private ActivityChangePinBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar changePinToolbar,
            @NonNull TextInputLayout confirmPinLayout, @NonNull CustomKeyboardView customKeyboardView,
            @NonNull TextInputLayout newPinLayout, @NonNull MaterialButton nextButton,
            @NonNull TextInputEditText oldPinCode, @NonNull TextInputLayout oldPinLayout,
            @NonNull TextInputEditText pinCode, @NonNull TextInputEditText pinCodeConfirmation) {
        this.rootView = rootView;
        this.changePinToolbar = changePinToolbar;
        this.confirmPinLayout = confirmPinLayout;
        this.customKeyboardView = customKeyboardView;
        this.newPinLayout = newPinLayout;
        this.nextButton = nextButton;
        this.oldPinCode = oldPinCode;
        this.oldPinLayout = oldPinLayout;
        this.pinCode = pinCode;
        this.pinCodeConfirmation = pinCodeConfirmation;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the layout's own root comes back. It is added to parent
        // afterwards only if asked, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_change_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Tries ids from change_pin_toolbar through pin_code_confirmation, and the first one that
    // finds nothing sets the id reported in the exception. If only next_button is missing, the
    // four earlier lookups succeed and the message names next_button.
    @NonNull
    public static ActivityChangePinBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so its last value survives the break and identifies the
        // absent view.
        int id;
        missingId: {
            id = R.id.change_pin_toolbar;
            MaterialToolbar changePinToolbar = ViewBindings.findChildViewById(rootView, id);
            if (changePinToolbar == null) {
                break missingId;
            }

            id = R.id.confirm_pin_layout;
            TextInputLayout confirmPinLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmPinLayout == null) {
                break missingId;
            }

            id = R.id.customKeyboardView;
            CustomKeyboardView customKeyboardView = ViewBindings.findChildViewById(rootView, id);
            if (customKeyboardView == null) {
                break missingId;
            }

            id = R.id.new_pin_layout;
            TextInputLayout newPinLayout = ViewBindings.findChildViewById(rootView, id);
            if (newPinLayout == null) {
                break missingId;
            }

            id = R.id.next_button;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.old_pin_code;
            TextInputEditText oldPinCode = ViewBindings.findChildViewById(rootView, id);
            if (oldPinCode == null) {
                break missingId;
            }

            id = R.id.old_pin_layout;
            TextInputLayout oldPinLayout = ViewBindings.findChildViewById(rootView, id);
            if (oldPinLayout == null) {
                break missingId;
            }

            id = R.id.pin_code;
            TextInputEditText pinCode = ViewBindings.findChildViewById(rootView, id);
            if (pinCode == null) {
                break missingId;
            }

            id = R.id.pin_code_confirmation;
            TextInputEditText pinCodeConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (pinCodeConfirmation == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The cast fails with ClassCastException
            // if the root is not a CoordinatorLayout.
            return new ActivityChangePinBinding((CoordinatorLayout) rootView, changePinToolbar, confirmPinLayout,
                    customKeyboardView, newPinLayout, nextButton, oldPinCode, oldPinLayout, pinCode,
                    pinCodeConfirmation);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
