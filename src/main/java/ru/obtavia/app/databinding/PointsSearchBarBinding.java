/*
 * Wraps the points_search_bar layout, a LinearLayout root holding a required ImageButton and
 * TextInputEditText. The one-argument inflate delegates to the three-argument form, which inflates
 * detached, attaches by hand when asked and passes the root to bind. bind finds both children,
 * closeButton first, and throws NullPointerException naming the first one missing.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import ru.obtavia.app.R;

/**
 * View binding of layout points_search_bar, written by hand in the shape the build plugin generates.
 */
public final class PointsSearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextInputEditText queryInput;

    public PointsSearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull TextInputEditText queryInput) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.queryInput = queryInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PointsSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and calling addView afterwards returns the layout's own root even
        // when it is attached. With attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.points_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PointsSearchBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // Reached only when closeButton was found. Reassigning id here keeps the error message
            // pointing at queryInput if it is the one absent.
            id = R.id.queryInput;
            TextInputEditText queryInput = ViewBindings.findChildViewById(rootView, id);
            if (queryInput == null) {
                break missingId;
            }
            // Throws ClassCastException if the root view is not a LinearLayout.
            return new PointsSearchBarBinding((LinearLayout) rootView, closeButton, queryInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
