/*
 * Forms the base of the map screens: it sends a tapped map item on by its type and opens an action
 * sheet for tracks, where sharing, hiding, editing and confirmed deletion run. In onCreate it adds
 * a back callback, starts a loading job in the map view model and reports to actionResult whether
 * each location permission is granted. In onViewCreated it observes busy events and registers
 * fragment result listeners for scheme and track bounds, which onDestroyView clears again.
 * Subclasses supply the binding, point sheet, navigator and initial point, and setupListeners
 * needs the binding to exist already.
 */
package app.map

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.clicks.MapDelegate
import app.dialog.ConfirmDialog
import app.dialogs.TrackBottomSheetDialog
import app.main.BaseMainViewModel
import app.map.model.MapItem
import app.map.model.Scheme
import app.map.model.TrackWithPoints
import app.support.utils.CompatUtils
import app.types.AbstractCodec
import app.ui.listeners.PointClickListener
import app.util.DelegatingAction
import handlers.ConverterCallback
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.obtavia.app.R
import ru.obtavia.app.databinding.OverlayBinding
import ru.obtavia.app.services.RecordingState
import ru.obtavia.domain.models.Point
import ui.makeToast
import ui.setStatusBarDark
import ui.setStatusBarLight

/** The map screens' base under its other name (OsmMapFragment and the map actions use this one). */
typealias BaseMapFragment = RouteFragment

/**
 * onCreate and onStop are final, so subclasses can't change the permission check or the status bar
 * reset on stop.
 */
abstract class RouteFragment(): Fragment()  {

  companion object {
        const val DEFAULT_FLAGS = 0

        /** The permissions the map asks for on start. */
        val LOCATION_PERMISSIONS = arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }

    /**
     * Scoped to this fragment, while routeViewModel is shared through the activity, so the
     * recording state and navigation request are the same for every fragment of that activity.
     */
    val mapViewModel: MapViewModel by viewModel()

    val routeViewModel: BaseMainViewModel by activityViewModel()

    /**
     * A Point goes to a launched job and a Scheme to the map view model; a TrackWithPoints opens
     * the action sheet instead.
     */
    fun onItemSelected(item: MapItem) {
        when (item) {
            is Point -> {
                // Launched in viewModelScope, so the job is tied to the map view model's life, not
                // to this view's.
                mapViewModel.viewModelScope.launch {
                    handlePointClickJob(mapViewModel, item)
                }
            }

            is Scheme -> {
                mapViewModel.handleSchemeMarkerClick(item)
            }

            is TrackWithPoints -> showItemActions(item)
        }
    }

    /** The map centre, or null while the map can't tell it yet (the Google map before it is ready). */
    abstract fun getInitialPoint(): Point?

    val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DelegatingAction(this))


    abstract fun getPointSheet(): MapDelegate?
    abstract fun getNavigator(): AbstractCodec?

    abstract fun getBinding(): OverlayBinding
    /**
     * Reads getBinding() for each view, so call it only after the subclass has inflated its
     * binding; the action button and quick action button both get a ViewClickListener with
     * argument 0.
     */
    fun setupListeners() {
        setStatusBarDark()
     getBinding().actionButton.setOnClickListener(ViewClickListener(this, 0))
     getBinding().pointButton.setOnClickListener(PointClickListener(this, 2))
     getBinding().btnQuickAction.setOnClickListener(ViewClickListener(this, 0))
     getBinding().insetsContainer.apply {
            ViewCompat.setOnApplyWindowInsetsListener(this, ConverterCallback(3))
        }
    }


   fun showItemActions(track: TrackWithPoints){
        // enabled is true only while recState holds IdleState, and trackStatsFlow comes from the
        // repository by the track's id.
        val dialog = TrackBottomSheetDialog(
            context = requireContext(),
            trackWithPoints = track,
            lifecycleOwner = viewLifecycleOwner.lifecycleScope,
            trackStatsFlow = mapViewModel.trackRepository.getTrack(track.track.id),
            enabled = routeViewModel.recState.value is RecordingState.IdleState,
            onShare = { track ->
                mapViewModel.viewModelScope.launch {
                    // Share and hide run in viewModelScope, so they go on after the sheet closes.
                    shareTrackJob(mapViewModel, track)
                }
            },
            onClose = { track ->
                mapViewModel.viewModelScope.launch {
                    hideTrackJob(mapViewModel, track)
                }
            },
            onEdit = { track_  ->
               findNavController().navigate(R.id.action_overlay_to_track_edit, bundleOf("argTrackId" to track_.track.id)

                )
            },
            onDelete = { track_ ->
                ConfirmDialog.BuilderFactory.create(
                    requireContext(),
                    viewLifecycleOwner.lifecycle,
                ).apply {
                    // The confirmation shows a title, the message template with the track name in
                    // bold, and a plain message, and hands the confirmed action to
                    // TrackRouteAction.
                    title = getString(R.string.track_delete_confirm_title)
                    setBoldText(R.string.track_delete_confirm_message_template, track_.track.name)
                    message = getString(R.string.track_delete_confirm_message)

                    action = TrackRouteAction(this@RouteFragment, track_)
                }.build().show()
            }
        )
        dialog.show()
    }


  final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback goes away when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, ToggleBackCallback(this))
        // The loading job gets the application context, which outlives this fragment.
        val appContext = requireContext().applicationContext
        mapViewModel.viewModelScope.launch {
            loadDemoSchemeJob(mapViewModel, appContext)
        }



     // Keeps just the permissions still denied: with only coarse location granted, missing is
     // [ACCESS_FINE_LOCATION] and Denied gets that array; with both granted it is empty and
     // Granted.INSTANCE is posted.
     val missing = LOCATION_PERMISSIONS
            .filter { appContext.checkSelfPermission(it) == PackageManager.PERMISSION_DENIED }
            .toTypedArray()
          missing.isNotEmpty().also { hasMissing ->
            if (hasMissing) {
                mapViewModel.actionResult.value = PermissionState.Denied(missing)
            } else {
                mapViewModel.actionResult.value = PermissionState.Granted.INSTANCE
            }
        }
    }


    /**
     * Clears the two result keys that onViewCreated registers, so a new view registers them
     * afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CompatUtils.clearFragmentResultListener(this, "scheme_bounds_request_key")
        CompatUtils.clearFragmentResultListener(this, "track_bounds.request_key")
    }

    final override fun onStop() {
        super.onStop()
        // Turns the status bar light whenever the map leaves the screen, and onStart restores the
        // dark one.
        setStatusBarLight()
    }

    override fun onStart() {
        super.onStart()
        // Sets the dark status bar again when the map returns after onStop made it light.
        setStatusBarDark()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so the observer is dropped along with the view.
        mapViewModel.busyEventsView.observe(viewLifecycleOwner) { isBusy ->
            if (isBusy) {
                // A true value finishes the whole activity; false only asks, in a toast, for a second press.
                activity?.finish()
            } else {
                 makeToast(getString(R.string.error_something_went_wrong))
            }

        }



        CompatUtils.setFragmentResultListener(this, "scheme_bounds_request_key"
        ) { _, bundle ->
            val id = bundle.getString("scheme_bounds_scheme_id")
            // A result bundle with no scheme id is ignored.
            if (id != null) {
                mapViewModel.getSchemeBoundsAsync(id)

            }
        }
        CompatUtils.setFragmentResultListener(this, "track_bounds.request_key",
        ) { _, bundle ->
            val id = bundle.getLong("track_bounds.track_id")
            // Bundle.getLong returns 0 for a missing key, so 0 counts as no track.
            if (id != 0L) {
                // Twice the pin height, or 0 when the drawable is missing
                val pinHeight = ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_pin_red)?.let {
                    it.intrinsicHeight * 2
                }
                // The zoom argument gets the pixel value, e.g. a pin with intrinsic height 48
                // gives 96.
                mapViewModel.getTrackBoundsAsync(trackId = id, zoom = pinHeight ?: 0)
            }
        }
    }

}
