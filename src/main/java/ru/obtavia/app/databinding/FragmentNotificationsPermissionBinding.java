/*
 * Binds layout fragment_notifications_permission: bind looks up two required MaterialButtons under
 * the LinearLayout root and hands them, with the root, to the private constructor. inflate builds
 * the tree first and always goes through bind, so every binding from this class has both buttons
 * set.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_notifications_permission, written by hand in the shape the build plugin generates.
 */
public final class FragmentNotificationsPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton allowButton;

    @NonNull
    public final MaterialButton skipButton;

    private FragmentNotificationsPermissionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton allowButton, @NonNull MaterialButton skipButton) {
        this.rootView = rootView;
        this.allowButton = allowButton;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even when attaching, so the layout root itself is returned; the
        // addView below then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_notifications_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsPermissionBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out of this block. Returning from inside it is the
        // only way out when both buttons are found.
        missingId: {
            id = R.id.allowButton;
            MaterialButton allowButton = ViewBindings.findChildViewById(rootView, id);
            if (allowButton == null) {
                break missingId;
            }
            id = R.id.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout.
            return new FragmentNotificationsPermissionBinding((LinearLayout) rootView, allowButton, skipButton);
        }
        // If allowButton is missing, skipButton is never searched and the message names
        // id/allowButton; if only skipButton is missing, it names that one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
