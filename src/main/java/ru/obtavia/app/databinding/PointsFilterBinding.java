/*
 * Wraps the points_filter layout: a LinearLayout root with a FrameLayout and two
 * MaterialTextViews, all required. inflate inflates detached, adds the root to the parent on
 * request and passes it to bind. bind looks the three children up in a fixed order and constructs
 * the binding only when each one is found.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout points_filter, written by hand in the shape the build plugin generates.
 */
public final class PointsFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout btnClearFilter;

    @NonNull
    public final MaterialTextView tvDateInterval;

    @NonNull
    public final MaterialTextView tvFilter;

    public PointsFilterBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnClearFilter, @NonNull MaterialTextView tvDateInterval, @NonNull MaterialTextView tvFilter) {
        this.rootView = rootView;
        this.btnClearFilter = btnClearFilter;
        this.tvDateInterval = tvDateInterval;
        this.tvFilter = tvFilter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PointsFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, and the manual addView keeps the returned root as
        // the inflated view. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.points_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PointsFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out of the labeled block leaves id at
        // the first missing view. When btnClearFilter and tvFilter are both absent, only
        // btnClearFilter is reported.
        missingId: {
            id = R.id.btnClearFilter;
            FrameLayout btnClearFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnClearFilter == null) {
                break missingId;
            }
            id = R.id.tvDateInterval;
            MaterialTextView tvDateInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvDateInterval == null) {
                break missingId;
            }
            id = R.id.tvFilter;
            MaterialTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
                break missingId;
            }
            // The root is cast without a check, so a layout whose root is not a LinearLayout
            // throws ClassCastException here.
            return new PointsFilterBinding((LinearLayout) rootView, btnClearFilter, tvDateInterval, tvFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
