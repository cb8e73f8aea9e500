/*
 * Holds the ConstraintLayout root and eleven views of the scheme sheet as public final fields.
 * There are no inflate or bind methods, so whoever constructs it must find every view first and
 * pass them in the constructor's order. getRoot returns the root as given.
 */
package ru.obtavia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of layout scheme_download_dialog (the scheme sheet on the map), written by hand. SchemeDownloadDialog looks the views up by number and calls this constructor.
 */
public final class SchemeDownloadDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton buyButton;

    @NonNull
    public final MaterialButton downloadButton;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    /**
     * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
     * references, so it is a handle on several views, not a container.
     */
    @NonNull
    public final Group indicatorGroup;

    @NonNull
    public final ShapeableImageView mapImageView;

    /**
     * Another Group; toggling its visibility shows or hides the views it references together.
     */
    @NonNull
    public final Group mapPreview;

    @NonNull
    public final MaterialTextView fileSizeTextView;

    @NonNull
    public final MaterialTextView nameTextView;

    @NonNull
    public final MaterialTextView waterNameTextView;

    @NonNull
    public final ImageView retryButton;

    public SchemeDownloadDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cancelButton, @NonNull MaterialButton buyButton, @NonNull MaterialButton downloadButton, @NonNull LinearProgressIndicator progressIndicator, @NonNull Group indicatorGroup, @NonNull ShapeableImageView mapImageView, @NonNull Group mapPreview, @NonNull MaterialTextView fileSizeTextView, @NonNull MaterialTextView nameTextView, @NonNull MaterialTextView waterNameTextView, @NonNull ImageView retryButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.buyButton = buyButton;
        this.downloadButton = downloadButton;
        this.progressIndicator = progressIndicator;
        this.indicatorGroup = indicatorGroup;
        this.mapImageView = mapImageView;
        this.mapPreview = mapPreview;
        this.fileSizeTextView = fileSizeTextView;
        this.nameTextView = nameTextView;
        this.waterNameTextView = waterNameTextView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
