/*
 * Inflates or binds the main activity layout and exposes its bottom navigation and its navigation
 * host. inflate creates the view tree and passes it to bind. bind finds both required children, or
 * throws with the resource name of the one missing.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import ru.obtavia.app.R;

/**
 * View binding of layout activity_main, written by hand in the shape the build plugin generates.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FragmentContainerView navHost;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigation, @NonNull FragmentContainerView navHost) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.navHost = navHost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply the layout params;
        // attaching is a separate addView below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so a failed lookup leaves it naming that view. If
        // bottomNavigation is found but navHost is not, id is R.id.navHost.
        int id = R.id.bottomNavigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation != null) {
            id = R.id.navHost;
            FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
            if (navHost != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, navHost);
            }
        }
        // Reached only when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
