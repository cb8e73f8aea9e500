/*
 * Binds layout fragment_news: inflate builds the tree, and bind collects six required children
 * under the ConstraintLayout root and passes them to the private constructor. bind uses nested ifs
 * instead of a labelled block, with the same effect: the chain stops at the first lookup that
 * returns null and falls through to a NullPointerException naming that id. The children are two
 * TextViews, an ImageView, a Button, a MaterialToolbar and a VeilRecyclerFrameView from the
 * androidveil library.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.skydoves.androidveil.VeilRecyclerFrameView;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_news, written by hand in the shape the build plugin generates.
 */
public final class FragmentNewsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView errorTextTitle;

    @NonNull
    public final ImageView ivErrorIcon;

    @NonNull
    public final VeilRecyclerFrameView recyclerView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentNewsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorText, @NonNull TextView errorTextTitle, @NonNull ImageView ivErrorIcon, @NonNull VeilRecyclerFrameView recyclerView, @NonNull Button retryButton, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.errorTextTitle = errorTextTitle;
        this.ivErrorIcon = ivErrorIcon;
        this.recyclerView = recyclerView;
        this.retryButton = retryButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment is the separate addView step, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewsBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so whichever lookup returns null leaves its own id here
        // for the message at the end.
        int id;
        id = R.id.errorText;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText != null) {
            id = R.id.errorTextTitle;
            TextView errorTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTextTitle != null) {
                id = R.id.ivErrorIcon;
                ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivErrorIcon != null) {
                    id = R.id.recyclerView;
                    // Assigned to a VeilRecyclerFrameView rather than a RecyclerView, so the field
                    // holds the veil wrapper. A view with this id of another type fails here with
                    // ClassCastException.
                    VeilRecyclerFrameView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.retryButton;
                        Button retryButton = ViewBindings.findChildViewById(rootView, id);
                        if (retryButton != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The only return path. It is reached when all six lookups are
                                // non-null, and the cast requires a ConstraintLayout root.
                                return new FragmentNewsBinding((ConstraintLayout) rootView, errorText, errorTextTitle, ivErrorIcon, recyclerView, retryButton, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // For example, if errorText and errorTextTitle exist but ivErrorIcon is absent, id is
        // R.id.ivErrorIcon here and the message ends with id/ivErrorIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
