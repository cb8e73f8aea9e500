/*
 * Wraps the search bar layout. inflate builds the view tree and ends in bind, which finds the text
 * field and the image button under the root and hands them to the private constructor. A binding
 * therefore exists only when both views were found; otherwise bind throws.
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
 * View binding of layout layout_scheme_search (the store's search bar), written by hand in the shape the build plugin generates.
 */
public final class LayoutSchemeSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText etSearch;

    @NonNull
    public final ImageButton searchIb;

    private LayoutSchemeSearchBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etSearch, @NonNull ImageButton searchIb) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.searchIb = searchIb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSchemeSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSchemeSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachment off lets the inflater build layout params for the
        // parent's type. The view is added by hand below, only when asked, so attachToParent true
        // with a null parent fails with a NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_scheme_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSchemeSearchBinding bind(@NonNull View rootView) {
        // id always holds the id most recently looked up, so the error names the first view that
        // is missing. For example, with etSearch found and searchIb absent, id is R.id.searchIb
        // when the throw runs.
        int id;
        id = R.id.etSearch;
        TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
        if (etSearch != null) {
            id = R.id.searchIb;
            ImageButton searchIb = ViewBindings.findChildViewById(rootView, id);
            if (searchIb != null) {
                // The cast requires the layout's root to be a LinearLayout; any other root class
                // raises ClassCastException here.
                return new LayoutSchemeSearchBinding((LinearLayout) rootView, etSearch, searchIb);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
