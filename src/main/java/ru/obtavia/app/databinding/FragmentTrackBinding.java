/*
 * Inflates the fragment_track layout, or wraps one already inflated, and exposes its fourteen
 * child views as typed final fields next to the root ConstraintLayout. Both inflate overloads end
 * in bind, which looks up the children one by one and is the only caller of the private
 * constructor. A missing child stops bind with a NullPointerException naming that view, so a
 * binding exists only once every lookup has succeeded. The binding keeps direct references into
 * one inflated view tree and makes no calls on those views itself.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import ru.obtavia.app.R;
import ru.obtavia.app.ui.view.ColorPickerView;

/**
 * View binding of layout fragment_track, written by hand in the shape the build plugin generates.
 */
public final class FragmentTrackBinding implements ViewBinding {
    /**
     * Root of the inflated layout; kept private and handed out only through getRoot, typed as
     * ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public final MaterialButton deleteTrack;

    @NonNull
    public final MaterialButton exportTrack;

    @NonNull
    public final MaterialButton navigateToTrack;

    @NonNull
    public final MaterialButton saveTrack;

    @NonNull
    public final MaterialButton shareTrack;

    @NonNull
    public final TextView trackAvgSpeed;

    @NonNull
    public final TextView trackDate;

    @NonNull
    public final TextView trackDistance;

    @NonNull
    public final TextView trackDuration;

    /**
     * Container view for a nested fragment; bind only resolves the container, not any fragment
     * placed inside it.
     */
    @NonNull
    public final FragmentContainerView trackMap;

    @NonNull
    public final TextView trackMaxSpeed;

    @NonNull
    public final TextInputEditText trackNameInput;

    @NonNull
    public final MaterialSwitch visibleSwitch;

    /**
     * Stores views that bind has already found; because it is private, the non-null promise on
     * every field rests on bind passing only found views.
     */
    private FragmentTrackBinding(@NonNull ConstraintLayout rootView, @NonNull ColorPickerView colorPickerView, @NonNull MaterialButton deleteTrack, @NonNull MaterialButton exportTrack, @NonNull MaterialButton navigateToTrack, @NonNull MaterialButton saveTrack, @NonNull MaterialButton shareTrack, @NonNull TextView trackAvgSpeed, @NonNull TextView trackDate, @NonNull TextView trackDistance, @NonNull TextView trackDuration, @NonNull FragmentContainerView trackMap, @NonNull TextView trackMaxSpeed, @NonNull TextInputEditText trackNameInput, @NonNull MaterialSwitch visibleSwitch) {
        this.rootView = rootView;
        this.colorPickerView = colorPickerView;
        this.deleteTrack = deleteTrack;
        this.exportTrack = exportTrack;
        this.navigateToTrack = navigateToTrack;
        this.saveTrack = saveTrack;
        this.shareTrack = shareTrack;
        this.trackAvgSpeed = trackAvgSpeed;
        this.trackDate = trackDate;
        this.trackDistance = trackDistance;
        this.trackDuration = trackDuration;
        this.trackMap = trackMap;
        this.trackMaxSpeed = trackMaxSpeed;
        this.trackNameInput = trackNameInput;
        this.visibleSwitch = visibleSwitch;
    }

    /**
     * Satisfies ViewBinding by returning the same ConstraintLayout that bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout_ attributes are not resolved
     * against any parent LayoutParams.
     */
    @NonNull
    public static FragmentTrackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies LayoutParams for the root during inflation;
     * attachToParent true needs a non-null parent, because addView is then called on it.
     */
    @NonNull
    public static FragmentTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_track, parent, false);
        // Attaching after inflating keeps the returned view equal to the layout's own root,
        // whereas passing true to inflate would make it return the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order, each nested check running only when the previous
     * view was found, and builds the binding once the last one, visibleSwitch, is present.
     */
    @NonNull
    public static FragmentTrackBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so when one returns null and control falls out of the
        // nesting it still holds the first missing view's id; for example, if colorPickerView is
        // found but deleteTrack is not, id is R.id.deleteTrack at the throw.
        int id;
        id = R.id.colorPickerView;
        // ViewBindings.findChildViewById searches below rootView through its children and returns
        // null rather than throwing when the id is absent.
        ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
        if (colorPickerView != null) {
            id = R.id.deleteTrack;
            MaterialButton deleteTrack = ViewBindings.findChildViewById(rootView, id);
            if (deleteTrack != null) {
                id = R.id.exportTrack;
                MaterialButton exportTrack = ViewBindings.findChildViewById(rootView, id);
                if (exportTrack != null) {
                    id = R.id.navigateToTrack;
                    MaterialButton navigateToTrack = ViewBindings.findChildViewById(rootView, id);
                    if (navigateToTrack != null) {
                        id = R.id.saveTrack;
                        MaterialButton saveTrack = ViewBindings.findChildViewById(rootView, id);
                        if (saveTrack != null) {
                            id = R.id.shareTrack;
                            MaterialButton shareTrack = ViewBindings.findChildViewById(rootView, id);
                            if (shareTrack != null) {
                                id = R.id.trackAvgSpeed;
                                TextView trackAvgSpeed = ViewBindings.findChildViewById(rootView, id);
                                if (trackAvgSpeed != null) {
                                    id = R.id.trackDate;
                                    TextView trackDate = ViewBindings.findChildViewById(rootView, id);
                                    if (trackDate != null) {
                                        id = R.id.trackDistance;
                                        TextView trackDistance = ViewBindings.findChildViewById(rootView, id);
                                        if (trackDistance != null) {
                                            id = R.id.trackDuration;
                                            TextView trackDuration = ViewBindings.findChildViewById(rootView, id);
                                            if (trackDuration != null) {
                                                id = R.id.trackMap;
                                                FragmentContainerView trackMap = ViewBindings.findChildViewById(rootView, id);
                                                if (trackMap != null) {
                                                    id = R.id.trackMaxSpeed;
                                                    TextView trackMaxSpeed = ViewBindings.findChildViewById(rootView, id);
                                                    if (trackMaxSpeed != null) {
                                                        id = R.id.trackNameInput;
                                                        TextInputEditText trackNameInput = ViewBindings.findChildViewById(rootView, id);
                                                        if (trackNameInput != null) {
                                                            id = R.id.visibleSwitch;
                                                            MaterialSwitch visibleSwitch = ViewBindings.findChildViewById(rootView, id);
                                                            if (visibleSwitch != null) {
                                                                // Reached only when all fourteen lookups succeeded;
                                                                // the cast of rootView is unchecked, so a root of
                                                                // another type throws ClassCastException instead of
                                                                // the NullPointerException below.
                                                                return new FragmentTrackBinding((ConstraintLayout) rootView, colorPickerView, deleteTrack, exportTrack, navigateToTrack, saveTrack, shareTrack, trackAvgSpeed, trackDate, trackDistance, trackDuration, trackMap, trackMaxSpeed, trackNameInput, visibleSwitch);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows the view's XML id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from inflate as well as bind, since both inflate overloads end here on a layout
        // that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
