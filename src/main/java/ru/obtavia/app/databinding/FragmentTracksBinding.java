/*
 * Inflates or wraps the fragment_tracks layout and exposes a TextInputEditText, a RecyclerView, a
 * TextInputLayout and a MaterialToolbar alongside the root ConstraintLayout. bind checks the four
 * views in the order etTracksSearch, rvTracks, searchLayout, toolbar, and only then calls the
 * private constructor. Both inflate overloads end in bind, so a missing view surfaces as the same
 * NullPointerException however the binding was requested.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_tracks, written by hand in the shape the build plugin generates.
 */
public final class FragmentTracksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText etTracksSearch;

    @NonNull
    public final RecyclerView rvTracks;

    /**
     * The TextInputLayout and the TextInputEditText are separate lookups, so each must carry its
     * own id in the layout for bind to succeed.
     */
    @NonNull
    public final TextInputLayout searchLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentTracksBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText etTracksSearch, @NonNull RecyclerView rvTracks, @NonNull TextInputLayout searchLayout, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.etTracksSearch = etTracksSearch;
        this.rvTracks = rvTracks;
        this.searchLayout = searchLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only for LayoutParams; attaching happens afterwards through
     * addView, so attachToParent true with a null parent is not allowed.
     */
    @NonNull
    public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tracks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTracksBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so after a failed check it still names the missing
        // view; e.g. with etTracksSearch and rvTracks found but searchLayout absent, the message
        // names searchLayout.
        int id;
        id = R.id.etTracksSearch;
        TextInputEditText etTracksSearch = ViewBindings.findChildViewById(rootView, id);
        if (etTracksSearch != null) {
            id = R.id.rvTracks;
            RecyclerView rvTracks = ViewBindings.findChildViewById(rootView, id);
            if (rvTracks != null) {
                id = R.id.searchLayout;
                TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
                if (searchLayout != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // Reached only after all four lookups returned non-null; the root is cast
                        // to ConstraintLayout without a check.
                        return new FragmentTracksBinding((ConstraintLayout) rootView, etTracksSearch, rvTracks, searchLayout, toolbar);
                    }
                }
            }
        }
        // The name is resolved through the root view's own Resources, so it comes from the same
        // context the layout was inflated in.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
