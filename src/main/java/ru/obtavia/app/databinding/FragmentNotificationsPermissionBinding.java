package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_notifications_permission, written by hand in the shape the build
 * plugin generates.
 */
public final class FragmentNotificationsPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button allowButton;

    @NonNull
    public final Button skipButton;

    private FragmentNotificationsPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull Button allowButton, @NonNull Button skipButton) {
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
    public static FragmentNotificationsPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notifications_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsPermissionBinding bind(@NonNull View rootView) {
        int id = R.id.allowButton;
        Button allowButton = ViewBindings.findChildViewById(rootView, id);
        if (allowButton != null) {
            id = R.id.skipButton;
            Button skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton != null) {
                return new FragmentNotificationsPermissionBinding((LinearLayout) rootView, allowButton, skipButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
