/*
 * Holds the six views of one track row as typed fields, so callers use fields instead of looking
 * views up again. It has no inflate or bind methods, so whoever inflates the row must find each
 * child and pass it to the constructor. getRoot returns the row's root layout, as the ViewBinding
 * contract requires.
 */
package ru.obtavia.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of layout item_track, written by hand in the shape the build plugin generates
 * (TrackAdapter looks the views up itself and calls the constructor).
 */
public final class ItemTrackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonMore;

    @NonNull
    public final View colorView;

    @NonNull
    public final MaterialTextView trackDate;

    @NonNull
    public final MaterialTextView trackName;

    @NonNull
    public final CheckBox trackViewSwitch;

    /**
     * Stores each argument as given and checks nothing. The caller must keep this parameter order:
     * trackDate and trackName are both MaterialTextView, so swapping them still compiles.
     */
    public ItemTrackBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonMore,
            @NonNull View colorView, @NonNull MaterialTextView trackDate,
            @NonNull MaterialTextView trackName, @NonNull CheckBox trackViewSwitch) {
        this.rootView = rootView;
        this.buttonMore = buttonMore;
        this.colorView = colorView;
        this.trackDate = trackDate;
        this.trackName = trackName;
        this.trackViewSwitch = trackViewSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
