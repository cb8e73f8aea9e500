/*
 * Collects the map overlay's views into one object so map code can reach them without lookups: a
 * ConstraintLayout container, sixteen MaterialButtons, four LinearLayouts, three TextViews, two
 * ImageViews and a SnackbarTimer. inflate builds the overlay layout and passes its root to bind.
 * bind resolves the container first, then looks up the other views one by one in a fixed order. It
 * throws on the first view that is absent, and only when all twenty-seven are found does it build
 * the binding through the private constructor.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.obtavia.app.R;
import ru.obtavia.app.ui.view.SnackbarTimer;

/**
 * View binding of layout overlay, written by hand in the shape the build plugin generates.
 */
public final class OverlayBinding implements ViewBinding {
    /**
     * Typed as plain View, unlike the other fields, because bind accepts a root of any class.
     * getRoot returns exactly the view that bind was given.
     */
    @NonNull
    private final View rootView;

    /**
     * Depending on the id check in bind, this is either the root itself or a descendant of it.
     */
    @NonNull
    public final ConstraintLayout insetsContainer;

    /**
     * Looked up by R.id.actionButton, a different id from R.id.btnAction; likewise pointButton and
     * btnPoint use separate ids, so these are four distinct fields.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialButton pointButton;

    @NonNull
    public final MaterialButton btnAction;

    @NonNull
    public final MaterialButton btnPoint;

    @NonNull
    public final MaterialButton btnQuickAction;

    @NonNull
    public final MaterialButton btnTools;

    @NonNull
    public final MaterialButton btnZoomIn;

    @NonNull
    public final MaterialButton btnZoomOut;

    @NonNull
    public final MaterialButton btnRecord;

    @NonNull
    public final MaterialButton btnCompass;

    @NonNull
    public final MaterialButton btnScreen;

    @NonNull
    public final MaterialButton btnDialog;

    @NonNull
    public final MaterialButton btnMore;

    @NonNull
    public final MaterialButton btnLayers;

    @NonNull
    public final MaterialButton btnNavigation;

    @NonNull
    public final MaterialButton mapFixLocationBtn;

    @NonNull
    public final LinearLayout mapButtons;

    @NonNull
    public final LinearLayout zoomControls;

    @NonNull
    public final LinearLayout toolsMenu;

    @NonNull
    public final LinearLayout rulerControllers;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView rulerDistance;

    @NonNull
    public final TextView mapMovementSpeedTv;

    @NonNull
    public final ImageView pointMarker;

    @NonNull
    public final ImageView ivSelectedPoint;

    /**
     * SnackbarTimer is a view type from the app's own ui.view package; bind only locates it and
     * sets nothing on it.
     */
    @NonNull
    public final SnackbarTimer snackbarTimer;

    /**
     * Only bind calls this private constructor, after every lookup has succeeded. The parameters
     * follow the field order: the root, then the 27 views.
     */
    private OverlayBinding(@NonNull View rootView, @NonNull ConstraintLayout insetsContainer, @NonNull MaterialButton actionButton, @NonNull MaterialButton pointButton, @NonNull MaterialButton btnAction, @NonNull MaterialButton btnPoint, @NonNull MaterialButton btnQuickAction, @NonNull MaterialButton btnTools, @NonNull MaterialButton btnZoomIn, @NonNull MaterialButton btnZoomOut, @NonNull MaterialButton btnRecord, @NonNull MaterialButton btnCompass, @NonNull MaterialButton btnScreen, @NonNull MaterialButton btnDialog, @NonNull MaterialButton btnMore, @NonNull MaterialButton btnLayers, @NonNull MaterialButton btnNavigation, @NonNull MaterialButton mapFixLocationBtn, @NonNull LinearLayout mapButtons, @NonNull LinearLayout zoomControls, @NonNull LinearLayout toolsMenu, @NonNull LinearLayout rulerControllers, @NonNull TextView valueText, @NonNull TextView rulerDistance, @NonNull TextView mapMovementSpeedTv, @NonNull ImageView pointMarker, @NonNull ImageView ivSelectedPoint, @NonNull SnackbarTimer snackbarTimer) {
        this.rootView = rootView;
        this.insetsContainer = insetsContainer;
        this.actionButton = actionButton;
        this.pointButton = pointButton;
        this.btnAction = btnAction;
        this.btnPoint = btnPoint;
        this.btnQuickAction = btnQuickAction;
        this.btnTools = btnTools;
        this.btnZoomIn = btnZoomIn;
        this.btnZoomOut = btnZoomOut;
        this.btnRecord = btnRecord;
        this.btnCompass = btnCompass;
        this.btnScreen = btnScreen;
        this.btnDialog = btnDialog;
        this.btnMore = btnMore;
        this.btnLayers = btnLayers;
        this.btnNavigation = btnNavigation;
        this.mapFixLocationBtn = mapFixLocationBtn;
        this.mapButtons = mapButtons;
        this.zoomControls = zoomControls;
        this.toolsMenu = toolsMenu;
        this.rulerControllers = rulerControllers;
        this.valueText = valueText;
        this.rulerDistance = rulerDistance;
        this.mapMovementSpeedTv = mapMovementSpeedTv;
        this.pointMarker = pointMarker;
        this.ivSelectedPoint = ivSelectedPoint;
        this.snackbarTimer = snackbarTimer;
    }

    /**
     * Returns the view given to bind, which may be an ancestor of insetsContainer rather than the
     * container itself. Code that needs the ConstraintLayout should use insetsContainer.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no layout params from the root's layout
        // attributes, so the root has none until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives the root layout params for the
        // parent's class. The view joins parent only through the addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and read only on failure, so every error message
        // names the view whose lookup just failed.
        int id;
        id = R.id.insetsContainer;
        // The overlay is either inflated on its own (its root is the container) or included in a
        // map layout (the container is a child).
        ConstraintLayout insetsContainer = rootView.getId() == id
                ? (ConstraintLayout) rootView : ViewBindings.findChildViewById(rootView, id);
        // The container is null only when the root's id differs and either no child subtree holds
        // the id or the root is not a ViewGroup. findChildViewById searches the subtrees under
        // each direct child and never returns the root itself.
        if (insetsContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // From here on, each lookup uses findChildViewById alone, so these views must lie below
        // the root. If a view with the id exists but is of another class, the assignment throws
        // ClassCastException instead of the missing-view error.
        id = R.id.actionButton;
        // Children are searched in order and the first match is returned. If two subtrees share an
        // id, the view under the earlier child is the one bound.
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            // getResourceName turns the numeric id into its full resource name, so the message
            // shows a readable name rather than the raw integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.pointButton;
        MaterialButton pointButton = ViewBindings.findChildViewById(rootView, id);
        if (pointButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The lookups run strictly in the order of these blocks, and the first failure throws.
        // Reordering them changes only which id is reported when several views are missing.
        id = R.id.btnAction;
        MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
        if (btnAction == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnPoint;
        MaterialButton btnPoint = ViewBindings.findChildViewById(rootView, id);
        if (btnPoint == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnQuickAction;
        MaterialButton btnQuickAction = ViewBindings.findChildViewById(rootView, id);
        if (btnQuickAction == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnTools;
        MaterialButton btnTools = ViewBindings.findChildViewById(rootView, id);
        if (btnTools == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnZoomIn;
        MaterialButton btnZoomIn = ViewBindings.findChildViewById(rootView, id);
        if (btnZoomIn == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnZoomOut;
        MaterialButton btnZoomOut = ViewBindings.findChildViewById(rootView, id);
        if (btnZoomOut == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnRecord;
        MaterialButton btnRecord = ViewBindings.findChildViewById(rootView, id);
        if (btnRecord == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnCompass;
        MaterialButton btnCompass = ViewBindings.findChildViewById(rootView, id);
        if (btnCompass == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnScreen;
        MaterialButton btnScreen = ViewBindings.findChildViewById(rootView, id);
        if (btnScreen == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnDialog;
        MaterialButton btnDialog = ViewBindings.findChildViewById(rootView, id);
        if (btnDialog == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnMore;
        MaterialButton btnMore = ViewBindings.findChildViewById(rootView, id);
        if (btnMore == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnLayers;
        MaterialButton btnLayers = ViewBindings.findChildViewById(rootView, id);
        if (btnLayers == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.btnNavigation;
        MaterialButton btnNavigation = ViewBindings.findChildViewById(rootView, id);
        if (btnNavigation == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // mapFixLocationBtn is the last of the sixteen MaterialButton lookups; it is searched from
        // the root like the others, despite its different name pattern.
        id = R.id.mapFixLocationBtn;
        MaterialButton mapFixLocationBtn = ViewBindings.findChildViewById(rootView, id);
        if (mapFixLocationBtn == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The four LinearLayouts are bound as plain containers. bind reads none of their children
        // through them, and the buttons above are found from the root whichever container holds
        // them.
        id = R.id.mapButtons;
        LinearLayout mapButtons = ViewBindings.findChildViewById(rootView, id);
        if (mapButtons == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.zoomControls;
        LinearLayout zoomControls = ViewBindings.findChildViewById(rootView, id);
        if (zoomControls == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.toolsMenu;
        LinearLayout toolsMenu = ViewBindings.findChildViewById(rootView, id);
        if (toolsMenu == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.rulerControllers;
        LinearLayout rulerControllers = ViewBindings.findChildViewById(rootView, id);
        if (rulerControllers == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The three TextView lookups follow. A view of any TextView subclass under these ids
        // passes the assignment, since the declared type is TextView.
        id = R.id.valueText;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.rulerDistance;
        TextView rulerDistance = ViewBindings.findChildViewById(rootView, id);
        if (rulerDistance == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.mapMovementSpeedTv;
        TextView mapMovementSpeedTv = ViewBindings.findChildViewById(rootView, id);
        if (mapMovementSpeedTv == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The two ImageViews come next. As with every lookup here, a missing one stops bind before
        // later lookups run, so R.id.snackbarTimer is then never searched.
        id = R.id.pointMarker;
        ImageView pointMarker = ViewBindings.findChildViewById(rootView, id);
        if (pointMarker == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.ivSelectedPoint;
        ImageView ivSelectedPoint = ViewBindings.findChildViewById(rootView, id);
        if (ivSelectedPoint == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This is the last lookup. A root lacking only this view fails here, after the other 26
        // were found, and the message names R.id.snackbarTimer.
        id = R.id.snackbarTimer;
        SnackbarTimer snackbarTimer = ViewBindings.findChildViewById(rootView, id);
        if (snackbarTimer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView is already a View, so the cast changes nothing. The root passed in is stored as
        // is and later returned by getRoot, whether it is the container or an ancestor of it.
        return new OverlayBinding((View) rootView, insetsContainer, actionButton, pointButton, btnAction, btnPoint, btnQuickAction, btnTools, btnZoomIn, btnZoomOut, btnRecord, btnCompass, btnScreen, btnDialog, btnMore, btnLayers, btnNavigation, mapFixLocationBtn, mapButtons, zoomControls, toolsMenu, rulerControllers, valueText, rulerDistance, mapMovementSpeedTv, pointMarker, ivSelectedPoint, snackbarTimer);
    }
}
