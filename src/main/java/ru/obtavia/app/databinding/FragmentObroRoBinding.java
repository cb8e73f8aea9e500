/*
 * Holds the CoordinatorLayout root of fragment_local_schemes together with a MaterialButton, a
 * RecyclerView and a MaterialToolbar, all supplied by the caller through the public constructor.
 * The class has no inflate or bind method, so nothing here looks up or checks views. The arguments
 * must be the layout's actual views and non-null, as their annotations require.
 */
package ru.obtavia.app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout fragment_local_schemes, written by hand. ObroRoFragment inflates the layout and checks the views itself, then calls this constructor.
 */
public final class FragmentObroRoBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    public FragmentObroRoBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton button, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
