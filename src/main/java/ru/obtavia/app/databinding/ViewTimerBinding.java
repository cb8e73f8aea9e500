package ru.obtavia.app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of layout pt_view_timer, written by hand in the shape the build plugin generates
 * (SnackbarTimer looks the views up itself and calls the constructor).
 */
public final class ViewTimerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final View timerIcon;

    @NonNull
    public final MaterialTextView timerText;

    public ViewTimerBinding(@NonNull CardView rootView, @NonNull View timerIcon,
            @NonNull MaterialTextView timerText) {
        this.rootView = rootView;
        this.timerIcon = timerIcon;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
