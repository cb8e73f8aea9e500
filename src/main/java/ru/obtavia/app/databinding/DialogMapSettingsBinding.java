/*
 * Binds the dialog_map_settings layout, two switches and four spinners under a LinearLayout root,
 * exposed as final fields. Both inflate overloads funnel into bind, which, unlike the sibling
 * bindings, uses plain findViewById for all six views and only then checks them together. The
 * private constructor leaves bind as the only way to build an instance.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.obtavia.app.R;

/**
 * View binding of layout dialog_map_settings, written by hand in the shape the build plugin generates.
 */
public final class DialogMapSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Switch gestureRotationSwitch;
    @NonNull
    public final Switch azimuthSwitch;
    @NonNull
    public final Spinner mapTypeSpinner;
    @NonNull
    public final Spinner circleRulerSpinner;
    @NonNull
    public final Spinner quickActionSpinner;
    @NonNull
    public final Spinner markerTypeSpinner;

    private DialogMapSettingsBinding(@NonNull LinearLayout rootView, @NonNull Switch gestureRotationSwitch,
            @NonNull Switch azimuthSwitch, @NonNull Spinner mapTypeSpinner, @NonNull Spinner circleRulerSpinner,
            @NonNull Spinner quickActionSpinner, @NonNull Spinner markerTypeSpinner) {
        this.rootView = rootView;
        this.gestureRotationSwitch = gestureRotationSwitch;
        this.azimuthSwitch = azimuthSwitch;
        this.mapTypeSpinner = mapTypeSpinner;
        this.circleRulerSpinner = circleRulerSpinner;
        this.quickActionSpinner = quickActionSpinner;
        this.markerTypeSpinner = markerTypeSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMapSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_map_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMapSettingsBinding bind(@NonNull View rootView) {
        // View.findViewById also matches rootView itself, not just its descendants. Each result is
        // cast to the declared type at its assignment, so a view of another class under one of
        // these ids throws ClassCastException here.
        Switch gestureRotationSwitch = rootView.findViewById(R.id.gestureRotationSwitch);
        Switch azimuthSwitch = rootView.findViewById(R.id.azimuthSwitch);
        Spinner mapTypeSpinner = rootView.findViewById(R.id.mapTypeSpinner);
        Spinner circleRulerSpinner = rootView.findViewById(R.id.circleRulerSpinner);
        Spinner quickActionSpinner = rootView.findViewById(R.id.quickActionSpinner);
        Spinner markerTypeSpinner = rootView.findViewById(R.id.markerTypeSpinner);
        // All six lookups run before this single check, and the message does not say which view
        // was absent. For instance, a layout lacking markerTypeSpinner and azimuthSwitch gives the
        // same text as one lacking only mapTypeSpinner.
        if (gestureRotationSwitch == null || azimuthSwitch == null || mapTypeSpinner == null
                || circleRulerSpinner == null || quickActionSpinner == null || markerTypeSpinner == null) {
            throw new NullPointerException("Missing required view in dialog_map_settings");
        }
        // Reached only with all six views present; the cast throws ClassCastException if the root
        // is not a LinearLayout.
        return new DialogMapSettingsBinding((LinearLayout) rootView, gestureRotationSwitch, azimuthSwitch,
                mapTypeSpinner, circleRulerSpinner, quickActionSpinner, markerTypeSpinner);
    }
}
