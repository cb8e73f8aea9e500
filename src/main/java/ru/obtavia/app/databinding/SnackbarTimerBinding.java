package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.obtavia.app.R;

/**
 * View binding of layout snackbar_timer, written by hand in the shape the build plugin generates.
 */
public final class SnackbarTimerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout timerContainer;

    @NonNull
    public final View recIndicator;

    @NonNull
    public final TextView timerText;

    private SnackbarTimerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout timerContainer, @NonNull View recIndicator, @NonNull TextView timerText) {
        this.rootView = rootView;
        this.timerContainer = timerContainer;
        this.recIndicator = recIndicator;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnackbarTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnackbarTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.snackbar_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnackbarTimerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.timerContainer;
        LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
        if (timerContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.recIndicator;
        View recIndicator = ViewBindings.findChildViewById(rootView, id);
        if (recIndicator == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.timerText;
        TextView timerText = ViewBindings.findChildViewById(rootView, id);
        if (timerText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SnackbarTimerBinding((LinearLayout) rootView, timerContainer, recIndicator, timerText);
    }
}
