/*
 * Shows one track chosen by its navigation id: the view model's track fills the name, visibility
 * and color inputs, its statistics flow fills speed, distance and duration, and a map child
 * fragment is added once per child fragment manager. Save, share and export clicks each first
 * store the edited fields through saveTrack and then run their follow-up. Export state from the
 * view model drives a progress dialog and toasts, while a second event flow navigates up, reports
 * share errors or opens a share chooser for a file exposed through FileProvider. The status bar is
 * dark while the fragment is started and light after it stops.
 */
package ru.obtavia.app.ui.fragments.tracks

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.obtavia.app.obroro.ProgressDialogFragment
import ru.obtavia.app.ui.base.BaseBindingFragment
import app.gpx.ColorOption
import app.gpx.ExportState
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMapOptions
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.obtavia.app.R
import ru.obtavia.app.databinding.FragmentTrackBinding
import callbacks.TrackFragmentCallbacks
import handlers.ActionCallback
import tracks.TrackDetailFragment
import tracks.TrackDetailsAction
import tracks.TrackTitleAction
import tracks.ReloadTracksAction
import tracks.formatDuration
import tracks.TrackFragmentArgs
import tracks.TrackMapFragment
import tracks.TrackViewModel
import ui.makeToast
import ui.setStatusBarDark
import ui.setStatusBarLight
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class TrackFragment :
    BaseBindingFragment<FragmentTrackBinding>(FragmentTrackBinding::inflate) {

    private val trackArgs: TrackFragmentArgs by navArgs()

    /**
     * The view model is created with the track id from the navigation arguments, so it is scoped
     * to that one track.
     */
    val viewModel: TrackViewModel by viewModel { parametersOf(trackArgs.argTrackId) }

    /**
     * Formats the creation date with the full month name in Russian, followed by the time in
     * 24-hour form.
     */
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy г. HH:mm", Locale("ru"))

    /**
     * Asks where to write the track's GPX (the name comes from TrackTitleAction); the picked Uri is
     * exported to by ActionCallback.
     */
    val filePicker =
        registerForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri -> ActionCallback(this, 0).onSuccess(uri) }

    /**
     * The chooser started for sharing reports its result to TrackFragmentCallbacks.
     */
    private val shareLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            TrackFragmentCallbacks(this)
        )

    /**
     * Holds the dialog this view showed; it is cleared in onDestroyView before super runs.
     */
    private var progressDialog: ProgressDialogFragment? = null

    override fun onDestroyView() {
        progressDialog = null
        super.onDestroyView()
    }

    /**
     * Restores the light status bar whenever the screen is left, pairing with onStart.
     */
    override fun onStop() {
        super.onStop()
        setStatusBarLight()
    }

    override fun onStart() {
        super.onStart()
        // Sets the dark status bar again when the screen returns after onStop made it light.
        setStatusBarDark()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarDark()
        // Moves the save button above the system bars by giving it a bottom margin equal to their
        // height, and returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.saveTrack) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bars.bottom }
            insets
        }
        // Each new track value rewrites the inputs, and the checked color is set before a new
        // ColorChangeHandler is attached.
        viewModel.track.observe(viewLifecycleOwner) { trackWithPoints ->
            binding.trackDate.text = dateFormat.format(trackWithPoints.track.creationDate)

            with(trackWithPoints.track) {
                binding.trackNameInput.setText(name)
                binding.visibleSwitch.isChecked = isVisible
                binding.colorPickerView.checkedColor = ColorOption.fromName(color)
                binding.colorPickerView.setOnCheckedChangeListener(ColorChangeHandler(this@TrackFragment))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Reading value creates the lazy flow; collection runs in the view's scope, so it
            // stops when the view is destroyed, and a null statistic leaves the fields as they
            // are.
            viewModel.trackLazy.value.collect { trackStat ->
                if (trackStat != null) {
                    // speeds are stored in m/s and shown in km/h
                    binding.trackMaxSpeed.text = getString(R.string.max_speed_format,
                        trackStat.maxSpeed * 3.6f
                    )
                    // The total distance is divided by 1000, so 2500 is shown as 2.5.
                    binding.trackDistance.text = getString(R.string.distance_format,
                        trackStat.totalDistance / 1000f)
                    binding.trackAvgSpeed.text = getString(R.string.max_speed_format,
                        trackStat.avgSpeed * 3.6f
                    )
                    binding.trackDuration.text = formatDuration(trackStat.trackDuration)
                }
            }
        }
        // Every state first dismisses any shown dialog, so repeated Loading states replace the
        // dialog rather than stacking them.
        viewModel.events.observe(viewLifecycleOwner) { state ->
            // A dialog that the fragment manager restored with a new view is found by its tag.
            (progressDialog ?: ProgressDialogFragment.shownIn(parentFragmentManager))?.dismiss()
            when (state) {
                is ExportState.Success -> makeToast(getString(R.string.file_exported))
                is ExportState.Loading -> {
                    val dialog = ProgressDialogFragment()
                    dialog.show(parentFragmentManager, ProgressDialogFragment::class.java.name)
                    progressDialog = dialog
                }
                is ExportState.Error ->
                    makeToast(getString(R.string.file_export_error))
                else -> Unit
            }
        }
        viewModel.clearEvent
            .onEach { event ->
                when (event) {
                    // Goes back to the previous screen in the navigation stack.
                    TracksEvent.NavigateToTracksEvent -> findNavController().navigateUp()

                    is TracksEvent.ErrorEvent ->
                        makeToast(getString(R.string.file_share_error_info))

                    is TracksEvent.ShareTrackEvent -> {
                        val uri =
                            FileProvider.getUriForFile(
                                requireContext(),
                                getString(R.string.authority, "ru.obtavia.rus"),
                                File(event.filePath)
                            )

                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        // The MIME type comes from the content resolver for the FileProvider Uri,
                        // which derives it from the file name.
                        shareIntent.type = requireContext().contentResolver.getType(uri)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        // Lets the app picked in the chooser read the content Uri without further
                        // permission.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val chooser = Intent.createChooser(shareIntent, null)
                        shareLauncher.launch(chooser)

                        viewModel.clearTrackEventFlow()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.saveTrack.setOnClickListener { saveTrack(TrackDetailsAction(this)) }
        // Sharing saves the edits first and asks the view model to share only in the completion
        // callback.
        binding.shareTrack.setOnClickListener { saveTrack { viewModel.onShareTrackClick() } }
        // Deleting runs its action directly and does not save the edited fields.
        binding.deleteTrack.setOnClickListener { ReloadTracksAction(this)() }
        binding.exportTrack.setOnClickListener { saveTrack(TrackTitleAction(this)) }
        // Does nothing until the track has been loaded.
        binding.navigateToTrack.setOnClickListener { viewModel.track.value?.track?.let(TrackBoundsResultListener(this)) }

        // The Google map is only shown when Play Services are available
        val createMap =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) ==
                ConnectionResult.SUCCESS
        // Both map fragments receive the track id under the same key.
        val args = Bundle().apply { putLong("track_id", trackArgs.argTrackId) }

        // A new view of this fragment finds the map that the child fragment manager kept.
        if (childFragmentManager.findFragmentById(R.id.trackMap) == null)
        childFragmentManager.commit {
            setReorderingAllowed(true)
            // With Play Services a TrackDetailFragment gets Google map options; otherwise a
            // TrackMapFragment is added with only the id.
            if (createMap) {
                args.putParcelable(
                    "MapOptions",
                    GoogleMapOptions().apply {
                        // Ties the map to the child fragment's view lifecycle.
                        useViewLifecycleInFragment(true)
                    }
                )
                add<TrackDetailFragment>(R.id.trackMap, args = args)
            } else {
                add<TrackMapFragment>(R.id.trackMap, args = args)
            }
        }
    }

    /**
     * Gathers the edited name, color and visibility, and passes them to updateTrack together with
     * the default name and the callback to run afterwards.
     */
    fun saveTrack(onComplete: () -> Unit) {
        val name = binding.trackNameInput.text.toString()
        val defaultName = getString(R.string.default_track_name)
        // The checked chip id is used as an index into ColorOption.entries, so chip 0 maps to the
        // first option; an id outside the entries throws.
        val color = ColorOption.entries[binding.colorPickerView.checkedChipId].name
        val isChecked = binding.visibleSwitch.isChecked
        viewModel.updateTrack(name, color, isChecked, onComplete, defaultName)
    }
}
