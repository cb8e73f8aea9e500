/*
 * Inflates or binds the coordinates converter layout and exposes twenty-four of its views: seven
 * buttons, a Group, six text inputs, a nested ConstraintLayout and nine text views. inflate
 * creates the tree and hands it to bind. bind looks the views up one by one in a fixed order; it
 * builds the binding when all are present, and otherwise throws naming the first missing id.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout coordinates_converter, written by hand in the shape the build plugin generates.
 */
public final class CoordinatesConverterBinding implements ViewBinding {
    /**
     * Private; it is reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonCancel;

    @NonNull
    public final MaterialButton buttonConfirm;

    @NonNull
    public final MaterialButton buttonEast;

    @NonNull
    public final MaterialButton buttonFormat;

    @NonNull
    public final MaterialButton buttonNorth;

    @NonNull
    public final MaterialButton buttonSouth;

    @NonNull
    public final MaterialButton buttonWest;

    /**
     * A ConstraintLayout Group references other views by id and draws nothing itself; setting its
     * visibility applies to the views it references.
     */
    @NonNull
    public final Group cardinalDirectionsButtons;

    @NonNull
    public final TextInputEditText latitudeInput;

    @NonNull
    public final TextInputEditText latitudeInputMinutes;

    @NonNull
    public final TextInputEditText latitudeInputSeconds;

    @NonNull
    public final TextInputEditText longitudeInput;

    @NonNull
    public final TextInputEditText longitudeInputMinutes;

    @NonNull
    public final TextInputEditText longitudeInputSeconds;

    /**
     * A ConstraintLayout nested inside the root, separate from rootView.
     */
    @NonNull
    public final ConstraintLayout selectedFormatContainer;

    @NonNull
    public final MaterialTextView tvMinuteLatitude;

    @NonNull
    public final MaterialTextView tvMinuteLongitude;

    @NonNull
    public final MaterialTextView tvSecondLatitude;

    @NonNull
    public final MaterialTextView tvSecondLongitude;

    @NonNull
    public final MaterialTextView tvSelectedFormat;

    @NonNull
    public final MaterialTextView tvWgs84;

    @NonNull
    public final MaterialTextView tvWgs84Default;

    @NonNull
    public final MaterialTextView tvWgs84Minutes;

    @NonNull
    public final MaterialTextView tvWgs84MinutesSeconds;

    /**
     * Takes all twenty-four views after the root, in field order. bind passes them in the same
     * order, so a new field also needs a lookup in bind and a place in its constructor call.
     */
    public CoordinatesConverterBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonConfirm, @NonNull MaterialButton buttonEast, @NonNull MaterialButton buttonFormat, @NonNull MaterialButton buttonNorth, @NonNull MaterialButton buttonSouth, @NonNull MaterialButton buttonWest, @NonNull Group cardinalDirectionsButtons, @NonNull TextInputEditText latitudeInput, @NonNull TextInputEditText latitudeInputMinutes, @NonNull TextInputEditText latitudeInputSeconds, @NonNull TextInputEditText longitudeInput, @NonNull TextInputEditText longitudeInputMinutes, @NonNull TextInputEditText longitudeInputSeconds, @NonNull ConstraintLayout selectedFormatContainer, @NonNull MaterialTextView tvMinuteLatitude, @NonNull MaterialTextView tvMinuteLongitude, @NonNull MaterialTextView tvSecondLatitude, @NonNull MaterialTextView tvSecondLongitude, @NonNull MaterialTextView tvSelectedFormat, @NonNull MaterialTextView tvWgs84, @NonNull MaterialTextView tvWgs84Default, @NonNull MaterialTextView tvWgs84Minutes, @NonNull MaterialTextView tvWgs84MinutesSeconds) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.buttonEast = buttonEast;
        this.buttonFormat = buttonFormat;
        this.buttonNorth = buttonNorth;
        this.buttonSouth = buttonSouth;
        this.buttonWest = buttonWest;
        this.cardinalDirectionsButtons = cardinalDirectionsButtons;
        this.latitudeInput = latitudeInput;
        this.latitudeInputMinutes = latitudeInputMinutes;
        this.latitudeInputSeconds = latitudeInputSeconds;
        this.longitudeInput = longitudeInput;
        this.longitudeInputMinutes = longitudeInputMinutes;
        this.longitudeInputSeconds = longitudeInputSeconds;
        this.selectedFormatContainer = selectedFormatContainer;
        this.tvMinuteLatitude = tvMinuteLatitude;
        this.tvMinuteLongitude = tvMinuteLongitude;
        this.tvSecondLatitude = tvSecondLatitude;
        this.tvSecondLongitude = tvSecondLongitude;
        this.tvSelectedFormat = tvSelectedFormat;
        this.tvWgs84 = tvWgs84;
        this.tvWgs84Default = tvWgs84Default;
        this.tvWgs84Minutes = tvWgs84Minutes;
        this.tvWgs84MinutesSeconds = tvWgs84MinutesSeconds;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatesConverterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatesConverterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply the layout params;
        // attaching is a separate addView.
        View root = inflater.inflate(R.layout.coordinates_converter, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if any required view is missing, so a layout change that drops one of these
        // ids fails here, at inflation time.
        return bind(root);
    }

    @NonNull
    public static CoordinatesConverterBinding bind(@NonNull View rootView) {
        int id;
        // Inside the labelled block, every failed lookup breaks to the exception after it; only a
        // complete set of views reaches the return inside.
        missingId: {
            // id is set before each lookup, so a break leaves it pointing at the view that was not
            // found.
            id = R.id.buttonCancel;
            // findChildViewById is generic and its result is cast on assignment, so a view of the
            // wrong type under this id throws ClassCastException rather than the missing-view
            // error.
            MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }
            id = R.id.buttonConfirm;
            MaterialButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }
            id = R.id.buttonEast;
            MaterialButton buttonEast = ViewBindings.findChildViewById(rootView, id);
            if (buttonEast == null) {
                break missingId;
            }
            id = R.id.buttonFormat;
            MaterialButton buttonFormat = ViewBindings.findChildViewById(rootView, id);
            if (buttonFormat == null) {
                break missingId;
            }
            id = R.id.buttonNorth;
            MaterialButton buttonNorth = ViewBindings.findChildViewById(rootView, id);
            if (buttonNorth == null) {
                break missingId;
            }
            id = R.id.buttonSouth;
            MaterialButton buttonSouth = ViewBindings.findChildViewById(rootView, id);
            if (buttonSouth == null) {
                break missingId;
            }
            id = R.id.buttonWest;
            MaterialButton buttonWest = ViewBindings.findChildViewById(rootView, id);
            if (buttonWest == null) {
                break missingId;
            }
            // The Group is looked up like any other view and must be present in this tree, even
            // though it only references other views.
            id = R.id.cardinalDirectionsButtons;
            Group cardinalDirectionsButtons = ViewBindings.findChildViewById(rootView, id);
            if (cardinalDirectionsButtons == null) {
                break missingId;
            }
            // If latitudeInput is missing, the seven buttons and the Group have already been
            // found, the exception names latitudeInput, and none of the later views are looked up.
            id = R.id.latitudeInput;
            TextInputEditText latitudeInput = ViewBindings.findChildViewById(rootView, id);
            if (latitudeInput == null) {
                break missingId;
            }
            id = R.id.latitudeInputMinutes;
            TextInputEditText latitudeInputMinutes = ViewBindings.findChildViewById(rootView, id);
            if (latitudeInputMinutes == null) {
                break missingId;
            }
            id = R.id.latitudeInputSeconds;
            TextInputEditText latitudeInputSeconds = ViewBindings.findChildViewById(rootView, id);
            if (latitudeInputSeconds == null) {
                break missingId;
            }
            // The longitude inputs follow the latitude ones in the same order, and the
            // constructor's parameters follow that order too.
            id = R.id.longitudeInput;
            TextInputEditText longitudeInput = ViewBindings.findChildViewById(rootView, id);
            if (longitudeInput == null) {
                break missingId;
            }
            id = R.id.longitudeInputMinutes;
            TextInputEditText longitudeInputMinutes = ViewBindings.findChildViewById(rootView, id);
            if (longitudeInputMinutes == null) {
                break missingId;
            }
            id = R.id.longitudeInputSeconds;
            TextInputEditText longitudeInputSeconds = ViewBindings.findChildViewById(rootView, id);
            if (longitudeInputSeconds == null) {
                break missingId;
            }
            // This lookup finds the nested layout by its own id; the root is not looked up and is
            // passed to the constructor separately.
            id = R.id.selectedFormatContainer;
            ConstraintLayout selectedFormatContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectedFormatContainer == null) {
                break missingId;
            }
            // The nine text views come last and are required just like the inputs; a missing one
            // fails the whole bind.
            id = R.id.tvMinuteLatitude;
            MaterialTextView tvMinuteLatitude = ViewBindings.findChildViewById(rootView, id);
            if (tvMinuteLatitude == null) {
                break missingId;
            }
            id = R.id.tvMinuteLongitude;
            MaterialTextView tvMinuteLongitude = ViewBindings.findChildViewById(rootView, id);
            if (tvMinuteLongitude == null) {
                break missingId;
            }
            id = R.id.tvSecondLatitude;
            MaterialTextView tvSecondLatitude = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondLatitude == null) {
                break missingId;
            }
            id = R.id.tvSecondLongitude;
            MaterialTextView tvSecondLongitude = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondLongitude == null) {
                break missingId;
            }
            id = R.id.tvSelectedFormat;
            MaterialTextView tvSelectedFormat = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedFormat == null) {
                break missingId;
            }
            id = R.id.tvWgs84;
            MaterialTextView tvWgs84 = ViewBindings.findChildViewById(rootView, id);
            if (tvWgs84 == null) {
                break missingId;
            }
            id = R.id.tvWgs84Default;
            MaterialTextView tvWgs84Default = ViewBindings.findChildViewById(rootView, id);
            if (tvWgs84Default == null) {
                break missingId;
            }
            id = R.id.tvWgs84Minutes;
            MaterialTextView tvWgs84Minutes = ViewBindings.findChildViewById(rootView, id);
            if (tvWgs84Minutes == null) {
                break missingId;
            }
            // This is the last lookup; once it succeeds, all twenty-four views are non-null, as
            // the NonNull fields require.
            id = R.id.tvWgs84MinutesSeconds;
            MaterialTextView tvWgs84MinutesSeconds = ViewBindings.findChildViewById(rootView, id);
            if (tvWgs84MinutesSeconds == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only here, after all lookups; a root of another
            // type throws ClassCastException even when every child exists.
            return new CoordinatesConverterBinding((ConstraintLayout) rootView, buttonCancel, buttonConfirm, buttonEast, buttonFormat, buttonNorth, buttonSouth, buttonWest, cardinalDirectionsButtons, latitudeInput, latitudeInputMinutes, latitudeInputSeconds, longitudeInput, longitudeInputMinutes, longitudeInputSeconds, selectedFormatContainer, tvMinuteLatitude, tvMinuteLongitude, tvSecondLatitude, tvSecondLongitude, tvSelectedFormat, tvWgs84, tvWgs84Default, tvWgs84Minutes, tvWgs84MinutesSeconds);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Code that inflates this layout gets this exception during inflation, before any field is
        // used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
