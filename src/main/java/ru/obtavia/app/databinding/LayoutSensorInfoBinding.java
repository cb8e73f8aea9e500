/*
 * Binds the three children of the sensor info layout, an image and two text views, to typed
 * fields. inflate creates the view tree and hands its root to bind. bind looks up each child and
 * calls the private constructor only after all three are found, so either every field is set or no
 * binding is made.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.obtavia.app.R;

/**
 * View binding of layout layout_sensor_info, written by hand in the shape the build plugin generates.
 */
public final class LayoutSensorInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNewsImage;

    @NonNull
    public final TextView newsDate;

    @NonNull
    public final TextView newsTitle;

    private LayoutSensorInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNewsImage, @NonNull TextView newsDate, @NonNull TextView newsTitle) {
        this.rootView = rootView;
        this.ivNewsImage = ivNewsImage;
        this.newsDate = newsDate;
        this.newsTitle = newsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSensorInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSensorInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here. Attachment is done by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_sensor_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSensorInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to one shared error path. id is updated
        // before every lookup, so with ivNewsImage and newsDate present but newsTitle absent, the
        // message names R.id.newsTitle.
        missingId: {
            id = R.id.ivNewsImage;
            // findChildViewById searches only the subtrees of the root's children and returns null
            // for a root that is not a ViewGroup, so the root itself never matches. A match of
            // another class fails the assignment with ClassCastException rather than the
            // missing-view error.
            ImageView ivNewsImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNewsImage == null) {
                break missingId;
            }
            id = R.id.newsDate;
            TextView newsDate = ViewBindings.findChildViewById(rootView, id);
            if (newsDate == null) {
                break missingId;
            }
            id = R.id.newsTitle;
            TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newsTitle == null) {
                break missingId;
            }
            return new LayoutSensorInfoBinding((LinearLayout) rootView, ivNewsImage, newsDate, newsTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
