/*
 * Binds layout fragment_osm_map_marker_preview: inflate builds the tree, and bind finds one
 * required osmdroid MapView under the FrameLayout root. The public constructor lets a caller build
 * a binding directly and skip that lookup.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import org.osmdroid.views.MapView;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_osm_map_marker_preview, written by hand in the shape the build plugin generates.
 */
public final class FragmentOsmMapMarkerPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MapView map;

    public FragmentOsmMapMarkerPreviewBinding(@NonNull FrameLayout rootView, @NonNull MapView map) {
        this.rootView = rootView;
        this.map = map;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOsmMapMarkerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOsmMapMarkerPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. Attaching is done by the addView step, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_osm_map_marker_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOsmMapMarkerPreviewBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the block either returns a binding or breaks to the throw with id
        // set to R.id.map.
        missingId: {
            id = R.id.map;
            MapView map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }
            // The cast requires a FrameLayout root; any other root type throws ClassCastException.
            return new FragmentOsmMapMarkerPreviewBinding((FrameLayout) rootView, map);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
