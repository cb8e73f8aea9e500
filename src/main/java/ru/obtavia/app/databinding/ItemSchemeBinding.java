/*
 * Inflates or wraps the item_scheme layout and exposes twelve views under a ConstraintLayout root:
 * five MaterialButtons, two ImageViews, a LinearLayout, a LinearProgressIndicator and three
 * TextViews. bind resolves them in alphabetical field order through nested null checks and calls
 * the private constructor only after the last one is found. Because that constructor is reachable
 * only from bind, every field in any instance is non-null. The binding holds references only and
 * sets no state on the views.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import ru.obtavia.app.R;

/**
 * View binding of layout item_scheme, written by hand in the shape the build plugin generates.
 */
public final class ItemSchemeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton buyButton;

    @NonNull
    public final MaterialButton downloadButton;

    /**
     * Resolved by its own id as a view in its own right; bind does not look inside it for further
     * children.
     */
    @NonNull
    public final LinearLayout downloadingContent;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView ivUpdateIndicator;

    @NonNull
    public final MaterialButton openButton;

    /**
     * Held as found; the binding sets neither progress values nor visibility on it.
     */
    @NonNull
    public final LinearProgressIndicator progress;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLoadSize;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final MaterialButton updateButton;

    /**
     * Parameters follow the same alphabetical order as the lookups in bind, which matters because
     * several share a type and a swapped argument would still compile.
     */
    private ItemSchemeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton buyButton, @NonNull MaterialButton downloadButton, @NonNull LinearLayout downloadingContent, @NonNull ImageView imageView, @NonNull ImageView ivUpdateIndicator, @NonNull MaterialButton openButton, @NonNull LinearProgressIndicator progress, @NonNull TextView tvDate, @NonNull TextView tvLoadSize, @NonNull TextView tvName, @NonNull MaterialButton updateButton) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.buyButton = buyButton;
        this.downloadButton = downloadButton;
        this.downloadingContent = downloadingContent;
        this.imageView = imageView;
        this.ivUpdateIndicator = ivUpdateIndicator;
        this.openButton = openButton;
        this.progress = progress;
        this.tvDate = tvDate;
        this.tvLoadSize = tvLoadSize;
        this.tvName = tvName;
        this.updateButton = updateButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSchemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams during inflation; when attachToParent is true it must
     * be non-null, as the view is then added with addView.
     */
    @NonNull
    public static ItemSchemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so inflate returns the item's root rather than
        // the parent.
        View root = inflater.inflate(R.layout.item_scheme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSchemeBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup; if the first seven lookups succeed and progress is
        // missing, id equals R.id.progress when control reaches the throw.
        int id;
        id = R.id.btnCancel;
        MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
        // Each nested if guards the next lookup, so later views are not searched once one is
        // missing and only the first absence is reported; a layout lacking both tvDate and tvName
        // names tvDate.
        if (btnCancel != null) {
            id = R.id.buyButton;
            MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton != null) {
                id = R.id.downloadButton;
                MaterialButton downloadButton = ViewBindings.findChildViewById(rootView, id);
                if (downloadButton != null) {
                    id = R.id.downloadingContent;
                    LinearLayout downloadingContent = ViewBindings.findChildViewById(rootView, id);
                    if (downloadingContent != null) {
                        id = R.id.imageView;
                        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = R.id.ivUpdateIndicator;
                            ImageView ivUpdateIndicator = ViewBindings.findChildViewById(rootView, id);
                            if (ivUpdateIndicator != null) {
                                id = R.id.openButton;
                                MaterialButton openButton = ViewBindings.findChildViewById(rootView, id);
                                if (openButton != null) {
                                    id = R.id.progress;
                                    LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
                                    if (progress != null) {
                                        id = R.id.tvDate;
                                        TextView tvDate = ViewBindings.findChildViewById(rootView, id);
                                        if (tvDate != null) {
                                            id = R.id.tvLoadSize;
                                            TextView tvLoadSize = ViewBindings.findChildViewById(rootView, id);
                                            if (tvLoadSize != null) {
                                                id = R.id.tvName;
                                                TextView tvName = ViewBindings.findChildViewById(rootView, id);
                                                if (tvName != null) {
                                                    id = R.id.updateButton;
                                                    MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (updateButton != null) {
                                                        // Reached only when all twelve lookups succeeded;
                                                        // the root is cast to ConstraintLayout without a
                                                        // check, so another root type throws
                                                        // ClassCastException.
                                                        return new ItemSchemeBinding((ConstraintLayout) rootView, btnCancel, buyButton, downloadButton, downloadingContent, imageView, ivUpdateIndicator, openButton, progress, tvDate, tvLoadSize, tvName, updateButton);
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
        // Resolves the last assigned id through the root view's Resources into its full resource
        // name, so the exception message names the missing view by its XML id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
