/*
 * Gives typed access to the fragment_computer layout: a RelativeLayout root holding an IconButton,
 * two MaterialTextView labels, a TextInputLayout and six ExtendedFloatingActionButton views. The
 * two inflate overloads build the view tree and pass it to bind. bind resolves all ten children by
 * id before the private constructor runs, and any absent child stops construction with a
 * NullPointerException naming its id. The fields are final, and getRoot exposes the root for
 * placing on screen.
 */
package net.caltebex.ssox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.joanzapata.iconify.widget.IconButton;

import net.caltebex.ssox.R;

public final class FragmentComputerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconButton bluetoothButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  /**
   * The six ExtendedFloatingActionButton fields share one type, so only the ids bind uses tell
   * them apart, from lockButton through shutdownButton.
   */
  @NonNull
  public final ExtendedFloatingActionButton lockButton;

  @NonNull
  public final ExtendedFloatingActionButton loginButton;

  @NonNull
  public final ExtendedFloatingActionButton logoutButton;

  @NonNull
  public final ExtendedFloatingActionButton rebootButton;

  @NonNull
  public final ExtendedFloatingActionButton refreshButton;

  @NonNull
  public final ExtendedFloatingActionButton shutdownButton;

  /**
   * Named spinner but typed TextInputLayout; it is found under R.id.spinner.
   */
  @NonNull
  public final TextInputLayout spinner;

  @NonNull
  public final MaterialTextView statusLabel;

  /**
   * Private, so the fields are set only from bind, after every lookup has returned a view.
   */
  private FragmentComputerBinding(@NonNull RelativeLayout rootView,
      @NonNull IconButton bluetoothButton, @NonNull MaterialTextView descriptionTextView,
      @NonNull ExtendedFloatingActionButton lockButton,
      @NonNull ExtendedFloatingActionButton loginButton,
      @NonNull ExtendedFloatingActionButton logoutButton,
      @NonNull ExtendedFloatingActionButton rebootButton,
      @NonNull ExtendedFloatingActionButton refreshButton,
      @NonNull ExtendedFloatingActionButton shutdownButton, @NonNull TextInputLayout spinner,
      @NonNull MaterialTextView statusLabel) {
    this.rootView = rootView;
    this.bluetoothButton = bluetoothButton;
    this.descriptionTextView = descriptionTextView;
    this.lockButton = lockButton;
    this.loginButton = loginButton;
    this.logoutButton = logoutButton;
    this.rebootButton = rebootButton;
    this.refreshButton = refreshButton;
    this.shutdownButton = shutdownButton;
    this.spinner = spinner;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComputerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the root is added below only when
    // requested. parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_computer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComputerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search, so breaking out leaves it at the first id that was not
    // found. Views are searched in field order, starting with bluetoothButton.
    missingId: {
      id = R.id.bluetoothButton;
      IconButton bluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.lockButton;
      ExtendedFloatingActionButton lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      ExtendedFloatingActionButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      ExtendedFloatingActionButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.rebootButton;
      ExtendedFloatingActionButton rebootButton = ViewBindings.findChildViewById(rootView, id);
      if (rebootButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ExtendedFloatingActionButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.shutdownButton;
      ExtendedFloatingActionButton shutdownButton = ViewBindings.findChildViewById(rootView, id);
      if (shutdownButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      TextInputLayout spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      MaterialTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, but only after all
      // ten children were found.
      return new FragmentComputerBinding((RelativeLayout) rootView, bluetoothButton,
          descriptionTextView, lockButton, loginButton, logoutButton, rebootButton, refreshButton,
          shutdownButton, spinner, statusLabel);
    }
    // For example, with refreshButton absent, the lookups up to rebootButton succeed and id holds
    // R.id.refreshButton. The message then ends with its resource name in the form
    // package:id/refreshButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
