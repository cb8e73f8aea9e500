/*
 * Builds the map settings dialog and connects its two switches and four spinners to the
 * activity-scoped MapViewModel. In onCreate, only the dialog theme is set. onViewCreated gives
 * each control an adapter and a listener object that receives this fragment, then observes six
 * view model LiveData streams with updater objects that also receive the fragment. The spinner
 * adapters are set before the observers are registered.
 */
package ru.obtavia.app.ui.fragments.map.dialogs

import app.ui.adapter.ColorSpinnerAdapter
import app.ui.adapter.ModeSpinnerAdapter
import app.ui.adapter.StyleSpinnerAdapter
import app.ui.adapter.UnitSpinnerAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import ru.obtavia.app.ui.base.BaseBindingDialog
import app.dialogs.CheckedStateUpdater
import app.dialogs.CircleRulerSelectListener
import app.dialogs.CircleRulerSpinnerUpdater
import app.dialogs.MapSettingsCheckListener
import app.dialogs.MapViewSelectListener
import app.dialogs.MapViewSpinnerUpdater
import app.dialogs.MarkerTypeSelectListener
import app.dialogs.MarkerTypeSpinnerUpdater
import app.dialogs.QuickActionSelectListener
import app.dialogs.QuickActionSpinnerUpdater
import app.dialogs.SwitchStateUpdater
import listeners.CheckedChangeListener
import app.map.MapViewModel
import app.map.model.CircleRulerType
import app.map.model.MapType
import app.map.model.MarkerType
import app.map.model.QuickAction
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.obtavia.app.R
import ru.obtavia.app.databinding.DialogMapSettingsBinding

/**
 * The inflate reference is handed to the base dialog, and the generated binding is read through
 * the binding property in onViewCreated.
 */
class MapSettingsFragment : BaseBindingDialog<DialogMapSettingsBinding>(
    DialogMapSettingsBinding::inflate
) {
    /**
     * The Koin activityViewModel delegate resolves the instance lazily from the hosting activity's
     * scope. The dialog therefore shares it with other fragments of that activity, and it outlives
     * the dialog.
     */
    val viewModel: MapViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle affects the dialog only if called before the dialog is created, so it belongs
        // in onCreate and not in onViewCreated.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.MapSettingsDialogTheme
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // MAP GESTURE ROTATION
        binding.gestureRotationSwitch.setOnCheckedChangeListener(
            CheckedChangeListener(this, 1)
        )

        // AZIMUTH
        binding.azimuthSwitch.setOnCheckedChangeListener(MapSettingsCheckListener(this))

        // MAP VIEW
        binding.mapTypeSpinner.also { spinner ->
            val adapter = UnitSpinnerAdapter(
                requireContext(),
                R.layout.spinner_item_textview,
                mutableListOf(
                    MapType.Osm,
                    MapType.GoogleNormal,
                    MapType.GoogleSatellite,
                    MapType.GoogleTerrain,
                    MapType.GoogleHybrid
                )
            )
            // The list order sets the spinner positions: Osm is position 0 and GoogleHybrid is
            // position 4.
            spinner.adapter = adapter
            // The listener is attached after the adapter. Android spinners can report an initial
            // selection once laid out, so this listener may first see position 0.
            spinner.onItemSelectedListener = MapViewSelectListener(this)
        }

        // CIRCLE RULER
        binding.circleRulerSpinner.also { spinner ->
            val adapter = ModeSpinnerAdapter(
                requireContext(),
                R.layout.spinner_item_textview,
                mutableListOf(
                    CircleRulerType.NONE_CIRCLE_RULER,
                    CircleRulerType.CIRCLE_RULER_10_20,
                    CircleRulerType.CIRCLE_RULER_20_40,
                    CircleRulerType.CIRCLE_RULER_50_100
                )
            )
            // Here the "none" entry, NONE_CIRCLE_RULER, comes first at position 0.
            spinner.adapter = adapter
            spinner.onItemSelectedListener = CircleRulerSelectListener(this)
        }

        // QUICK ACTION
        binding.quickActionSpinner.also { spinner ->
            val adapter = ColorSpinnerAdapter(
                requireContext(),
                R.layout.spinner_item,
                mutableListOf(
                    QuickAction.GOTO_STORE,
                    QuickAction.SAVE_POINT,
                    QuickAction.START_REC_TRACK,
                    QuickAction.START_RULE,
                    QuickAction.NONE_ACTION
                )
            )
            // Unlike the circle ruler list, the "none" entry, NONE_ACTION, is last here at
            // position 4, after four real actions.
            spinner.adapter = adapter
            spinner.onItemSelectedListener = QuickActionSelectListener(this)
        }

        // MARKER TYPE
        binding.markerTypeSpinner.also { spinner ->
            val adapter = StyleSpinnerAdapter(
                requireContext(),
                R.layout.spinner_item,
                mutableListOf(
                    MarkerType.STANDARD,
                    MarkerType.CAR,
                    MarkerType.BOAT,
                    MarkerType.ARROW_1,
                    MarkerType.ARROW_2,
                    MarkerType.ARROW_3
                )
            )
            // The six marker types fill positions 0 through 5 in the order listed.
            spinner.adapter = adapter
            spinner.onItemSelectedListener = MarkerTypeSelectListener(this)
        }

        // OBSERVE
        viewModel.quickActionTypeLiveData.observe(
            viewLifecycleOwner,
            QuickActionSpinnerUpdater(this)
        )
        // These observers are bound to viewLifecycleOwner rather than the fragment, so they are
        // removed when the dialog's view is destroyed and are not stacked again if the view is
        // recreated.
        viewModel.markerTypeLiveData.observe(
            viewLifecycleOwner,
            MarkerTypeSpinnerUpdater(this)
        )
        // LiveData sends its current value to a new observer once the view lifecycle is started.
        // This means the updaters run after every control and adapter above is set up.
        viewModel.gestureRotationEnabledLiveData.observe(
            viewLifecycleOwner,
            CheckedStateUpdater(this)
        )
        // Registration order between these observers does not set the order in which the streams
        // emit.
        viewModel.circleRulerTypeLiveData.observe(
            viewLifecycleOwner,
            CircleRulerSpinnerUpdater(this)
        )
        // The azimuth state is observed with SwitchStateUpdater, while gesture rotation above uses
        // CheckedStateUpdater.
        viewModel.azimuthEnabledLiveData.observe(
            viewLifecycleOwner,
            SwitchStateUpdater(this)
        )
        // The map type updater is registered last, after the map type spinner already has its five
        // entry adapter.
        viewModel.mapTypeLiveData.observe(
            viewLifecycleOwner,
            MapViewSpinnerUpdater(this)
        )
    }
}
