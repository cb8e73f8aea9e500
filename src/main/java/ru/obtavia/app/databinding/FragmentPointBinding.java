/*
 * Binds layout fragment_point: inflate builds the tree, and bind looks up thirty-seven required
 * children under the ConstraintLayout root. Two of those children are wrapped as nested
 * ItemFolderBinding objects instead of being stored as views. bind searches in alphabetical id
 * order but passes the results to the constructor in field order, so the two lists differ and must
 * be kept in step by name when a view is added or removed. A missing child ends bind with a
 * NullPointerException naming the first absent id in search order. The constructor is public, so a
 * caller holding the views can also build a binding directly.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.ui.view.ColorPickerView;
import ru.obtavia.app.ui.view.IconPickerView;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_point, written by hand in the shape the build plugin generates.
 */
public final class FragmentPointBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnBack;

    /**
     * tvPointDate comes second in field and constructor order but is the last id searched in bind.
     */
    @NonNull
    public final MaterialTextView tvPointDate;

    /**
     * Typed as FrameLayout, unlike the MapView bound for fragment_osm_map_marker_preview; this
     * binding exposes only the container.
     */
    @NonNull
    public final FrameLayout map;

    @NonNull
    public final TextInputEditText pointName;

    @NonNull
    public final TextInputEditText pointDescription;

    /**
     * The coordinate views are the radio group plus three sets of radio button, LinearLayout,
     * MaterialTextView and copy MaterialButton, thirteen views in all. Each is required, so
     * removing any of them from the layout makes bind throw.
     */
    @NonNull
    public final RadioGroup radioGroupCoordinates;

    @NonNull
    public final RadioButton mapCenterCoordinatesRadio;

    @NonNull
    public final RadioButton myLocationCoordinatesRadio;

    @NonNull
    public final RadioButton customCoordinatesRadio;

    @NonNull
    public final LinearLayout mapCenterCoordinatesLayout;

    @NonNull
    public final MaterialTextView tvMapCenterCoordinates;

    @NonNull
    public final MaterialButton btnCopyMapCenterCoordinates;

    @NonNull
    public final LinearLayout myLocationCoordinatesLayout;

    @NonNull
    public final MaterialTextView tvMyLocationCoordinates;

    @NonNull
    public final MaterialButton btnCopyMyLocationCoordinates;

    @NonNull
    public final LinearLayout customCoordinatesLayout;

    @NonNull
    public final MaterialTextView tvCustomCoordinates;

    @NonNull
    public final MaterialButton btnCopyCustomCoordinates;

    @NonNull
    public final MaterialButton btnCoordinatesConverter;

    /**
     * These are the app's own IconPickerView and ColorPickerView types, the same pair
     * FolderBinding binds for folder_dialog.
     */
    @NonNull
    public final IconPickerView iconPicker;

    @NonNull
    public final ColorPickerView colorPicker;

    /**
     * foldersHeader is a ConstraintLayout found below the root and bound as a separate child; it
     * is not the root itself.
     */
    @NonNull
    public final ConstraintLayout foldersHeader;

    /**
     * Holds an ItemFolderBinding, not a view. bind finds a View with id currentFolder and passes
     * it to ItemFolderBinding.bind, and this field keeps the result.
     */
    @NonNull
    public final ItemFolderBinding currentFolder;

    @NonNull
    public final ImageView ivFoldersArrow;

    @NonNull
    public final Group selectFolder;

    /**
     * A second nested ItemFolderBinding, built the same way as currentFolder from the view with id
     * pointFolder.
     */
    @NonNull
    public final ItemFolderBinding pointFolder;

    /**
     * This class attaches neither an adapter nor a layout manager to foldersRecyclerView; it only
     * keeps the reference.
     */
    @NonNull
    public final RecyclerView foldersRecyclerView;

    /**
     * pointImageContainer, ivPointImage and the image buttons are each separate required children;
     * bind does not check how they are nested inside one another.
     */
    @NonNull
    public final FrameLayout pointImageContainer;

    @NonNull
    public final ImageView ivPointImage;

    @NonNull
    public final MaterialButton btnPointImageDelete;

    /**
     * pointImageButtonsBackground and divider are typed as plain View, so a view of any type with
     * those ids passes its lookup; only absence fails.
     */
    @NonNull
    public final View pointImageButtonsBackground;

    @NonNull
    public final MaterialButton btnPointImageAdd;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialButton btnPointImageAddGallery;

    @NonNull
    public final MaterialButton btnPointImageAddCamera;

    @NonNull
    public final MaterialButton btnDeletePoint;

    @NonNull
    public final MaterialButton btnSavePoint;

    /**
     * Parameters follow field order, not the alphabetical lookup order in bind. Eleven parameters
     * are MaterialButtons and several others also share a type, so passing two arguments in
     * swapped positions still compiles and silently stores the wrong view in each field. Any
     * reordering here must be matched exactly in the return statement at the end of bind.
     */
    public FragmentPointBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBack, @NonNull MaterialTextView tvPointDate, @NonNull FrameLayout map, @NonNull TextInputEditText pointName, @NonNull TextInputEditText pointDescription, @NonNull RadioGroup radioGroupCoordinates, @NonNull RadioButton mapCenterCoordinatesRadio, @NonNull RadioButton myLocationCoordinatesRadio, @NonNull RadioButton customCoordinatesRadio, @NonNull LinearLayout mapCenterCoordinatesLayout, @NonNull MaterialTextView tvMapCenterCoordinates, @NonNull MaterialButton btnCopyMapCenterCoordinates, @NonNull LinearLayout myLocationCoordinatesLayout, @NonNull MaterialTextView tvMyLocationCoordinates, @NonNull MaterialButton btnCopyMyLocationCoordinates, @NonNull LinearLayout customCoordinatesLayout, @NonNull MaterialTextView tvCustomCoordinates, @NonNull MaterialButton btnCopyCustomCoordinates, @NonNull MaterialButton btnCoordinatesConverter, @NonNull IconPickerView iconPicker, @NonNull ColorPickerView colorPicker, @NonNull ConstraintLayout foldersHeader, @NonNull ItemFolderBinding currentFolder, @NonNull ImageView ivFoldersArrow, @NonNull Group selectFolder, @NonNull ItemFolderBinding pointFolder, @NonNull RecyclerView foldersRecyclerView, @NonNull FrameLayout pointImageContainer, @NonNull ImageView ivPointImage, @NonNull MaterialButton btnPointImageDelete, @NonNull View pointImageButtonsBackground, @NonNull MaterialButton btnPointImageAdd, @NonNull View divider, @NonNull MaterialButton btnPointImageAddGallery, @NonNull MaterialButton btnPointImageAddCamera, @NonNull MaterialButton btnDeletePoint, @NonNull MaterialButton btnSavePoint) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvPointDate = tvPointDate;
        this.map = map;
        this.pointName = pointName;
        this.pointDescription = pointDescription;
        this.radioGroupCoordinates = radioGroupCoordinates;
        this.mapCenterCoordinatesRadio = mapCenterCoordinatesRadio;
        this.myLocationCoordinatesRadio = myLocationCoordinatesRadio;
        this.customCoordinatesRadio = customCoordinatesRadio;
        this.mapCenterCoordinatesLayout = mapCenterCoordinatesLayout;
        this.tvMapCenterCoordinates = tvMapCenterCoordinates;
        this.btnCopyMapCenterCoordinates = btnCopyMapCenterCoordinates;
        this.myLocationCoordinatesLayout = myLocationCoordinatesLayout;
        this.tvMyLocationCoordinates = tvMyLocationCoordinates;
        this.btnCopyMyLocationCoordinates = btnCopyMyLocationCoordinates;
        this.customCoordinatesLayout = customCoordinatesLayout;
        this.tvCustomCoordinates = tvCustomCoordinates;
        this.btnCopyCustomCoordinates = btnCopyCustomCoordinates;
        this.btnCoordinatesConverter = btnCoordinatesConverter;
        this.iconPicker = iconPicker;
        this.colorPicker = colorPicker;
        this.foldersHeader = foldersHeader;
        this.currentFolder = currentFolder;
        this.ivFoldersArrow = ivFoldersArrow;
        this.selectFolder = selectFolder;
        this.pointFolder = pointFolder;
        this.foldersRecyclerView = foldersRecyclerView;
        this.pointImageContainer = pointImageContainer;
        this.ivPointImage = ivPointImage;
        this.btnPointImageDelete = btnPointImageDelete;
        this.pointImageButtonsBackground = pointImageButtonsBackground;
        this.btnPointImageAdd = btnPointImageAdd;
        this.divider = divider;
        this.btnPointImageAddGallery = btnPointImageAddGallery;
        this.btnPointImageAddCamera = btnPointImageAddCamera;
        this.btnDeletePoint = btnDeletePoint;
        this.btnSavePoint = btnSavePoint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast, which is the same object inflate adds to
        // parent when attaching.
        return rootView;
    }

    @NonNull
    public static FragmentPointBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPointBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the layout's own root. When attachToParent is true,
        // the addView step then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPointBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after any break it names the view that was
        // not found.
        int id;
        // Lookups run in alphabetical id order, from btnBack through tvPointDate, and that order
        // decides the reported id when several views are missing. For example, if both map and
        // btnBack are absent, the error names btnBack, because it is searched first.
        missingId: {
            id = R.id.btnBack;
            MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnCoordinatesConverter;
            MaterialButton btnCoordinatesConverter = ViewBindings.findChildViewById(rootView, id);
            if (btnCoordinatesConverter == null) {
                break missingId;
            }
            id = R.id.btnCopyCustomCoordinates;
            MaterialButton btnCopyCustomCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyCustomCoordinates == null) {
                break missingId;
            }
            id = R.id.btnCopyMapCenterCoordinates;
            MaterialButton btnCopyMapCenterCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyMapCenterCoordinates == null) {
                break missingId;
            }
            id = R.id.btnCopyMyLocationCoordinates;
            MaterialButton btnCopyMyLocationCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyMyLocationCoordinates == null) {
                break missingId;
            }
            id = R.id.btnDeletePoint;
            MaterialButton btnDeletePoint = ViewBindings.findChildViewById(rootView, id);
            if (btnDeletePoint == null) {
                break missingId;
            }
            id = R.id.btnPointImageAdd;
            // btnPointImageAdd is searched before btnPointImageAddCamera and
            // btnPointImageAddGallery because it is a prefix of both names, and a prefix sorts
            // first.
            MaterialButton btnPointImageAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnPointImageAdd == null) {
                break missingId;
            }
            id = R.id.btnPointImageAddCamera;
            MaterialButton btnPointImageAddCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnPointImageAddCamera == null) {
                break missingId;
            }
            id = R.id.btnPointImageAddGallery;
            MaterialButton btnPointImageAddGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnPointImageAddGallery == null) {
                break missingId;
            }
            id = R.id.btnPointImageDelete;
            MaterialButton btnPointImageDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnPointImageDelete == null) {
                break missingId;
            }
            id = R.id.btnSavePoint;
            MaterialButton btnSavePoint = ViewBindings.findChildViewById(rootView, id);
            if (btnSavePoint == null) {
                break missingId;
            }
            id = R.id.colorPicker;
            ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
            if (colorPicker == null) {
                break missingId;
            }
            id = R.id.currentFolder;
            // Fetched as a plain View and checked for null here, since the nested bind on the next
            // line receives this view directly.
            View currentFolderView = ViewBindings.findChildViewById(rootView, id);
            if (currentFolderView == null) {
                break missingId;
            }
            // Called only after the null check. Any exception thrown inside ItemFolderBinding.bind
            // leaves this method directly and does not produce the missing-id message below.
            ItemFolderBinding currentFolder = ItemFolderBinding.bind(currentFolderView);
            id = R.id.customCoordinatesLayout;
            LinearLayout customCoordinatesLayout = ViewBindings.findChildViewById(rootView, id);
            if (customCoordinatesLayout == null) {
                break missingId;
            }
            id = R.id.customCoordinatesRadio;
            // customCoordinatesRadio follows customCoordinatesLayout, and both come after
            // currentFolder because cur sorts before cus.
            RadioButton customCoordinatesRadio = ViewBindings.findChildViewById(rootView, id);
            if (customCoordinatesRadio == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.foldersHeader;
            ConstraintLayout foldersHeader = ViewBindings.findChildViewById(rootView, id);
            if (foldersHeader == null) {
                break missingId;
            }
            id = R.id.foldersRecyclerView;
            RecyclerView foldersRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (foldersRecyclerView == null) {
                break missingId;
            }
            id = R.id.iconPicker;
            IconPickerView iconPicker = ViewBindings.findChildViewById(rootView, id);
            if (iconPicker == null) {
                break missingId;
            }
            id = R.id.ivFoldersArrow;
            ImageView ivFoldersArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivFoldersArrow == null) {
                break missingId;
            }
            id = R.id.ivPointImage;
            ImageView ivPointImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPointImage == null) {
                break missingId;
            }
            id = R.id.map;
            // Assigned to a FrameLayout, so a view with id map of another type throws
            // ClassCastException here instead of taking the missing-id path.
            FrameLayout map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }
            id = R.id.mapCenterCoordinatesLayout;
            LinearLayout mapCenterCoordinatesLayout = ViewBindings.findChildViewById(rootView, id);
            if (mapCenterCoordinatesLayout == null) {
                break missingId;
            }
            id = R.id.mapCenterCoordinatesRadio;
            RadioButton mapCenterCoordinatesRadio = ViewBindings.findChildViewById(rootView, id);
            if (mapCenterCoordinatesRadio == null) {
                break missingId;
            }
            id = R.id.myLocationCoordinatesLayout;
            LinearLayout myLocationCoordinatesLayout = ViewBindings.findChildViewById(rootView, id);
            if (myLocationCoordinatesLayout == null) {
                break missingId;
            }
            id = R.id.myLocationCoordinatesRadio;
            RadioButton myLocationCoordinatesRadio = ViewBindings.findChildViewById(rootView, id);
            if (myLocationCoordinatesRadio == null) {
                break missingId;
            }
            id = R.id.pointDescription;
            TextInputEditText pointDescription = ViewBindings.findChildViewById(rootView, id);
            if (pointDescription == null) {
                break missingId;
            }
            id = R.id.pointFolder;
            View pointFolderView = ViewBindings.findChildViewById(rootView, id);
            if (pointFolderView == null) {
                break missingId;
            }
            // Wrapped the same way as currentFolder; the two nested bindings come from two
            // different views with different ids.
            ItemFolderBinding pointFolder = ItemFolderBinding.bind(pointFolderView);
            id = R.id.pointImageButtonsBackground;
            View pointImageButtonsBackground = ViewBindings.findChildViewById(rootView, id);
            if (pointImageButtonsBackground == null) {
                break missingId;
            }
            id = R.id.pointImageContainer;
            FrameLayout pointImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (pointImageContainer == null) {
                break missingId;
            }
            id = R.id.pointName;
            TextInputEditText pointName = ViewBindings.findChildViewById(rootView, id);
            if (pointName == null) {
                break missingId;
            }
            id = R.id.radioGroupCoordinates;
            // The RadioGroup is searched after all three radio buttons, although it comes before
            // them in field order.
            RadioGroup radioGroupCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupCoordinates == null) {
                break missingId;
            }
            id = R.id.selectFolder;
            // Group extends View through ConstraintHelper, which lets findChildViewById return it
            // like any other child.
            Group selectFolder = ViewBindings.findChildViewById(rootView, id);
            if (selectFolder == null) {
                break missingId;
            }
            id = R.id.tvCustomCoordinates;
            MaterialTextView tvCustomCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomCoordinates == null) {
                break missingId;
            }
            id = R.id.tvMapCenterCoordinates;
            MaterialTextView tvMapCenterCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (tvMapCenterCoordinates == null) {
                break missingId;
            }
            id = R.id.tvMyLocationCoordinates;
            MaterialTextView tvMyLocationCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (tvMyLocationCoordinates == null) {
                break missingId;
            }
            // The last lookup; getting past it means all thirty-seven children were found.
            id = R.id.tvPointDate;
            MaterialTextView tvPointDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPointDate == null) {
                break missingId;
            }
            // Arguments are listed in constructor order, which differs from the lookup order
            // above; the cast requires a ConstraintLayout root.
            return new FragmentPointBinding((ConstraintLayout) rootView, btnBack, tvPointDate, map, pointName, pointDescription, radioGroupCoordinates, mapCenterCoordinatesRadio, myLocationCoordinatesRadio, customCoordinatesRadio, mapCenterCoordinatesLayout, tvMapCenterCoordinates, btnCopyMapCenterCoordinates, myLocationCoordinatesLayout, tvMyLocationCoordinates, btnCopyMyLocationCoordinates, customCoordinatesLayout, tvCustomCoordinates, btnCopyCustomCoordinates, btnCoordinatesConverter, iconPicker, colorPicker, foldersHeader, currentFolder, ivFoldersArrow, selectFolder, pointFolder, foldersRecyclerView, pointImageContainer, ivPointImage, btnPointImageDelete, pointImageButtonsBackground, btnPointImageAdd, divider, btnPointImageAddGallery, btnPointImageAddCamera, btnDeletePoint, btnSavePoint);
        }
        // For example, a layout that lacks customCoordinatesRadio but contains every id searched
        // before it stops at that lookup, and the message ends with id/customCoordinatesRadio.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
