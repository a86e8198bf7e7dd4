/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * bind looks up a container, a navigation drawer and a toolbar by id, takes the drawer from the
 * root itself, then builds the instance. inflate creates the tree first and then calls bind.
 */
package net.caltebex.ssox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import net.caltebex.ssox.R;

@SuppressWarnings("checkstyle:JavadocVariable")
@SuppressLint({"NonConstantResourceId", "UnknownNullness"})
public final class ActivityMainBinding implements ViewBinding {
    // Same object as the public drawerLayout field, so getRoot and that field are two names for
    // one view.
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navigationDrawer;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container,
            @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationDrawer,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.navigationDrawer = navigationDrawer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, then added to parent only when attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root is used as the drawer instead of being looked up, so it can never be
            // reported missing. It is cast here and again in the constructor call, and both casts
            // throw ClassCastException if the root is not a DrawerLayout.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.navigation_drawer;
            NavigationView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
            if (navigationDrawer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityMainBinding((DrawerLayout) rootView, container, drawerLayout, navigationDrawer,
                    toolbar);
        }
        // Reports the first of container, navigation_drawer and toolbar that was not found, in
        // that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
