/*
 * Inflates or wraps the fragment_track_osm_map layout and exposes the root FrameLayout together
 * with the single osmdroid MapView inside it. The inflate overloads funnel into bind, which
 * resolves the map view and throws a NullPointerException naming it when the layout lacks it.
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
import org.osmdroid.views.MapView;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_track_osm_map, written by hand in the shape the build plugin generates.
 */
public final class FragmentTrackOsmMapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The binding only stores this reference and makes no calls on the map view.
     */
    @NonNull
    public final MapView mapView;

    private FragmentTrackOsmMapBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackOsmMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the view is inflated detached and then
     * added with addView.
     */
    @NonNull
    public static FragmentTrackOsmMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_track_osm_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrackOsmMapBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.mapView;
        // With a single lookup, a failure always leaves id at R.id.mapView, so the message can
        // only name that view.
        MapView mapView = ViewBindings.findChildViewById(rootView, id);
        if (mapView != null) {
            // The unchecked cast means a root of any type other than FrameLayout throws
            // ClassCastException.
            return new FragmentTrackOsmMapBinding((FrameLayout) rootView, mapView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
