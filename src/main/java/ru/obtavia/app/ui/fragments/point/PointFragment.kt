/*
 * A screen for creating or editing one map point: the navigation arguments give the point id and
 * optional start coordinates, and the view model is built with that id. Click handling is passed
 * to listener classes that receive this fragment, and sometimes the binding, plus an integer
 * argument. The observer on viewModel.status decides which coordinate section is visible; for an
 * existing point it also fills in the name, description, image, icon, colour and delete button.
 * Images from the gallery picker or the camera are stored in viewModel.imageUri and drawn by
 * showPointImage. A child map fragment is added once into R.id.map, and the status bar is dark
 * between onStart and onStop.
 */
package ru.obtavia.app.ui.fragments.point

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import ru.obtavia.app.ui.base.BaseBindingFragment
import callbacks.PointClick
import camera.CameraButtonListener
import coil.load
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMapOptions
import app.clicks.ActionClickListener
import app.clicks.DialogClickListener
import app.clicks.NavigationClickListener
import app.clicks.PairClickListener
import app.ui.listeners2.ClickDispatcher
import ui.copyToClipboard
import ui.makeToast
import ui.setStatusBarDark
import ui.setStatusBarLight
import ui.toCoordinates
import ui.DateFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import handlers.FolderClickListener
import handlers.ConverterCallback
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch
import app.obroro.PointClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.point.CoordinatesCheckedListener
import app.point.DispatchClickListener
import app.point.IconSelectedLambda
import app.point.MarkerPreviewFragment
import app.point.PointData
import app.point.PointDetailsUpdater
import app.point.PointFragmentArgs
import app.point.ClickAction
import app.point.PointMapFragment
import app.point.PointViewModel
import app.point.FolderSelectorCoroutine
import app.point.PickedPointValuesCoroutine
import app.point.PointListAdapter
import ru.obtavia.app.R
import ru.obtavia.app.databinding.FragmentPointBinding
import ru.obtavia.app.ui.fragments.points.IconOption
import app.map.model.Coordinates
import app.map.model.LocationState
import app.dialogs.ActionClickRouter
import app.dialogs.RoutedClickListener
import app.dialogs.ScreenClickListener
import app.map.ViewClickListener
import app.gpx.ColorOption

class PointFragment : BaseBindingFragment<FragmentPointBinding>(FragmentPointBinding::inflate) {

    /**
     * Resolved on first read, so it must not be read before the fragment has its arguments; the
     * view model factory below is its first reader.
     */
    private val argsLazy by navArgs<PointFragmentArgs>()
    /**
     * Koin builds the view model on first access and passes argPointId as its constructor
     * parameter.
     */
    val viewModel: PointViewModel by viewModel<PointViewModel> {
        parametersOf(argsLazy.argPointId)
    }
    /**
     * Built lazily, so the adapter is created only when something first reads folderAdapter.value,
     * and it then lives as long as the fragment.
     */
    val folderAdapter: Lazy<PointListAdapter> =
        lazy {
            PointListAdapter(FolderSelectionLambda(this))
        }

    /**
     * Registered in a property initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED. A null uri (the picker was dismissed) clears imageUri.
     */
    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        uri?.let {
            viewModel.imageUri = it
            showPointImage(it)
        } ?: run {
            viewModel.imageUri = null
        }
    }
    /**
     * TakePicture writes into the URI given at launch. launchCamera stores that URI in imageUri
     * first, so on success the same URI is shown; on failure it is cleared.
     */
    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) viewModel.imageUri?.let { showPointImage(it) }
        else viewModel.imageUri = null
    }

    /**
     * Starts collapsed; toggleFolders updates the views from the current value and only then flips
     * it.
     */
    var foldersExpanded = false

    override fun onDestroyView() {
        // Detaches the adapter from the RecyclerView before the view goes away, since
        // folderAdapter keeps the adapter alive past this view.
        binding.foldersRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Restores the light status bar whenever the screen stops being visible.
        setStatusBarLight()
    }

    override fun onStart() {
        super.onStart()
        // Sets the dark status bar again when the screen returns after onStop made it light.
        setStatusBarDark()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel
            .also {
                // An id of -1 means a new point: nothing is loaded, and status is seeded with the
                // map centre so the map-centre section shows first.
                if (it.pointId != -1L)
                    it.getPoint()
                else
                    it.status.value = PointData.MapCenter(it.locationStatuses.mapPosition)
            }

        setStatusBarDark()

        ViewCompat.setOnApplyWindowInsetsListener(binding.btnBack, ConverterCallback(3))
        // The current date is shown at once; for an existing point the Custom branch below later
        // overwrites it with the creation date.
        binding.tvPointDate.text = formatPointDate(viewModel.currentPointDate())
        // imageUri lives in the view model, so after the view is recreated (for example on
        // rotation) an image chosen earlier is drawn again.
        viewModel.imageUri?.let { showPointImage(it) }
        binding.btnCoordinatesConverter.setOnClickListener(NavigationClickListener(this, 1))
        binding.btnBack.setOnClickListener(ScreenClickListener(this, 2))
        binding.btnSavePoint.setOnClickListener(FolderClickListener(3, this, binding))
        binding.btnCopyCustomCoordinates.setOnClickListener(PointClickListener(1, this, binding))
        binding.btnCopyMapCenterCoordinates.setOnClickListener(PairClickListener(2, this, binding))
        binding.btnCopyMyLocationCoordinates.setOnClickListener(PointClick(2, this, binding))
        binding.iconPicker.setOnCheckedChangeListener(IconSelectedLambda(this))
        binding.radioGroupCoordinates.setOnCheckedChangeListener(CoordinatesCheckedListener(this, binding))
        binding.foldersHeader.setOnClickListener(ActionClickListener(this, 1))
        binding.pointFolder.let { lt -> lt.root.setOnClickListener(DialogClickListener(this, 1)) }

        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            FolderSelectorCoroutine(this@PointFragment)
        }
        // The folder observer is tied to viewLifecycleOwner and only receives updates while the
        // view is active.
        viewModel.selectedFolder.observe(
            viewLifecycleOwner,
            PointDetailsUpdater(this)
        )
        binding.btnPointImageAdd.setOnClickListener(RoutedClickListener(this, 1))
        binding.btnPointImageAddGallery.setOnClickListener(ViewClickListener(this, 2))
        binding.btnPointImageAddCamera.setOnClickListener(CameraButtonListener(this, 5))

        // Receives the converter screen's result. API 33+ uses the type-checked getSerializable;
        // older APIs cast with as?, so a missing key or a value of the wrong type gives null and
        // nothing is updated.
        setFragmentResultListener("coordinates_converted_request") { _, bundle: Bundle ->
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getSerializable("converted_coordinates_key", Coordinates::class.java)
            else
                @Suppress("DEPRECATION")
                bundle.getSerializable("converted_coordinates_key") as? Coordinates
            result?.let {
                viewModel.updateCoordinates(it.latitude, it.longitude)
            }
        }

        // Zero is ConnectionResult.SUCCESS; any other status means the Google map is not used.
        val isPlayServicesAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == 0

        // After the view is recreated, the child fragment manager has already restored the earlier
        // map fragment, so adding another one would stack two in R.id.map.
        if (childFragmentManager.findFragmentById(R.id.map) == null)
        childFragmentManager.beginTransaction().apply {
            if (isPlayServicesAvailable) {
                val options =
                    GoogleMapOptions().apply {
                        // Puts the map's surface above the window's other surfaces.
                        zOrderOnTop(true)
                    }
                add(
                    R.id.map,
                    PointMapFragment::class.java,
                    Bundle().apply {
                        putParcelable(
                            "MapOptions",
                            options
                        )
                    }
                )
            } else {
                // Without Play services a marker preview takes the map's place.
                add(R.id.map, MarkerPreviewFragment(), null)
            }
        }.commit()
        // Copies the form with the new colour name; if the form has no value yet, it stays null.
        binding.colorPicker.setOnCheckedChangeListener { dapDriftColor ->
            val form = viewModel.pointForm
            form.value = form.value?.copy(colorName = dapDriftColor)
        }
        // Each radio can be chosen only when its location is known, meaning it is
        // LocationState.Exist.
        binding.myLocationCoordinatesRadio.isEnabled =
            viewModel.locationStatuses.myLocation is LocationState.Exist
        binding.mapCenterCoordinatesRadio.isEnabled =
            viewModel.locationStatuses.mapPosition is LocationState.Exist
        if (
            argsLazy.argLatitude != 1000f &&
            argsLazy.argLongitude != 1000f
        )
            viewModel.updateCoordinates(
                argsLazy.argLatitude.toDouble(),
                argsLazy.argLongitude.toDouble()
            )
        // Each branch checks its own radio and hides the other two coordinate layouts; the
        // converter button is shown only for custom coordinates.
        viewModel.status.observe(viewLifecycleOwner) {
            binding.apply {
                if (it is PointData.MapCenter) {
                    val coords = it.status.toCoordinates()
                    mapCenterCoordinatesRadio.isChecked = true
                    customCoordinatesLayout.visibility = View.GONE
                    myLocationCoordinatesLayout.visibility = View.GONE
                    btnCoordinatesConverter.visibility = View.GONE
                    mapCenterCoordinatesLayout.visibility = View.VISIBLE
                    tvMapCenterCoordinates.text = getString(
                        R.string.utm_point,
                        coords.latitude,
                        coords.longitude
                    )
                } else if (it is PointData.MyLocation) {
                    val coords = it.status.toCoordinates()
                    myLocationCoordinatesRadio.isChecked = true
                    customCoordinatesLayout.visibility = View.GONE
                    mapCenterCoordinatesLayout.visibility = View.GONE
                    btnCoordinatesConverter.visibility = View.GONE
                    myLocationCoordinatesLayout.visibility = View.VISIBLE
                    tvMyLocationCoordinates.text = getString(
                        R.string.utm_point,
                        coords.latitude,
                        coords.longitude
                    )
                } else if (it is PointData.Custom) {
                    // For an existing point the Custom state is cast to LocationState.Exist to get
                    // the stored point; any other state at this spot would throw.
                    if (argsLazy.argPointId != -1L) {
                        val exist = (it.status as LocationState.Exist).point
                        with(exist) {
                            tvPointDate.text = formatPointDate(creationDate)
                            pointName.setText(name)
                            pointDescription.setText(description)
                            // The stored image is loaded only when no new image was picked, so a
                            // later emission does not replace the user's choice.
                            if (viewModel.imageUri == null) {
                                val path = imagePath
                                // A null or blank path hides the image container and clears any
                                // drawable left from before.
                                if (path != null && !path.isBlank()) {
                                    pointImageContainer.visibility = View.VISIBLE
                                    ivPointImage.load(File(path))
                                    pointImageContainer.setOnClickListener(
                                        ActionClickRouter(1, this@PointFragment, path)
                                    )
                                    btnPointImageDelete.setOnClickListener(
                                        ClickDispatcher(this@PointFragment, 3)
                                    )
                                } else {
                                    pointImageContainer.visibility = View.GONE
                                    ivPointImage.setImageDrawable(null)
                                }
                            }
                            // The icon and colour pickers are set from the stored values through
                            // IconOption.find and ColorOption.create.
                            iconPicker.checkedIcon = IconOption.find(icon)
                            colorPicker.checkedColor = ColorOption.create(colorName)
                            showCoordinates(
                                binding,
                                Coordinates(latitude, longitude)
                            )
                            // The delete button is shown only for an existing point, and its
                            // listener is given that point.
                            btnDeletePoint.let { btn ->
                                btn.visibility = View.VISIBLE
                                btn.setOnClickListener(DispatchClickListener(0, this@PointFragment, this@with))
                            }
                            // A new coroutine starts on each Custom emission for an existing point
                            // and is cancelled with the view.
                            viewLifecycleOwner.lifecycleScope.launch {
                                PickedPointValuesCoroutine(this@PointFragment, this@with)
                            }
                        }
                    } else
                        showCoordinates(
                            binding,
                            it.status.toCoordinates()
                        )
                }
            }
        }
    }

    fun launchCamera() {
        // The UUID prefix meets createTempFile's three-character minimum. A null suffix gives
        // ".tmp", and a null directory uses the system temp directory.
        val file = File.createTempFile(UUID.randomUUID().toString(), null, null)
        file.deleteOnExit()
        // The authority must match a FileProvider declared with that name, and its paths must
        // cover the temp directory; otherwise getUriForFile throws IllegalArgumentException.
        viewModel.imageUri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".fileprovider",
            file
        )
        // The URI saved in the view model is the one the camera writes to, and the result callback
        // reads it back from there.
        cameraLauncher.launch(viewModel.imageUri)
    }

    fun showPointImage(uri: Uri) {
        // Resets the image-button menu to its collapsed state: the add button is shown at full
        // scale, the gallery and camera buttons are hidden at scale 0, and the background is set
        // back to full width at its start position.
        binding.divider.visibility = View.GONE
        binding.btnPointImageAddGallery.visibility = View.GONE
        binding.btnPointImageAddCamera.visibility = View.GONE
        binding.btnPointImageAdd
            .also {
                it.scaleX = 1f
                it.scaleY = 1f
                it.visibility = View.VISIBLE
            }
        binding.btnPointImageAddGallery
            .also {
                it.scaleX = 0f
                it.scaleY = 0f
            }
        binding.btnPointImageAddCamera
            .also {
                it.scaleX = 0f
                it.scaleY = 0f
            }
        binding.pointImageButtonsBackground.let {
            it.scaleX = 1f
            it.translationX = 0f
            it.visibility = View.VISIBLE
        }
        binding.pointImageContainer.let {
            it.visibility = View.VISIBLE
            binding.ivPointImage.load(uri)
            // The image tap and delete handlers are bound to this uri, and they replace any
            // handlers set for a stored image path.
            it.setOnClickListener(ClickAction(this@PointFragment, uri, 0))
            binding.btnPointImageDelete.setOnClickListener(
                app.dialogs.PointClickListener(1, binding, this@PointFragment)
            )
        }
    }

    fun showCoordinates(binding: FragmentPointBinding, coords: Coordinates) {
        // Selects the custom radio and shows only the custom layout together with the converter
        // button; latitude and longitude fill R.string.utm_point.
        binding.customCoordinatesRadio.isChecked = true
        binding.mapCenterCoordinatesLayout.visibility = View.GONE
        binding.myLocationCoordinatesLayout.visibility = View.GONE
        binding.customCoordinatesLayout.visibility = View.VISIBLE
        binding.btnCoordinatesConverter.visibility = View.VISIBLE
        binding.tvCustomCoordinates.text = getString(
            R.string.utm_point,
            coords.latitude,
            coords.longitude
        )
    }

    fun toggleFolders() {
        binding.apply {
            // When expanding, the selected-folder row appears only if a folder is selected;
            // collapsing hides both the list and that row.
            if (!foldersExpanded) {
                ivFoldersArrow.setImageResource(R.drawable.ic_arrow_up)
                foldersHeader.setBackgroundResource(R.drawable.tabbed_bottom)
                foldersRecyclerView.visibility = View.VISIBLE
                if (viewModel.selectedFolder.value != null) {
                    pointFolder.root.visibility = View.VISIBLE
                }
            } else {
                ivFoldersArrow.setImageResource(R.drawable.ic_arrow_down)
                foldersHeader.setBackgroundResource(R.drawable.tabbed_full)
                foldersRecyclerView.visibility = View.GONE
                pointFolder.root.visibility = View.GONE
            }
        }
        // Flipped after the views are updated, so the check above reads the state from before the
        // toggle.
        foldersExpanded = !foldersExpanded
    }

    fun showMessage(text: String) {
        val context = requireContext()
        // Puts the text on the clipboard under the "coordinates" label, then shows the "copied"
        // toast.
        copyToClipboard(context, text, getString(R.string.coordinates))
        makeToast(getString(R.string.copied_text))
    }

    /**
     * Opens the edited point in another app (a geo: link); without such an app the system's
     * ActivityNotFoundException reaches the caller (app.ui.listeners.PointClickListener kind 5).
     */
    fun openExternal() {
        // Returns without doing anything while status has no value.
        val coords = viewModel.status.value?.status?.toCoordinates() ?: return
        // The same coordinates go in both the path and q, so map apps centre on the point and mark
        // it.
        val geo = "geo:${coords.latitude},${coords.longitude}?q=${coords.latitude},${coords.longitude}"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geo)))
    }

    /**
     * A read-only accessor to the navigation arguments for code outside this class.
     */
    val args: PointFragmentArgs get() = argsLazy

    /** The date in the app's "d MMMM yyyy г." form (DateFormatter reads yyyy.MM.dd). */
    private fun formatPointDate(date: Date): String =
        DateFormatter.formatDate(SimpleDateFormat("yyyy.MM.dd", Locale.US).format(date))
}
