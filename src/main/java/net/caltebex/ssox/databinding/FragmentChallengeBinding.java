/*
 * Gives typed access to the views of the fragment_challenge layout. inflate builds the view tree
 * and hands it to bind. bind finds every required child by id before the private constructor runs,
 * so a returned object has all eleven child fields set. The RelativeLayout root is kept private
 * and exposed through getRoot, which is what a caller places on screen. The fields are final, so
 * one instance mirrors one inflated tree.
 */
package net.caltebex.ssox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.joanzapata.iconify.widget.IconButton;

import net.caltebex.ssox.R;

public final class FragmentChallengeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconButton delete;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final MaterialButton generateButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputEditText responseText;

  /**
   * Named spinner but typed TextInputLayout; bind looks it up under R.id.spinner.
   */
  @NonNull
  public final TextInputLayout spinner;

  /**
   * tabCRCha1 to tabCRCha4 are four separate TextInputEditText views, each bound to its own id;
   * bind fails if any one of them is absent.
   */
  @NonNull
  public final TextInputEditText tabCRCha1;

  @NonNull
  public final TextInputEditText tabCRCha2;

  @NonNull
  public final TextInputEditText tabCRCha3;

  @NonNull
  public final TextInputEditText tabCRCha4;

  @NonNull
  public final MaterialTextView tabCRChallengeLabel;

  /**
   * Private so that only bind creates an instance, after it has confirmed that every view is
   * present.
   */
  private FragmentChallengeBinding(@NonNull RelativeLayout rootView, @NonNull IconButton delete,
      @NonNull MaterialTextView descriptionTextView, @NonNull MaterialButton generateButton,
      @NonNull LinearLayout linearLayout, @NonNull TextInputEditText responseText,
      @NonNull TextInputLayout spinner, @NonNull TextInputEditText tabCRCha1,
      @NonNull TextInputEditText tabCRCha2, @NonNull TextInputEditText tabCRCha3,
      @NonNull TextInputEditText tabCRCha4, @NonNull MaterialTextView tabCRChallengeLabel) {
    this.rootView = rootView;
    this.delete = delete;
    this.descriptionTextView = descriptionTextView;
    this.generateButton = generateButton;
    this.linearLayout = linearLayout;
    this.responseText = responseText;
    this.spinner = spinner;
    this.tabCRCha1 = tabCRCha1;
    this.tabCRCha2 = tabCRCha2;
    this.tabCRCha3 = tabCRCha3;
    this.tabCRCha4 = tabCRCha4;
    this.tabCRChallengeLabel = tabCRChallengeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching is requested; parent still supplies the root's
    // layout params, and the root is added by hand below. When attachToParent is true, parent must
    // not be null, or parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the first
    // absent view's id. Lookups run in field order, from delete to tabCRChallengeLabel.
    missingId: {
      id = R.id.delete;
      IconButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.generateButton;
      MaterialButton generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.responseText;
      TextInputEditText responseText = ViewBindings.findChildViewById(rootView, id);
      if (responseText == null) {
        break missingId;
      }

      id = R.id.spinner;
      TextInputLayout spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tabCRCha1;
      TextInputEditText tabCRCha1 = ViewBindings.findChildViewById(rootView, id);
      if (tabCRCha1 == null) {
        break missingId;
      }

      id = R.id.tabCRCha2;
      TextInputEditText tabCRCha2 = ViewBindings.findChildViewById(rootView, id);
      if (tabCRCha2 == null) {
        break missingId;
      }

      id = R.id.tabCRCha3;
      TextInputEditText tabCRCha3 = ViewBindings.findChildViewById(rootView, id);
      if (tabCRCha3 == null) {
        break missingId;
      }

      id = R.id.tabCRCha4;
      TextInputEditText tabCRCha4 = ViewBindings.findChildViewById(rootView, id);
      if (tabCRCha4 == null) {
        break missingId;
      }

      id = R.id.tabCRChallengeLabel;
      MaterialTextView tabCRChallengeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabCRChallengeLabel == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new FragmentChallengeBinding((RelativeLayout) rootView, delete, descriptionTextView,
          generateButton, linearLayout, responseText, spinner, tabCRCha1, tabCRCha2, tabCRCha3,
          tabCRCha4, tabCRChallengeLabel);
    }
    // Reached only through a break. For example, with generateButton absent, id is
    // R.id.generateButton and the message ends with its resource name in the form
    // package:id/generateButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
