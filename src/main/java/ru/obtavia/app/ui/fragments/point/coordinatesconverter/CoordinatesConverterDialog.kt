/*
 * Shows a dialog where the user edits a latitude and longitude pair in one of several formats and
 * turns it into a Coordinates value. The layout is inflated by hand into a binding. The two degree
 * fields are prefilled from the navigation arguments after the view model rounds them. The view
 * model is resolved through Koin and kept in this dialog's own store. It supplies the current
 * format and the two direction values, and its LiveData is rendered by UiStateRenderer and
 * ButtonHighlighter. Button and format-label clicks are handed to listener classes that receive
 * the dialog. readCoordinates reads all six fields and combines them by the current format into
 * decimal degrees.
 */
package ru.obtavia.app.ui.fragments.point.coordinatesconverter

import androidx.viewbinding.ViewBindings
import androidx.navigation.NavArgsLazy
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.clicks.ActionClickListener2
import app.clicks.ScreenClickListener
import coordinateconverter.ButtonHighlighter
import coordinateconverter.CoordinatesConverterDialogArgs
import coordinateconverter.DecimalInputFilter
import coordinateconverter.UiStateRenderer
import ru.obtavia.app.databinding.CoordinatesConverterBinding
import app.dialogs.BoundPairClickListener
import app.dialogs.DialogClickListener
import app.dialogs.DialogClickListener2
import app.dialogs.PayloadClickListener
import app.dialogs.RoutedClickListener
import app.dialogs.ViewClickRouter
import app.ui.listeners.FragmentClickListener
import app.ui.listeners.ToggleClickListener
import app.obroro.ObroRoClickListener
import app.map.model.Coordinates
import app.support.utils.CompatUtils
import ui.show
import app.util3.TimeoutUtils

import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView

class CoordinatesConverterDialog : DialogFragment() {
    /**
     * The bundle is fetched through ArgumentsProvider only on the first args.value. That first
     * read happens in onViewCreated, when arguments must already be set.
     */
    private val args: NavArgsLazy<CoordinatesConverterDialogArgs> = NavArgsLazy(
        CoordinatesConverterDialogArgs::class, ArgumentsProvider(this)
    )
    /**
     * Starts false while the format options are hidden. toggleFormat flips it only after changing
     * the views, so it always matches what is on screen.
     */
    private var wgs84Mode = false

    /**
     * The layout is inflated once, on first access, with no parent and without attaching.
     * LazyThreadSafetyMode.NONE takes no lock, so this may only be touched from one thread,
     * normally the main thread.
     */
    val binding: CoordinatesConverterBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(2131558499, null, false)
        // Every required view is looked up in turn; the id of the first missing one is reported
        var missingId = 2131362002
        // The first null lookup leaves the block through return@lookup with missingId still
        // holding that view's id. Only when every lookup succeeds does return@lazy deliver the
        // binding.
        run lookup@{
            val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@lookup
            missingId = 2131362013
            val buttonConfirm = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@lookup
            missingId = 2131362028
            val buttonEast = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@lookup
            missingId = 2131362036
            val buttonFormat = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@lookup
            missingId = 2131362038
            val buttonNorth = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@lookup
            missingId = 2131362048
            val buttonSouth = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@lookup
            missingId = 2131362056
            val buttonWest = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@lookup
            missingId = 2131362084
            val cardinalDirectionsButtons = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@lookup
            missingId = 2131362379
            val latitudeInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@lookup
            missingId = 2131362380
            // The result of this lookup is not stored in the binding. The same goes for the
            // MaterialTextView lookups below. A missing view here still aborts with the exception.
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup
            missingId = 2131362381
            val latitudeInputMinutes = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@lookup
            missingId = 2131362382
            val latitudeInputSeconds = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@lookup
            missingId = 2131362409
            val longitudeInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@lookup
            missingId = 2131362410
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup
            missingId = 2131362411
            val longitudeInputMinutes = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@lookup
            missingId = 2131362412
            val longitudeInputSeconds = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@lookup
            missingId = 2131362738
            val selectedFormatContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@lookup
            missingId = 2131362893
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362895
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362896
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362919
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362928
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362929
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362933
            val tvMinuteLatitude = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362934
            val tvMinuteLongitude = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362962
            val tvSecondLatitude = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362963
            val tvSecondLongitude = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362965
            val tvSelectedFormat = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362985
            val tvWgs84 = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362986
            val tvWgs84Default = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362987
            val tvWgs84Minutes = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            missingId = 2131362988
            val tvWgs84MinutesSeconds = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@lookup
            // The root of the inflated layout must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return@lazy CoordinatesConverterBinding(
                view as ConstraintLayout, buttonCancel,
                buttonConfirm, buttonEast, buttonFormat, buttonNorth,
                buttonSouth, buttonWest, cardinalDirectionsButtons, latitudeInput, latitudeInputMinutes,
                latitudeInputSeconds, longitudeInput, longitudeInputMinutes, longitudeInputSeconds, selectedFormatContainer,
                tvMinuteLatitude, tvMinuteLongitude, tvSecondLatitude, tvSecondLongitude, tvSelectedFormat,
                tvWgs84, tvWgs84Default, tvWgs84Minutes, tvWgs84MinutesSeconds
            )
        }
        // This line is reached only after a failed lookup. getResourceName turns the numeric id
        // into its resource name, so the message names the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Returns this dialog itself, so the view model lives in the dialog's own ViewModelStore and
     * is cleared along with it.
     */
    private val ownerProvider: Function0<Fragment> = OwnerProvider(this)
    /**
     * The view model is created on first access through ViewModelProvider. As with binding, that
     * access is unsynchronized.
     */
    val viewModel: CoordinatesConverterViewModel by
        lazy(LazyThreadSafetyMode.NONE, ViewModelProvider(this, ownerProvider))

    /**
     * Throws IllegalStateException when the dialog was created without an arguments bundle, so a
     * missing argument fails on the first args.value instead of later.
     */
    private class ArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
        override fun invoke(): Bundle {
            val fragment = fragment
            return fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }

    /**
     * Resolves the view model through Koin's resolveViewModel. It uses the owner's store, the
     * fragment's default creation extras and the fragment's Koin scope, and passes the remaining
     * parameters as null.
     */
    private class ViewModelProvider(
        private val fragment: Fragment,
        private val owner: Function0<*>
    ) : Function0<CoordinatesConverterViewModel> {
        @OptIn(KoinInternalApi::class)
        override fun invoke(): CoordinatesConverterViewModel {
            // Whatever the owner function returns must be a ViewModelStoreOwner, or the cast
            // throws. OwnerProvider returns a Fragment, which is one.
            val owner =
                (owner.invoke() as ViewModelStoreOwner)
            val store = owner.viewModelStore
            val creationExtras = fragment.defaultViewModelCreationExtras
            val scope = fragment.getKoinScope()
            return resolveViewModel(
                CoordinatesConverterViewModel::class, store, null, creationExtras, null, scope, null
            )
        }
    }

    private class OwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    /**
     * Returns the same root each time, inflating it on the first call through the binding lazy.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout setup is skipped when the fragment has no dialog.
        dialog?.let { CompatUtils.setupDialogLayout(it, binding.root) }

        
        // Each of the six fields gets its own DecimalInputFilter instance. The filters also apply
        // to text set with setText, such as the prefill below.
        binding.latitudeInput.filters = arrayOf<InputFilter>(DecimalInputFilter())
        binding.longitudeInput.filters = arrayOf<InputFilter>(DecimalInputFilter())
        binding.latitudeInputMinutes.filters = arrayOf<InputFilter>(DecimalInputFilter())
        binding.longitudeInputMinutes.filters = arrayOf<InputFilter>(DecimalInputFilter())
        binding.latitudeInputSeconds.filters = arrayOf<InputFilter>(DecimalInputFilter())
        binding.longitudeInputSeconds.filters = arrayOf<InputFilter>(DecimalInputFilter())

        binding.buttonCancel.setOnClickListener(ActionClickListener2(this, 2))
        binding.buttonConfirm.setOnClickListener(RoutedClickListener(this, 2))

        // Sets the starting layout before prefilling: one degree field per axis, with the minute,
        // second and direction controls hidden.
        hideExtraFields()

        // The argument values are rounded by the view model before being shown. readCoordinates
        // therefore reads back the rounded value, not the raw argument, unless the user edits it.
        binding.latitudeInput.setText(viewModel.roundCoordinate(args.value.latitude).toString())
        binding.longitudeInput.setText(viewModel.roundCoordinate(args.value.longitude).toString())

        // The four format labels also receive the binding, so their handlers can change views
        // directly.
        binding.tvWgs84.setOnClickListener(BoundPairClickListener(1, this, binding))
        binding.tvWgs84Default.setOnClickListener(PayloadClickListener(1, this, binding))
        binding.tvWgs84Minutes.setOnClickListener(DialogClickListener(1, this, binding))
        binding.tvWgs84MinutesSeconds.setOnClickListener(ObroRoClickListener(2, this, binding))
        binding.buttonFormat.setOnClickListener(ViewClickRouter(this, 3))

        // Inside with(binding), this is the binding, so the dialog is passed as
        // this@CoordinatesConverterDialog.
        with(binding) {
            buttonNorth.setOnClickListener(ScreenClickListener(this@CoordinatesConverterDialog, 2))
            buttonSouth.setOnClickListener(DialogClickListener2(this@CoordinatesConverterDialog, 1))
            buttonWest.setOnClickListener(ToggleClickListener(this@CoordinatesConverterDialog, 2))
            buttonEast.setOnClickListener(FragmentClickListener(this@CoordinatesConverterDialog, 3))
        }

        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed, even though the view model lives on in the dialog's store.
        viewModel.uiState.observe(viewLifecycleOwner, Observer(UiStateRenderer(this)))
        viewModel.buttonState.observe(viewLifecycleOwner, Observer(ButtonHighlighter(this)))
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Resets the form to the single-field layout. Visibility 8 is View.GONE, so the hidden views
     * also give up their space. The format label text comes from a string resource.
     */
    fun hideExtraFields() {
        
        binding.cardinalDirectionsButtons.visibility = 8
        binding.tvSelectedFormat.text = binding.root.context.getString(2132018069)

        // Only digits, a minus sign and a decimal point can be typed into the two degree fields,
        // so a signed decimal value can be entered.
        binding.latitudeInput.keyListener = DigitsKeyListener.getInstance("-0123456789.")
        binding.longitudeInput.keyListener = DigitsKeyListener.getInstance("-0123456789.")

        binding.latitudeInputMinutes.visibility = 8
        binding.longitudeInputMinutes.visibility = 8
        binding.latitudeInputSeconds.visibility = 8
        binding.longitudeInputSeconds.visibility = 8

        binding.tvMinuteLatitude.visibility = 8
        binding.tvMinuteLongitude.visibility = 8
        binding.tvSecondLatitude.visibility = 8
        binding.tvSecondLongitude.visibility = 8
    }

    /**
     * Shows or hides the four format options in place of the selected-format label, and swaps the
     * button icon and container background. For example, the first call sees wgs84Mode false,
     * shows the options and sets it to true; the next call hides them again.
     */
    fun toggleFormat() {
        if (!wgs84Mode) {
            binding.buttonFormat.setIconResource(2131230993)
            binding.selectedFormatContainer.setBackgroundResource(2131231191)

            binding.tvSelectedFormat.visibility = 8
            binding.tvWgs84Default.show()
            binding.tvWgs84.show()
            binding.tvWgs84Minutes.show()
            binding.tvWgs84MinutesSeconds.show()
        } else {
            binding.buttonFormat.setIconResource(2131231091)
            binding.selectedFormatContainer.setBackgroundResource(2131231192)

            binding.tvSelectedFormat.show()
            binding.tvWgs84Default.visibility = 8
            binding.tvWgs84.visibility = 8
            binding.tvWgs84Minutes.visibility = 8
            binding.tvWgs84MinutesSeconds.visibility = 8
        }
        // The flip comes last, because the branch above depends on the old value.
        wgs84Mode = !wgs84Mode
    }

    /**
     * Reads all six fields whatever their visibility, and lets the current format decide which of
     * them count. The degree value is always taken from the main field. Minutes are divided by 60
     * and seconds by 3600.
     */
    fun readCoordinates(): Coordinates {

        val latitude = TimeoutUtils.getTextAsDouble(binding.latitudeInput)
        val longitude = TimeoutUtils.getTextAsDouble(binding.longitudeInput)

        val lat1 = TimeoutUtils.getTextAsDouble(binding.latitudeInputMinutes)
        val lon1 = TimeoutUtils.getTextAsDouble(binding.longitudeInputMinutes)
        val lat2 = TimeoutUtils.getTextAsDouble(binding.latitudeInputSeconds)
        val lon2 = TimeoutUtils.getTextAsDouble(binding.longitudeInputSeconds)

        // A null format is treated as SignedDecimal.
        val formatType = viewModel.coordinatesFormat.value ?: CoordinatesFormat.SignedDecimal

        // Only the DegreesMinutes and DMS branches round the result. DecimalDegrees and
        // SignedDecimal return the sum as computed.
        return when (formatType) {
            is CoordinatesFormat.DecimalDegrees -> {
                // Keeps the typed magnitude when the direction's sign is above zero and negates it
                // otherwise, zero included. For example, 12.5 with a direction sign of -1 gives
                // -12.5.
                val latWithDirection = if (viewModel.latitudeDirection().sign > 0) latitude else -latitude
                val lonWithDirection = if (viewModel.longitudeDirection().sign > 0) longitude else -longitude
                Coordinates(latWithDirection, lonWithDirection)
            }

            is CoordinatesFormat.DegreesMinutes -> {
                // Minutes are turned into a fraction of a degree before the sign is applied to the
                // whole sum. For example, 55 and 30 give 55 + 30 / 60 = 55.5, or -55.5 when the
                // direction sign is not positive.
                val lat = if (viewModel.latitudeDirection().sign > 0) latitude + (lat1 / 60) else -(latitude + (lat1 / 60))
                val lon = if (viewModel.longitudeDirection().sign > 0) longitude + (lon1 / 60) else -(longitude + (lon1 / 60))

                val lat2 = viewModel.roundCoordinate(lat)
                val lon2 = viewModel.roundCoordinate(lon)
                Coordinates(lat2, lon2)
            }

            is CoordinatesFormat.DMS -> {
                // Degrees, minutes and seconds are summed before the sign is applied. For example,
                // 55, 30 and 36 give 55 + 0.5 + 0.01 = 55.51.
                val lat = if (viewModel.latitudeDirection().sign > 0) latitude + (lat1 / 60) + (lat2 / 3600) else -(latitude + (lat1 / 60) + (lat2 / 3600))
                val lon = if (viewModel.longitudeDirection().sign > 0) longitude + (lon1 / 60) + (lon2 / 3600) else -(longitude + (lon1 / 60) + (lon2 / 3600))

                val lat3 = viewModel.roundCoordinate(lat)
                val lon3 = viewModel.roundCoordinate(lon)
                Coordinates(lat3, lon3)
            }

            is CoordinatesFormat.SignedDecimal -> {
                // Uses the two degree fields as typed, so the sign comes from the input itself.
                // The minute and second fields are ignored.
                Coordinates(latitude, longitude)
            }
        }
    }
}
