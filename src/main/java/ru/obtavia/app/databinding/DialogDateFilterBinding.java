/*
 * Wraps the dialog_date_filter layout, a LinearLayout holding a start-date and an end-date text
 * view, so callers get both as fields. Both inflate overloads end in bind, which looks up
 * tvEndDate and then tvStartDate and throws on the first one absent.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout dialog_date_filter, written by hand in the shape the build plugin generates.
 */
public final class DialogDateFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialTextView tvEndDate;

    @NonNull
    public final MaterialTextView tvStartDate;

    public DialogDateFilterBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvEndDate, @NonNull MaterialTextView tvStartDate) {
        this.rootView = rootView;
        this.tvEndDate = tvEndDate;
        this.tvStartDate = tvStartDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDateFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the result is this layout's root. Attaching is done by hand, which
        // throws if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.dialog_date_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDateFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order, so when both views are absent the message names tvEndDate
            // only.
            id = R.id.tvEndDate;
            MaterialTextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) {
                break missingId;
            }
            id = R.id.tvStartDate;
            MaterialTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }
            // The cast runs only after both children are found, and it throws ClassCastException
            // if the root is not a LinearLayout.
            return new DialogDateFilterBinding((LinearLayout) rootView, tvEndDate, tvStartDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
