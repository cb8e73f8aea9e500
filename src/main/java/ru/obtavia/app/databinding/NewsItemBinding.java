/*
 * Binds a news list row: a date text, an image and a title text, all looked up under the inflated
 * root. Both inflate overloads end in bind. bind returns a binding only after all three lookups
 * succeed, so no field is ever null.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import ru.obtavia.app.R;

/**
 * View binding of layout news_item, written by hand in the shape the build plugin generates.
 */
public final class NewsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView ivNewsImage;

    @NonNull
    public final TextView title;

    private NewsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull ImageView ivNewsImage, @NonNull TextView title) {
        this.rootView = rootView;
        this.date = date;
        this.ivNewsImage = ivNewsImage;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params that match the
        // parent. addView below runs only when attachToParent is true, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.news_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsItemBinding bind(@NonNull View rootView) {
        // The nested checks run in the order date, ivNewsImage, title, and id keeps the last one
        // tried, so the exception names the first view that is absent. If date is missing, the
        // other two are never searched.
        int id;
        id = R.id.date;
        TextView date = ViewBindings.findChildViewById(rootView, id);
        if (date != null) {
            id = R.id.ivNewsImage;
            ImageView ivNewsImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNewsImage != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // Requires a LinearLayout root; any other root class throws
                    // ClassCastException.
                    return new NewsItemBinding((LinearLayout) rootView, date, ivNewsImage, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
