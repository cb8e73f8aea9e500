/*
 * Binds layout folder_dialog: inflate builds the view tree, and bind finds five required children
 * under its LinearLayout root and keeps them in public final fields. A binding is built only when
 * every child is present; the first missing one ends bind with a NullPointerException that names
 * that id. The constructor is public, so a caller that already holds the views can build a binding
 * without a lookup.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import ru.obtavia.app.R;
import ru.obtavia.app.ui.view.ColorPickerView;
import ru.obtavia.app.ui.view.IconPickerView;

/**
 * View binding of layout folder_dialog, written by hand in the shape the build plugin generates.
 */
public final class FolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnClose;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final ColorPickerView colorPicker;

    @NonNull
    public final TextInputEditText folderNameEditText;

    @NonNull
    public final IconPickerView iconPicker;

    public FolderBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnClose, @NonNull MaterialButton btnSave, @NonNull ColorPickerView colorPicker, @NonNull TextInputEditText folderNameEditText, @NonNull IconPickerView iconPicker) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSave = btnSave;
        this.colorPicker = colorPicker;
        this.folderNameEditText = folderNameEditText;
        this.iconPicker = iconPicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only so the root gets its layout params. Attachment happens in the next
        // step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.folder_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderBinding bind(@NonNull View rootView) {
        // Holds the id being searched at each step, so after a break it names the view that was
        // not found.
        int id;
        // Each lookup breaks out of this block on null. Control reaches the return inside only
        // when all five lookups succeed.
        missingId: {
            id = R.id.btnClose;
            MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.btnSave;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.colorPicker;
            ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
            if (colorPicker == null) {
                break missingId;
            }
            id = R.id.folderNameEditText;
            TextInputEditText folderNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (folderNameEditText == null) {
                break missingId;
            }
            id = R.id.iconPicker;
            IconPickerView iconPicker = ViewBindings.findChildViewById(rootView, id);
            if (iconPicker == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new FolderBinding((LinearLayout) rootView, btnClose, btnSave, colorPicker, folderNameEditText, iconPicker);
        }
        // getResourceName gives the full name in package:type/entry form, so if only the save
        // button is missing the message ends with id/btnSave.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
