/*
 * Holds the three child views of the dialog_coordinates_toolbar layout, two buttons and a
 * coordinates text view under a LinearLayout, as final fields. Both inflate overloads funnel into
 * bind, which checks each child in turn and either builds the binding or throws naming the first
 * absent id.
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
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout dialog_coordinates_toolbar, written by hand in the shape the build plugin generates (CoordinatesBindingFactory looks the views up itself and calls the constructor).
 */
public final class DialogCoordinatesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnOpen;

    @NonNull
    public final MaterialTextView tvCoordinates;

    public DialogCoordinatesBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnOpen, @NonNull MaterialTextView tvCoordinates) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOpen = btnOpen;
        this.tvCoordinates = tvCoordinates;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCoordinatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCoordinatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root rather than parent,
        // while a non-null parent still supplies layout params. The addView below then attaches
        // it, and it throws if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.dialog_coordinates_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCoordinatesBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block with id still holding the failing id. For
        // example, an absent btnOpen yields a message ending in id/btnOpen, and tvCoordinates is
        // then never searched.
        missingId: {
            id = R.id.btnCancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnOpen;
            MaterialButton btnOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnOpen == null) {
                break missingId;
            }
            id = R.id.tvCoordinates;
            MaterialTextView tvCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (tvCoordinates == null) {
                break missingId;
            }
            return new DialogCoordinatesBinding((LinearLayout) rootView, btnCancel, btnOpen, tvCoordinates);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
