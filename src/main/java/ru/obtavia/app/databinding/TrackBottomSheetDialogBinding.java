/*
 * Holds the ConstraintLayout root of the track sheet and ten views as public final fields: four
 * MaterialButtons and six MaterialTextViews. The constructor only stores the references, so every
 * view has to be found before it is called. getRoot hands back the root as given.
 */
package ru.obtavia.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of layout track_bottom_sheet_dialog, written by hand in the shape the build plugin
 * generates (TrackBottomSheetDialog looks the views up itself and calls the constructor).
 */
public final class TrackBottomSheetDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnClosePoint;

    @NonNull
    public final MaterialButton btnDeletePoint;

    @NonNull
    public final MaterialButton btnSharePoint;

    @NonNull
    public final MaterialButton btnEditPoint;

    /**
     * Only the text views are stored here; the values they show are set by whoever holds the
     * binding.
     */
    @NonNull
    public final MaterialTextView tvAverageSpeedValue;

    @NonNull
    public final MaterialTextView tvDateCreation;

    @NonNull
    public final MaterialTextView tvLength;

    @NonNull
    public final MaterialTextView tvTimeValue;

    @NonNull
    public final MaterialTextView tvMaxSpeedValue;

    @NonNull
    public final MaterialTextView tvName;

    public TrackBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnClosePoint, @NonNull MaterialButton btnDeletePoint,
            @NonNull MaterialButton btnSharePoint, @NonNull MaterialButton btnEditPoint,
            @NonNull MaterialTextView tvAverageSpeedValue, @NonNull MaterialTextView tvDateCreation,
            @NonNull MaterialTextView tvLength, @NonNull MaterialTextView tvTimeValue,
            @NonNull MaterialTextView tvMaxSpeedValue, @NonNull MaterialTextView tvName) {
        this.rootView = rootView;
        this.btnClosePoint = btnClosePoint;
        this.btnDeletePoint = btnDeletePoint;
        this.btnSharePoint = btnSharePoint;
        this.btnEditPoint = btnEditPoint;
        this.tvAverageSpeedValue = tvAverageSpeedValue;
        this.tvDateCreation = tvDateCreation;
        this.tvLength = tvLength;
        this.tvTimeValue = tvTimeValue;
        this.tvMaxSpeedValue = tvMaxSpeedValue;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
