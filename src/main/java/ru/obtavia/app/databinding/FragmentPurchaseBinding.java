/*
 * Wraps the fragment_purchase layout, whose only referenced view is its FrameLayout root, so bind
 * does no child lookups and cannot fail for a missing id.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_purchase, written by hand in the shape the build plugin generates.
 */
public final class FragmentPurchaseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentPurchaseBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so layout params can be built; attaching, if asked, happens next
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPurchaseBinding bind(@NonNull View rootView) {
        // The only check is this cast: a root other than FrameLayout throws ClassCastException.
        return new FragmentPurchaseBinding((FrameLayout) rootView);
    }
}
