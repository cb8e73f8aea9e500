/*
 * Inflates or wraps the fragment_water layout and exposes a toolbar, a VeilRecyclerFrameView, a
 * Button and a ConstraintLayout Group alongside the root. bind resolves them in that field order
 * inside a labelled block rather than nested ifs, so any failed lookup breaks straight to the
 * single error path. The private constructor is reached only from bind, which guarantees every
 * field is non-null.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.skydoves.androidveil.VeilRecyclerFrameView;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_water, written by hand in the shape the build plugin generates.
 */
public final class FragmentWaterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting this
     * one field shows or hides several views at once.
     */
    @NonNull
    public final Group groupRetryBtnAndText;

    @NonNull
    public final VeilRecyclerFrameView recyclerView;

    @NonNull
    public final Button retryBtn;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentWaterBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupRetryBtnAndText, @NonNull VeilRecyclerFrameView recyclerView, @NonNull Button retryBtn, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.groupRetryBtnAndText = groupRetryBtnAndText;
        this.recyclerView = recyclerView;
        this.retryBtn = retryBtn;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWaterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes the parent for LayoutParams but never lets the inflater attach; when attachToParent
     * is true the parent must be non-null for addView.
     */
    @NonNull
    public static FragmentWaterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_water, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWaterBinding bind(@NonNull View rootView) {
        int id;
        // The label missingId and the String missingId further down live in separate Java
        // namespaces, so the shared name does not clash; break missingId jumps to the first
        // statement after this block.
        missingId: {
            // Assigning id before each lookup leaves the missing view's id in place when a break
            // happens; e.g. a layout without retryBtn exits the block with id equal to
            // R.id.retryBtn.
            id = R.id.groupRetryBtnAndText;
            Group groupRetryBtnAndText = ViewBindings.findChildViewById(rootView, id);
            if (groupRetryBtnAndText == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            VeilRecyclerFrameView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.retryBtn;
            Button retryBtn = ViewBindings.findChildViewById(rootView, id);
            if (retryBtn == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Returning from inside the block means control can reach the throw below only through
            // one of the breaks.
            return new FragmentWaterBinding((ConstraintLayout) rootView, groupRetryBtnAndText, recyclerView, retryBtn, toolbar);
        }
        // Converts the id left by the break into its resource name so the message identifies the
        // view by its XML id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
