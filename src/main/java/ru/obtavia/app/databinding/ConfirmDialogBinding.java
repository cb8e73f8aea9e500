/*
 * Inflates or binds the confirm dialog layout and exposes its two buttons and three text views.
 * bind looks up the five views in a fixed order, and either builds the binding or throws naming
 * the first view it could not find.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout confirm_dialog, written by hand in the shape the build plugin generates.
 */
public final class ConfirmDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnNo;

    @NonNull
    public final MaterialButton btnYes;

    @NonNull
    public final MaterialTextView tvBoldText;

    @NonNull
    public final MaterialTextView tvDescription;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * The constructor is public, so a binding can also be built from views found elsewhere.
     */
    public ConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNo, @NonNull MaterialButton btnYes, @NonNull MaterialTextView tvBoldText, @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.tvBoldText = tvBoldText;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply the layout params;
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        int id;
        // Inside the labelled block, any failed lookup breaks straight to the exception that
        // follows it, while a complete set returns from inside the block.
        missingId: {
            // Each lookup stores its id first. If tvDescription is missing, id is
            // R.id.tvDescription and that name is thrown, even though btnNo, btnYes and tvBoldText
            // were found.
            id = R.id.btnNo;
            // The generic result is cast to MaterialButton on assignment, so a view of another
            // type with this id throws ClassCastException rather than the missing-view error.
            MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }
            id = R.id.btnYes;
            MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }
            id = R.id.tvBoldText;
            MaterialTextView tvBoldText = ViewBindings.findChildViewById(rootView, id);
            if (tvBoldText == null) {
                break missingId;
            }
            id = R.id.tvDescription;
            MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root is cast only after all five lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ConfirmDialogBinding((ConstraintLayout) rootView, btnNo, btnYes, tvBoldText, tvDescription, tvTitle);
        }
        // Only one missing view is reported per call: the first one in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
