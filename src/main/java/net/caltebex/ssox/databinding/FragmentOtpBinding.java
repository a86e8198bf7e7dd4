/*
 * Exposes the views of the fragment_otp layout as typed fields. The RelativeLayout root holds two
 * plain Button views, a MaterialButtonToggleGroup, a MaterialButton, a text input with its
 * TextInputLayout, and a MaterialTextView. inflate creates the tree and passes it to bind, which
 * must find all seven children by id before the private constructor runs.
 */
package net.caltebex.ssox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import net.caltebex.ssox.R;

public final class FragmentOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView descriptionTextView;

  /**
   * Typed as a plain Button; bind resolves it by its own id rather than through serverToggle.
   */
  @NonNull
  public final Button externServerBtn;

  @NonNull
  public final MaterialButton generateButton;

  @NonNull
  public final Button internServerBtn;

  /**
   * otpText is the TextInputEditText and otpTextView its TextInputLayout. The latter is found
   * under the id otp_text_view, while every other id here matches its field name.
   */
  @NonNull
  public final TextInputEditText otpText;

  @NonNull
  public final TextInputLayout otpTextView;

  @NonNull
  public final MaterialButtonToggleGroup serverToggle;

  private FragmentOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView descriptionTextView, @NonNull Button externServerBtn,
      @NonNull MaterialButton generateButton, @NonNull Button internServerBtn,
      @NonNull TextInputEditText otpText, @NonNull TextInputLayout otpTextView,
      @NonNull MaterialButtonToggleGroup serverToggle) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.externServerBtn = externServerBtn;
    this.generateButton = generateButton;
    this.internServerBtn = internServerBtn;
    this.otpText = otpText;
    this.otpTextView = otpTextView;
    this.serverToggle = serverToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The root is added to parent only when attachToParent is true, and
    // parent must then be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written to id just before its search, so a break leaves the first missing one
    // there. Searches run from descriptionTextView to serverToggle.
    missingId: {
      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.externServerBtn;
      Button externServerBtn = ViewBindings.findChildViewById(rootView, id);
      if (externServerBtn == null) {
        break missingId;
      }

      id = R.id.generateButton;
      MaterialButton generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.internServerBtn;
      Button internServerBtn = ViewBindings.findChildViewById(rootView, id);
      if (internServerBtn == null) {
        break missingId;
      }

      id = R.id.otpText;
      TextInputEditText otpText = ViewBindings.findChildViewById(rootView, id);
      if (otpText == null) {
        break missingId;
      }

      id = R.id.otp_text_view;
      TextInputLayout otpTextView = ViewBindings.findChildViewById(rootView, id);
      if (otpTextView == null) {
        break missingId;
      }

      id = R.id.serverToggle;
      MaterialButtonToggleGroup serverToggle = ViewBindings.findChildViewById(rootView, id);
      if (serverToggle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of fragment_otp is not a RelativeLayout.
      return new FragmentOtpBinding((RelativeLayout) rootView, descriptionTextView, externServerBtn,
          generateButton, internServerBtn, otpText, otpTextView, serverToggle);
    }
    // For instance, if serverToggle is absent after the other six were found, id is
    // R.id.serverToggle. The message is "Missing required view with ID: " followed by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
