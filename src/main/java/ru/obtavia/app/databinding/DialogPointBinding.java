/*
 * Binds the dialog_point_toolbar layout under a ConstraintLayout root, exposing each child as a
 * final field: four MaterialButtons, an ImageButton, two image views, a FrameLayout container and
 * five MaterialTextViews. Both inflate overloads funnel into bind, which finds the thirteen
 * children in alphabetical order by id and stops at the first absent one. When all are found, it
 * passes them to the public constructor, whose parameter order differs. Code calling that
 * constructor directly must supply all thirteen views itself.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout dialog_point_toolbar, written by hand in the shape the build plugin generates (PointBindingFactory looks the views up itself and calls the constructor).
 */
public final class DialogPointBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnAction;

    @NonNull
    public final MaterialButton btnChoose;

    @NonNull
    public final ImageButton btnCopyCoordinates;

    @NonNull
    public final MaterialButton btnDetails;

    @NonNull
    public final MaterialButton btnPick;

    @NonNull
    public final ImageView ivPointFolderIcon;

    /**
     * ShapeableImageView extends ImageView, so this field is stricter than ivPointFolderIcon: only
     * a ShapeableImageView or subclass under this id passes the cast in bind.
     */
    @NonNull
    public final ShapeableImageView ivPointImage;

    @NonNull
    public final FrameLayout pointImageContainer;

    @NonNull
    public final MaterialTextView tvCoordinates;

    @NonNull
    public final MaterialTextView tvDistance;

    @NonNull
    public final MaterialTextView tvPointDescription;

    @NonNull
    public final MaterialTextView tvPointFolder;

    @NonNull
    public final MaterialTextView tvPointName;

    /**
     * This order differs from both the fields and bind: btnCopyCoordinates comes first, btnChoose
     * precedes btnAction, and tvDistance is last after tvPointName. With four MaterialButtons and
     * five MaterialTextViews in the list, a swapped argument compiles and silently binds the wrong
     * view to a field.
     */
    public DialogPointBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnCopyCoordinates, @NonNull MaterialButton btnChoose, @NonNull MaterialButton btnAction, @NonNull MaterialButton btnDetails, @NonNull MaterialButton btnPick, @NonNull ImageView ivPointFolderIcon, @NonNull ShapeableImageView ivPointImage, @NonNull FrameLayout pointImageContainer, @NonNull MaterialTextView tvCoordinates, @NonNull MaterialTextView tvPointDescription, @NonNull MaterialTextView tvPointFolder, @NonNull MaterialTextView tvPointName, @NonNull MaterialTextView tvDistance) {
        // No null checks happen here; @NonNull is not enforced at runtime, so a direct caller
        // passing null only fails when that field is first used.
        this.rootView = rootView;
        this.btnCopyCoordinates = btnCopyCoordinates;
        this.btnChoose = btnChoose;
        this.btnAction = btnAction;
        this.btnDetails = btnDetails;
        this.btnPick = btnPick;
        this.ivPointFolderIcon = ivPointFolderIcon;
        this.ivPointImage = ivPointImage;
        this.pointImageContainer = pointImageContainer;
        this.tvCoordinates = tvCoordinates;
        this.tvPointDescription = tvPointDescription;
        this.tvPointFolder = tvPointFolder;
        this.tvPointName = tvPointName;
        this.tvDistance = tvDistance;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the ConstraintLayout root itself, with layout
        // params from parent when one is given. A true attachToParent with a null parent throws at
        // the addView below.
        View root = inflater.inflate(R.layout.dialog_point_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPointBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id pointing at the first absent
        // child. For example, if tvDistance and tvPointName are both absent, the message names
        // tvDistance, since it is searched earlier.
        missingId: {
            id = R.id.btnAction;
            // findChildViewById skips rootView itself, and the result is cast to the declared
            // type. A different widget class under this id therefore throws ClassCastException
            // instead of breaking.
            MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.btnChoose;
            MaterialButton btnChoose = ViewBindings.findChildViewById(rootView, id);
            if (btnChoose == null) {
                break missingId;
            }
            id = R.id.btnCopyCoordinates;
            ImageButton btnCopyCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyCoordinates == null) {
                break missingId;
            }
            id = R.id.btnDetails;
            MaterialButton btnDetails = ViewBindings.findChildViewById(rootView, id);
            if (btnDetails == null) {
                break missingId;
            }
            id = R.id.btnPick;
            MaterialButton btnPick = ViewBindings.findChildViewById(rootView, id);
            if (btnPick == null) {
                break missingId;
            }
            id = R.id.ivPointFolderIcon;
            ImageView ivPointFolderIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPointFolderIcon == null) {
                break missingId;
            }
            id = R.id.ivPointImage;
            ShapeableImageView ivPointImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPointImage == null) {
                break missingId;
            }
            id = R.id.pointImageContainer;
            FrameLayout pointImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (pointImageContainer == null) {
                break missingId;
            }
            id = R.id.tvCoordinates;
            MaterialTextView tvCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (tvCoordinates == null) {
                break missingId;
            }
            id = R.id.tvDistance;
            MaterialTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }
            id = R.id.tvPointDescription;
            MaterialTextView tvPointDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvPointDescription == null) {
                break missingId;
            }
            id = R.id.tvPointFolder;
            MaterialTextView tvPointFolder = ViewBindings.findChildViewById(rootView, id);
            if (tvPointFolder == null) {
                break missingId;
            }
            id = R.id.tvPointName;
            MaterialTextView tvPointName = ViewBindings.findChildViewById(rootView, id);
            if (tvPointName == null) {
                break missingId;
            }
            // Arguments are reordered here to match the constructor, not the lookup order above.
            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new DialogPointBinding((ConstraintLayout) rootView, btnCopyCoordinates, btnChoose, btnAction, btnDetails, btnPick, ivPointFolderIcon, ivPointImage, pointImageContainer, tvCoordinates, tvPointDescription, tvPointFolder, tvPointName, tvDistance);
        }
        // getResourceName yields the package:id/entry form of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
