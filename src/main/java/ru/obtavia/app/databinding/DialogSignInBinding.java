/*
 * Wraps the LinearLayout root of dialog_sign_in and holds no child views, so callers reach any
 * child through getRoot(). Both inflate overloads lead to bind, which only checks for null and
 * casts.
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
import ru.obtavia.app.R;

/**
 * View binding of layout dialog_sign_in, written by hand in the shape the build plugin generates. SignInDialog looks btn_continue up itself.
 */
public final class DialogSignInBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogSignInBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent with attach set to false so the root gets the parent's layout params. The
        // addView step below then attaches it, and parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignInBinding bind(@NonNull View rootView) {
        // Rejects a null root up front, because casting null would succeed and leave getRoot()
        // returning null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DialogSignInBinding((LinearLayout) rootView);
    }
}
