/*
 * Inflates or wraps the item_folder layout and exposes an ImageView and a TextView under a
 * ConstraintLayout root. bind looks up icon and then title inside a labelled block and throws a
 * NullPointerException naming the first one absent. The constructor is public, so a caller can
 * also assemble an instance from views directly without going through bind's lookups.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import ru.obtavia.app.R;

/**
 * View binding of layout item_folder, written by hand in the shape the build plugin generates.
 */
public final class ItemFolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Stores the given views as they are with no null check, so the non-null guarantee holds only
     * for instances built by bind.
     */
    public ItemFolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding afterwards keeps the returned root as the item's own
        // ConstraintLayout even when attaching is requested.
        View root = inflater.inflate(R.layout.item_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFolderBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to that view's id; e.g. a
        // missing title leaves id equal to R.id.title.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only when both lookups returned non-null; the root is cast to
            // ConstraintLayout without a check.
            return new ItemFolderBinding((ConstraintLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
