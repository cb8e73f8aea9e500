/*
 * Holds the ConstraintLayout root of a scheme list row and seventeen views as public final fields.
 * With no inflate or bind methods, the caller must look up every view and pass all eighteen
 * references in the constructor's exact order. The binding only stores them and returns the root
 * from getRoot.
 */
package ru.obtavia.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.ui.recyclerView.DragImageView;

/**
 * View binding of layout scheme_item, written by hand. SchemeListAdapter looks the views up itself and calls this constructor in this order.
 */
public final class SchemeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton openButton;

    @NonNull
    public final LinearLayout buttons;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    /**
     * A ConstraintLayout Group: its visibility is applied to all the views it references, so
     * hiding it hides them together without removing them from the layout.
     */
    @NonNull
    public final Group downloadingGroup;

    @NonNull
    public final DragImageView dragImage;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView updateIndicator;

    @NonNull
    public final ShapeableImageView mapImageView;

    @NonNull
    public final FrameLayout eyeLayout;

    /**
     * A second Group, separate from downloadingGroup; each one's visibility applies only to the
     * views it lists.
     */
    @NonNull
    public final Group schemeParams;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final MaterialTextView progressText;

    @NonNull
    public final MaterialButton updateButton;

    /**
     * A second CheckBox besides checkBox. The two share a type, so only their place in the
     * constructor tells them apart.
     */
    @NonNull
    public final CheckBox visibilityToggle;

    @NonNull
    public final MaterialTextView waterText;

    public SchemeItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton openButton, @NonNull LinearLayout buttons, @NonNull MaterialButton deleteButton, @NonNull LinearProgressIndicator progressIndicator, @NonNull Group downloadingGroup, @NonNull DragImageView dragImage, @NonNull CheckBox checkBox, @NonNull ImageView updateIndicator, @NonNull ShapeableImageView mapImageView, @NonNull FrameLayout eyeLayout, @NonNull Group schemeParams, @NonNull MaterialTextView titleText, @NonNull SeekBar seekBar, @NonNull MaterialTextView progressText, @NonNull MaterialButton updateButton, @NonNull CheckBox visibilityToggle, @NonNull MaterialTextView waterText) {
        this.rootView = rootView;
        this.openButton = openButton;
        this.buttons = buttons;
        this.deleteButton = deleteButton;
        this.progressIndicator = progressIndicator;
        this.downloadingGroup = downloadingGroup;
        this.dragImage = dragImage;
        this.checkBox = checkBox;
        this.updateIndicator = updateIndicator;
        this.mapImageView = mapImageView;
        this.eyeLayout = eyeLayout;
        this.schemeParams = schemeParams;
        this.titleText = titleText;
        this.seekBar = seekBar;
        this.progressText = progressText;
        this.updateButton = updateButton;
        this.visibilityToggle = visibilityToggle;
        this.waterText = waterText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
