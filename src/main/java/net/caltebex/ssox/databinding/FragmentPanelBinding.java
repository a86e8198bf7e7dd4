/*
 * Binds the fragment_panel layout: a RelativeLayout root with a TextView and a ListView, both
 * required. inflate builds the tree, and bind looks up both children by id before the private
 * constructor stores them. Callers can therefore use descriptionTextView and panelListView without
 * null checks.
 */
package net.caltebex.ssox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.caltebex.ssox.R;

public final class FragmentPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ListView panelListView;

  /**
   * Reached only from bind, after both lookups have returned views.
   */
  private FragmentPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ListView panelListView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.panelListView = panelListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. Attaching happens only when
    // the flag is true, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // descriptionTextView is checked before panelListView, so if both are absent the exception
    // names descriptionTextView.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.panelListView;
      ListView panelListView = ViewBindings.findChildViewById(rootView, id);
      if (panelListView == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new FragmentPanelBinding((RelativeLayout) rootView, descriptionTextView,
          panelListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
