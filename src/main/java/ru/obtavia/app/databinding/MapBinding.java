/*
 * Binds the map layout, whose only required child is the OsmDroidMapView. inflate builds the tree
 * and passes its root to bind. bind finds the map view, throws if it is absent, and otherwise
 * wraps the root and the map view in a new binding.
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
import ru.obtavia.app.R;
import ru.obtavia.app.ui.fragments.map.impl.OsmDroidMapView;

/**
 * View binding of layout map, written by hand in the shape the build plugin generates.
 */
public final class MapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final OsmDroidMapView mapView;

    private MapBinding(@NonNull FrameLayout rootView, @NonNull OsmDroidMapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent without attaching it. The manual addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.mapView;
        OsmDroidMapView mapView = ViewBindings.findChildViewById(rootView, id);
        // With a single required view there is no shared error path; the resource name of
        // R.id.mapView goes straight into the NullPointerException message.
        if (mapView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new MapBinding((FrameLayout) rootView, mapView);
    }
}
