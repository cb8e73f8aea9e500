/*
 * Binds layout fragment_news_details: inflate builds the tree, and bind gathers twelve required
 * children from under the ConstraintLayout root into public final fields. The children are five
 * TextViews, two ImageViews, three Buttons, a MaterialToolbar and a VeilLayout from the
 * androidveil library. The lookups are nested ifs, so the first one that returns null stops the
 * chain and bind throws a NullPointerException naming that id. Only a fully found set reaches the
 * private constructor.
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
import com.skydoves.androidveil.VeilLayout;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_news_details, written by hand in the shape the build plugin generates.
 */
public final class FragmentNewsDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every field is non-null once built, because the constructor is private and only bind calls
     * it, after all twelve lookups have succeeded.
     */
    @NonNull
    public final Button closeButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView errorTextTitle;

    @NonNull
    public final ImageView ivErrorIcon;

    @NonNull
    public final ImageView ivNewsImage;

    @NonNull
    public final TextView newsDate;

    @NonNull
    public final TextView newsText;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final Button sourceButton;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Assigned to a VeilLayout. A view with the id veilLayout of another type throws
     * ClassCastException at its lookup instead of taking the missing-id path.
     */
    @NonNull
    public final VeilLayout veilLayout;

    private FragmentNewsDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton, @NonNull TextView errorText, @NonNull TextView errorTextTitle, @NonNull ImageView ivErrorIcon, @NonNull ImageView ivNewsImage, @NonNull TextView newsDate, @NonNull TextView newsText, @NonNull TextView newsTitle, @NonNull Button retryButton, @NonNull Button sourceButton, @NonNull MaterialToolbar toolbar, @NonNull VeilLayout veilLayout) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.errorText = errorText;
        this.errorTextTitle = errorTextTitle;
        this.ivErrorIcon = ivErrorIcon;
        this.ivNewsImage = ivNewsImage;
        this.newsDate = newsDate;
        this.newsText = newsText;
        this.newsTitle = newsTitle;
        this.retryButton = retryButton;
        this.sourceButton = sourceButton;
        this.toolbar = toolbar;
        this.veilLayout = veilLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with attach set to false: the root gets no parent layout
        // params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the returned view is the layout's own root. The
        // addView step attaches it afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_news_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewsDetailsBinding bind(@NonNull View rootView) {
        // Set before each lookup; the value left when the nesting falls through is the id of the
        // first view not found.
        int id;
        // Lookups run in alphabetical id order, from closeButton to veilLayout, and this order
        // decides which id is reported when several are missing.
        id = R.id.closeButton;
        Button closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText != null) {
                id = R.id.errorTextTitle;
                TextView errorTextTitle = ViewBindings.findChildViewById(rootView, id);
                if (errorTextTitle != null) {
                    id = R.id.ivErrorIcon;
                    ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
                    if (ivErrorIcon != null) {
                        id = R.id.ivNewsImage;
                        ImageView ivNewsImage = ViewBindings.findChildViewById(rootView, id);
                        if (ivNewsImage != null) {
                            id = R.id.newsDate;
                            TextView newsDate = ViewBindings.findChildViewById(rootView, id);
                            if (newsDate != null) {
                                id = R.id.newsText;
                                TextView newsText = ViewBindings.findChildViewById(rootView, id);
                                if (newsText != null) {
                                    id = R.id.newsTitle;
                                    TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (newsTitle != null) {
                                        id = R.id.retryButton;
                                        Button retryButton = ViewBindings.findChildViewById(rootView, id);
                                        if (retryButton != null) {
                                            id = R.id.sourceButton;
                                            Button sourceButton = ViewBindings.findChildViewById(rootView, id);
                                            if (sourceButton != null) {
                                                id = R.id.toolbar;
                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = R.id.veilLayout;
                                                    // This is the last of the twelve lookups. Because
                                                    // the chain is nested, a missing veilLayout is
                                                    // detected only after all eleven earlier views were
                                                    // found.
                                                    VeilLayout veilLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (veilLayout != null) {
                                                        // Constructor arguments follow the same order as the
                                                        // lookups, and the cast requires the inflated root
                                                        // to be a ConstraintLayout.
                                                        return new FragmentNewsDetailsBinding((ConstraintLayout) rootView, closeButton, errorText, errorTextTitle, ivErrorIcon, ivNewsImage, newsDate, newsText, newsTitle, retryButton, sourceButton, toolbar, veilLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with newsDate and newsText both missing, the chain stops at newsDate, so
        // the message names only id/newsDate and newsText is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
