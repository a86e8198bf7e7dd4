/*
 * Wraps the fragment_changepin layout, whose LinearLayout root holds three EditText fields and a
 * Button. inflate builds the tree, and bind resolves each child by id. bind creates the object
 * only when all four are found, so callers can use the public fields without null checks.
 */
package net.caltebex.ssox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.caltebex.ssox.R;

public final class FragmentChangepinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText oldPinCode;

  @NonNull
  public final EditText pinCode;

  @NonNull
  public final EditText pinCodeConfirmation;

  /**
   * Only bind calls this, so the four fields are never null once set.
   */
  private FragmentChangepinBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull EditText oldPinCode, @NonNull EditText pinCode,
      @NonNull EditText pinCodeConfirmation) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.oldPinCode = oldPinCode;
    this.pinCode = pinCode;
    this.pinCodeConfirmation = pinCodeConfirmation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangepinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangepinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the inflater, but the root is attached by hand afterwards
    // and only when attachToParent is true. A true flag with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_changepin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangepinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are searched in the order next_button, old_pin_code, pin_code, pin_code_confirmation.
    // The labeled block exits at the first miss, with that id still held in id.
    missingId: {
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.old_pin_code;
      EditText oldPinCode = ViewBindings.findChildViewById(rootView, id);
      if (oldPinCode == null) {
        break missingId;
      }

      id = R.id.pin_code;
      EditText pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      id = R.id.pin_code_confirmation;
      EditText pinCodeConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeConfirmation == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new FragmentChangepinBinding((LinearLayout) rootView, nextButton, oldPinCode, pinCode,
          pinCodeConfirmation);
    }
    // For instance, a layout lacking pin_code_confirmation yields a message ending in that id's
    // resource name, such as package:id/pin_code_confirmation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
