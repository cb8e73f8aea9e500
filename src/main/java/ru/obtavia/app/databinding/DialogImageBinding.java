/*
 * Binds the dialog_image layout, a FrameLayout whose single required child is ivDialogImage, and
 * exposes that child as a field. Both inflate overloads funnel into bind, and the private
 * constructor leaves bind as the only way to build an instance.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.obtavia.app.R;

/**
 * View binding of layout dialog_image, written by hand in the shape the build plugin generates.
 */
public final class DialogImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivDialogImage;

    private DialogImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDialogImage) {
        this.rootView = rootView;
        this.ivDialogImage = ivDialogImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ivDialogImage;
        // findChildViewById searches below rootView only, so the root carrying this id does not
        // count. With a single view there is no labelled block; id just keeps its value for the
        // error message.
        ImageView ivDialogImage = ViewBindings.findChildViewById(rootView, id);
        if (ivDialogImage != null) {
            return new DialogImageBinding((FrameLayout) rootView, ivDialogImage);
        }
        // getResourceName gives the full package:id/entry form, so the message ends in
        // id/ivDialogImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
