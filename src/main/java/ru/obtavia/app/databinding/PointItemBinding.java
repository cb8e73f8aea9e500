/*
 * Binds a point list row to typed fields: a checkbox, a colour mark, an icon, three texts, a
 * folder group, a menu button and a state view. Besides the public constructor, inflate builds the
 * row layout and bind finds nine children under its root, reporting the first one missing. The
 * root ConstraintLayout doubles as the background field, so bind looks up no separate background
 * view.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout item_point, written by hand in the shape the build plugin generates (PointsAdapter looks the views up itself and calls the constructor).
 */
public final class PointItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * When built by bind this is always the same object as rootView, because bind passes the root
     * for both. A caller of the public constructor may pass any ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView colorMark;

    @NonNull
    public final MaterialTextView dateText;

    /**
     * A ConstraintLayout Group changes the visibility of the views it references together; it is
     * still found by id like any other view.
     */
    @NonNull
    public final Group folderInfo;

    @NonNull
    public final MaterialTextView folderNameText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MaterialButton menuButton;

    @NonNull
    public final MaterialTextView nameText;

    /**
     * Typed as plain View, so any view class under R.id.stateIcon is accepted without a
     * ClassCastException.
     */
    @NonNull
    public final View stateIcon;

    /**
     * The parameter order differs from the field order, with menuButton second and checkBox last.
     * Callers must match it, because swapping the three MaterialTextView or the two ImageView
     * arguments still compiles.
     */
    public PointItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton menuButton, @NonNull Group folderInfo, @NonNull ImageView colorMark, @NonNull ImageView iconImage, @NonNull ConstraintLayout background, @NonNull View stateIcon, @NonNull MaterialTextView dateText, @NonNull MaterialTextView folderNameText, @NonNull MaterialTextView nameText, @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.folderInfo = folderInfo;
        this.colorMark = colorMark;
        this.iconImage = iconImage;
        this.background = background;
        this.stateIcon = stateIcon;
        this.dateText = dateText;
        this.folderNameText = folderNameText;
        this.nameText = nameText;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PointItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params only. attachToParent true with a null parent
        // fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.item_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PointItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in alphabetical id order, unlike the constructor's parameters. Each failure
        // breaks to the shared throw with id still set, so if checkBox and colorMark exist but
        // dateText does not, the message names R.id.dateText.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.colorMark;
            ImageView colorMark = ViewBindings.findChildViewById(rootView, id);
            if (colorMark == null) {
                break missingId;
            }
            id = R.id.dateText;
            MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.folderInfo;
            Group folderInfo = ViewBindings.findChildViewById(rootView, id);
            if (folderInfo == null) {
                break missingId;
            }
            id = R.id.folderNameText;
            MaterialTextView folderNameText = ViewBindings.findChildViewById(rootView, id);
            if (folderNameText == null) {
                break missingId;
            }
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.menuButton;
            MaterialButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.nameText;
            MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.stateIcon;
            View stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }
            // The root is cast twice, once as rootView and once as background. A root that is not
            // a ConstraintLayout throws ClassCastException before any binding exists.
            return new PointItemBinding((ConstraintLayout) rootView, menuButton, folderInfo, colorMark, iconImage, (ConstraintLayout) rootView, stateIcon, dateText, folderNameText, nameText, checkBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
