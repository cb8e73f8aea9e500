/*
 * Holds typed references to the views of the fragment_points layout, so callers can reach them
 * without doing their own id lookups. Both inflate overloads end in bind. bind finds each required
 * child by id and wraps each included sub-layout in its own binding class. It then either builds
 * the holder or throws, naming the first id that was absent. Every reference is set once at
 * construction and stays tied to the single inflated root that getRoot returns.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_points, written by hand in the shape the build plugin generates.
 */
public final class FragmentPointsBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final MaterialButton btnShowAll;

    @NonNull
    public final FrameLayout dragContainer;

    @NonNull
    public final MaterialTextView dragView;

    /**
     * This is a binding of an included layout rather than a view, so the children inside it are
     * resolved by PointsEmptyBinding.bind.
     */
    @NonNull
    public final PointsEmptyBinding empty;

    @NonNull
    public final RecyclerView foldersRecyclerView;

    /**
     * layoutDateFilter and layoutSearchFilter share one binding class, but each is bound to its
     * own subtree, found under a different id.
     */
    @NonNull
    public final PointsFilterBinding layoutDateFilter;

    @NonNull
    public final PointsFilterBinding layoutSearchFilter;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PointsSearchBarBinding search;

    @NonNull
    public final PointsEmptyBinding searchEmpty;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView tvFolders;

    @NonNull
    public final MaterialTextView tvPointsCount;

    @NonNull
    public final MaterialTextView tvPointsNotFound;

    @NonNull
    public final MaterialTextView tvSelectFolder;

    /**
     * Stores the given views without checking them; bind is the path that verifies each one exists
     * before calling this.
     */
    public FragmentPointsBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton addButton, @NonNull MaterialButton btnShowAll, @NonNull FrameLayout dragContainer, @NonNull MaterialTextView dragView, @NonNull PointsEmptyBinding empty, @NonNull RecyclerView foldersRecyclerView, @NonNull PointsFilterBinding layoutDateFilter, @NonNull PointsFilterBinding layoutSearchFilter, @NonNull RecyclerView recyclerView, @NonNull PointsSearchBarBinding search, @NonNull PointsEmptyBinding searchEmpty, @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvFolders, @NonNull MaterialTextView tvPointsCount, @NonNull MaterialTextView tvPointsNotFound, @NonNull MaterialTextView tvSelectFolder) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.btnShowAll = btnShowAll;
        this.dragContainer = dragContainer;
        this.dragView = dragView;
        this.empty = empty;
        this.foldersRecyclerView = foldersRecyclerView;
        this.layoutDateFilter = layoutDateFilter;
        this.layoutSearchFilter = layoutSearchFilter;
        this.recyclerView = recyclerView;
        this.search = search;
        this.searchEmpty = searchEmpty;
        this.toolbar = toolbar;
        this.tvFolders = tvFolders;
        this.tvPointsCount = tvPointsCount;
        this.tvPointsNotFound = tvPointsNotFound;
        this.tvSelectFolder = tvSelectFolder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes are not turned into layout params and the view
     * is not attached anywhere.
     */
    @NonNull
    public static FragmentPointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; passing parent still lets the inflater build the
        // root's layout params from it, and attaching, if asked, is done by hand on the next
        // lines.
        View root = inflater.inflate(R.layout.fragment_points, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPointsBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup, so after the block it still holds the id that
        // failed.
        int id;
        // Every failed lookup breaks out of this labelled block to the throw below; only a full
        // run reaches the return. For example, if addButton and btnShowAll are found but
        // dragContainer is not, id equals R.id.dragContainer when control leaves the block.
        missingId: {
            id = R.id.addButton;
            // findChildViewById is generic, so the cast to FloatingActionButton happens on
            // assignment; a view of another class with this id throws ClassCastException instead
            // of taking the missing-id path.
            FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }
            id = R.id.btnShowAll;
            MaterialButton btnShowAll = ViewBindings.findChildViewById(rootView, id);
            if (btnShowAll == null) {
                break missingId;
            }
            id = R.id.dragContainer;
            FrameLayout dragContainer = ViewBindings.findChildViewById(rootView, id);
            if (dragContainer == null) {
                break missingId;
            }
            id = R.id.dragView;
            MaterialTextView dragView = ViewBindings.findChildViewById(rootView, id);
            if (dragView == null) {
                break missingId;
            }
            id = R.id.empty;
            // An included layout is fetched as a plain View and then handed to its sub-binding.
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The sub-binding's own bind runs before the next id is looked up, so a missing view
            // inside this include is reported before any later id of this layout.
            PointsEmptyBinding empty = PointsEmptyBinding.bind(emptyView);
            id = R.id.foldersRecyclerView;
            RecyclerView foldersRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (foldersRecyclerView == null) {
                break missingId;
            }
            id = R.id.layoutDateFilter;
            View layoutDateFilterView = ViewBindings.findChildViewById(rootView, id);
            if (layoutDateFilterView == null) {
                break missingId;
            }
            PointsFilterBinding layoutDateFilter = PointsFilterBinding.bind(layoutDateFilterView);
            id = R.id.layoutSearchFilter;
            View layoutSearchFilterView = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchFilterView == null) {
                break missingId;
            }
            PointsFilterBinding layoutSearchFilter = PointsFilterBinding.bind(layoutSearchFilterView);
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.search;
            View searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            PointsSearchBarBinding search = PointsSearchBarBinding.bind(searchView);
            id = R.id.searchEmpty;
            View searchEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (searchEmptyView == null) {
                break missingId;
            }
            PointsEmptyBinding searchEmpty = PointsEmptyBinding.bind(searchEmptyView);
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tvFolders;
            MaterialTextView tvFolders = ViewBindings.findChildViewById(rootView, id);
            if (tvFolders == null) {
                break missingId;
            }
            id = R.id.tvPointsCount;
            MaterialTextView tvPointsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsCount == null) {
                break missingId;
            }
            id = R.id.tvPointsNotFound;
            MaterialTextView tvPointsNotFound = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsNotFound == null) {
                break missingId;
            }
            id = R.id.tvSelectFolder;
            MaterialTextView tvSelectFolder = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectFolder == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the cast requires the layout's root to be
            // a FrameLayout.
            return new FragmentPointsBinding((FrameLayout) rootView, addButton, btnShowAll, dragContainer, dragView, empty, foldersRecyclerView, layoutDateFilter, layoutSearchFilter, recyclerView, search, searchEmpty, toolbar, tvFolders, tvPointsCount, tvPointsNotFound, tvSelectFolder);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Because of the throw, no partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
