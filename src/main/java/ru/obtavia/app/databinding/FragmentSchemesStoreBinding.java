/*
 * Gives typed access to the views of the fragment_schemes_store layout, one of which is an
 * included sub-layout wrapped in its own binding. Both inflate overloads funnel into bind. bind
 * resolves the required ids one after another and either builds the holder or throws, naming the
 * first id that was absent.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.skydoves.androidveil.VeilRecyclerFrameView;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_schemes_store, written by hand in the shape the build plugin generates.
 */
public final class FragmentSchemesStoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnAddScheme;

    /**
     * A ConstraintLayout Group is a helper rather than a drawn view; it sets the visibility of the
     * views it references together, and it is found by id like any other child.
     */
    @NonNull
    public final Group groupRetryBtnAndText;

    /**
     * This is a binding of an included layout, not a view, so its children come from
     * LayoutSchemeSearchBinding.bind.
     */
    @NonNull
    public final LayoutSchemeSearchBinding includeSearch;

    @NonNull
    public final VeilRecyclerFrameView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvSchemesNotFound;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private FragmentSchemesStoreBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnAddScheme, @NonNull Group groupRetryBtnAndText, @NonNull LayoutSchemeSearchBinding includeSearch, @NonNull VeilRecyclerFrameView recyclerView, @NonNull MaterialToolbar toolbar, @NonNull TextView tvSchemesNotFound) {
        this.rootView = rootView;
        this.btnAddScheme = btnAddScheme;
        this.groupRetryBtnAndText = groupRetryBtnAndText;
        this.includeSearch = includeSearch;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvSchemesNotFound = tvSchemesNotFound;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSchemesStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSchemesStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; if attachToParent is true, the root is added
        // below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_schemes_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSchemesStoreBinding bind(@NonNull View rootView) {
        // id always holds the most recent lookup, so the error after the nested checks names the
        // first one that came back null.
        int id;
        id = R.id.btnAddScheme;
        MaterialButton btnAddScheme = ViewBindings.findChildViewById(rootView, id);
        // Each view that is found opens the next nested check, and any null falls out of all of
        // them to the throw. For example, a missing toolbar leaves id equal to R.id.toolbar.
        if (btnAddScheme != null) {
            id = R.id.groupRetryBtnAndText;
            Group groupRetryBtnAndText = ViewBindings.findChildViewById(rootView, id);
            if (groupRetryBtnAndText != null) {
                id = R.id.includeSearch;
                View includeSearch_ = ViewBindings.findChildViewById(rootView, id);
                if (includeSearch_ != null) {
                    // The include's own bind runs here and may throw for a missing view inside the
                    // search layout before the later ids are checked.
                    LayoutSchemeSearchBinding includeSearch = LayoutSchemeSearchBinding.bind(includeSearch_);
                    id = R.id.recyclerView;
                    VeilRecyclerFrameView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.tvSchemesNotFound;
                            TextView tvSchemesNotFound = ViewBindings.findChildViewById(rootView, id);
                            if (tvSchemesNotFound != null) {
                                // Reached only when all six lookups succeed; the cast requires a
                                // ConstraintLayout root, and a mismatched view class fails
                                // earlier, at the generic lookup's assignment.
                                return new FragmentSchemesStoreBinding((ConstraintLayout) rootView, btnAddScheme, groupRetryBtnAndText, includeSearch, recyclerView, toolbar, tvSchemesNotFound);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name that the message uses.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
