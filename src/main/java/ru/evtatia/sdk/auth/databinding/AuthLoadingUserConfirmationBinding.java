/*
 * Finds the four views of the auth_loading_user_confirmation layout by id and holds them, with the
 * root LinearLayout, as final fields. inflate builds the layout and hands its root to bind. bind
 * looks up each id under the root and throws, naming the first id not found, so a binding exists
 * only with every view present.
 */
package ru.evtatia.sdk.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.evtatia.sdk.auth.R;
import ru.evtatia.sdk.gui.widget.TopBarDefault;

/**
 * View binding of layout auth_loading_user_confirmation, written by hand in the shape the build
 * plugin generates.
 */
public final class AuthLoadingUserConfirmationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button action;

    @NonNull
    public final TopBarDefault appBar;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    private AuthLoadingUserConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Button action,
            @NonNull TopBarDefault appBar, @NonNull TextView description, @NonNull TextView title) {
        this.rootView = rootView;
        this.action = action;
        this.appBar = appBar;
        this.description = description;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthLoadingUserConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so layout params still come from parent; the root is added
        // by hand only when asked, and bind runs either way.
        View root = inflater.inflate(R.layout.auth_loading_user_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthLoadingUserConfirmationBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so leaving the block leaves id at the missing
        // view; when all four are found, the method returns from inside.
        missingId: {
            id = R.id.action;
            Button action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }
            id = R.id.app_bar;
            TopBarDefault appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout with another root type fails here.
            return new AuthLoadingUserConfirmationBinding((LinearLayout) rootView, action, appBar, description, title);
        }
        // getResourceName gives the id's package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
