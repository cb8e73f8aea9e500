/*
 * Inflates or wraps the google_map layout and exposes a Google Maps MapView and a MapScaleView
 * beside the root FrameLayout. bind checks the map first and the scale view second, then builds
 * the binding; a missing view raises a NullPointerException naming it. The binding only holds
 * references and makes no calls on either view.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.MapView;
import ru.obtavia.app.R;

/**
 * View binding of layout google_map, written by hand in the shape the build plugin generates.
 */
public final class GoogleMapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound to the layout id map_view rather than an id spelled like the field, so renaming either
     * one means checking the other.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final MapScaleView scaleView;

    private GoogleMapBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView,
            @NonNull MapScaleView scaleView) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.scaleView = scaleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoogleMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies LayoutParams only; with attachToParent true it must be non-null, since
     * the view is then added by addView.
     */
    @NonNull
    public static GoogleMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.google_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoogleMapBinding bind(@NonNull View rootView) {
        // id starts at map_view and changes to scaleView only after the map is found, so the
        // message names whichever of the two was missing first.
        int id = R.id.map_view;
        MapView mapView = ViewBindings.findChildViewById(rootView, id);
        if (mapView != null) {
            id = R.id.scaleView;
            MapScaleView scaleView = ViewBindings.findChildViewById(rootView, id);
            if (scaleView != null) {
                // The root is cast to FrameLayout without a check, so another root type throws
                // ClassCastException.
                return new GoogleMapBinding((FrameLayout) rootView, mapView, scaleView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
