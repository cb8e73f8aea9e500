/*
 * Binds the dialog_points layout, a ConstraintLayout holding four MaterialTextView items, and
 * exposes each as a final field. Both inflate overloads funnel into bind, which finds itemDelete,
 * itemEdit, itemHide and itemShare in that order and throws on the first absent. The public
 * constructor also lets callers wrap views they found themselves, with no checks.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout dialog_points, written by hand in the shape the build plugin generates.
 */
public final class DialogPointsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView itemDelete;

    @NonNull
    public final MaterialTextView itemEdit;

    @NonNull
    public final MaterialTextView itemHide;

    @NonNull
    public final MaterialTextView itemShare;

    /**
     * All four parameters share one type, so the compiler cannot catch a swapped argument. The
     * order here matches both the fields and bind.
     */
    public DialogPointsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView itemDelete, @NonNull MaterialTextView itemEdit, @NonNull MaterialTextView itemHide, @NonNull MaterialTextView itemShare) {
        this.rootView = rootView;
        this.itemDelete = itemDelete;
        this.itemEdit = itemEdit;
        this.itemHide = itemHide;
        this.itemShare = itemShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the result is this layout's own root. Attaching is done by hand
        // below and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_points, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPointsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets every failed lookup jump to one error path with id still set. If
        // itemHide is absent, itemShare is never looked up and the message ends in id/itemHide.
        missingId: {
            id = R.id.itemDelete;
            MaterialTextView itemDelete = ViewBindings.findChildViewById(rootView, id);
            if (itemDelete == null) {
                break missingId;
            }
            id = R.id.itemEdit;
            MaterialTextView itemEdit = ViewBindings.findChildViewById(rootView, id);
            if (itemEdit == null) {
                break missingId;
            }
            id = R.id.itemHide;
            MaterialTextView itemHide = ViewBindings.findChildViewById(rootView, id);
            if (itemHide == null) {
                break missingId;
            }
            id = R.id.itemShare;
            MaterialTextView itemShare = ViewBindings.findChildViewById(rootView, id);
            if (itemShare == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new DialogPointsBinding((ConstraintLayout) rootView, itemDelete, itemEdit, itemHide, itemShare);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
