package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout popup_folder, written by hand in the shape the build plugin generates.
 */
public final class PopupFolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialTextView itemDelete;

    @NonNull
    public final MaterialTextView itemEdit;

    public PopupFolderBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView itemDelete, @NonNull MaterialTextView itemEdit) {
        this.rootView = rootView;
        this.itemDelete = itemDelete;
        this.itemEdit = itemEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupFolderBinding bind(@NonNull View rootView) {
        int id;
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
            return new PopupFolderBinding((LinearLayout) rootView, itemDelete, itemEdit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
