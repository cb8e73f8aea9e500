/*
 * Holds the root and three views of an action bottom sheet as public final fields, and getRoot
 * returns the root layout. It has no inflate or bind method, so whoever builds it must find the
 * views and pass them to the public constructor.
 */
package ru.obtavia.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of layout action_bottom_sheet, written by hand in the shape the build plugin
 * generates; app.dialogs.DialogBindingInflater looks its views up.
 */
public final class ActionBottomSheetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialTextView messageText;

    @NonNull
    public final MaterialTextView cancelText;

    /**
     * Stores each view as given; the NonNull annotations are not checked at runtime.
     */
    public ActionBottomSheetBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton confirmButton,
            @NonNull MaterialTextView messageText, @NonNull MaterialTextView cancelText) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
