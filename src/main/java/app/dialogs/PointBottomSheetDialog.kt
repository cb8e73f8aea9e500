/*
 * Shows a point's details in a bottom sheet: name, coordinates, an optional description and image,
 * the folder, a live distance and five action buttons. The init block fills the lazily built
 * binding, starts observing the distance LiveData and attaches click listeners that receive this
 * dialog and the point. onStart and onStop then add and remove the same observer as the sheet is
 * shown and hidden.
 */
package app.dialogs

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import common.ClickRouter
import ru.obtavia.app.databinding.DialogPointBinding
import java.io.File
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.IconOption
import app.map.model.Folder
import ru.obtavia.domain.models.Point

class PointBottomSheetDialog(
    context: Context,
    point: Point,
    folder: Folder?,
    measureDistanceToPointLiveData: LiveData<Float?>,
    lifecycleOwner: LifecycleOwner,
    val onNameSelected: (String) -> Unit,
    val onPointSelected: (Point) -> Unit,
    val onPointEdit: (Point) -> Unit,
    val onPointRemove: (Point) -> Unit,
    val onPointChosen: (Point) -> Unit,
) : BottomSheetDialog(context) {

    /**
     * The binding is built on first access inside init with no locking, so it belongs to the
     * thread that creates the dialog.
     */
    private val binding: DialogPointBinding by lazy(LazyThreadSafetyMode.NONE, PointBindingFactory(this))

    /**
     * These are kept as fields because onStart and onStop need the LiveData and the owner after
     * the constructor has finished.
     */
    private val distanceLiveData: LiveData<Float?> = measureDistanceToPointLiveData
    private val distanceOwner: LifecycleOwner = lifecycleOwner
    /**
     * Assigned in init, which always runs before onStart or onStop can use it.
     */
    private lateinit var distanceObserver: Observer<Float?>

    init {
        context.getString(
            R.string.coordinates_value_format,
            point.latitude,
            point.longitude
        ).let { coords ->
            binding.run {
                tvPointName.text = point.name
                tvCoordinates.text = coords

                // Whitespace-only text counts as blank, so a description of "  " hides the view.
                point.description.let { address ->
                    if (!address.isBlank()) {
                        tvPointDescription.visibility = View.VISIBLE
                        tvPointDescription.text = address
                    } else {
                        tvPointDescription.visibility = View.GONE
                    }
                }

                // A null or blank path hides the whole image container; otherwise Coil loads the
                // file into ivPointImage.
                point.imagePath.let { img ->
                    if (img != null && !img.isBlank()) {
                        pointImageContainer.visibility = View.VISIBLE
                        val file = File(img)
                        val imageLoader = Coil.imageLoader(ivPointImage.context)
                        val request = ImageRequest.Builder(ivPointImage.context)
                            .data(file)
                            .target(ivPointImage)
                            .build()
                        // enqueue returns at once; the image appears when loading finishes.
                        imageLoader.enqueue(request)
                        pointImageContainer.setOnClickListener(
                            ClickRouter(
                                1,
                                this@PointBottomSheetDialog,
                                img
                            )
                        )
                    } else {
                        pointImageContainer.visibility = View.GONE
                    }
                }

                // Tied to lifecycleOwner, and also removed when the dialog stops, so updates end
                // on dismissal or when that owner is destroyed.
                distanceObserver = Observer<Float?>(PointRatingCallback(this, this@PointBottomSheetDialog))
                measureDistanceToPointLiveData.observe(
                    lifecycleOwner,
                    distanceObserver
                )

                // A folderId of -1 marks a point outside any folder, and the icon and label are
                // hidden. With a folderId but no Folder object, the label is empty and the icon
                // keeps its layout image.
                if (point.folderId != -1L) {
                    tvPointFolder.text = folder?.title ?: ""
                    if (folder != null) {
                        ivPointFolderIcon.setImageResource(IconOption.iconResId(folder.icon))
                    }
                } else {
                    ivPointFolderIcon.visibility = View.GONE
                    tvPointFolder.visibility = View.GONE
                }

                btnPick.setOnClickListener(
                    PointPickClickListener(
                        this@PointBottomSheetDialog,
                        point
                    )
                )

                btnDetails.setOnClickListener(
                    NewsOrPointClickRouter(
                        0,
                        this@PointBottomSheetDialog,
                        point
                    )
                )

                btnAction.setOnClickListener(
                    ActionClickRouter(
                        0,
                        this@PointBottomSheetDialog,
                        point
                    )
                )

                // coords is the same formatted string shown in tvCoordinates, so the copied text
                // matches what is displayed.
                btnCopyCoordinates.setOnClickListener(
                    MultiClickListener(
                        this@PointBottomSheetDialog,
                        coords,
                        context,
                        0
                    )
                )

                btnChoose.setOnClickListener(
                    PointClickListener(
                        0,
                        this@PointBottomSheetDialog,
                        point
                    )
                )
            }
        }

        // Removes the dim behind the sheet; the safe call covers a null window.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // Re-adds the observer after onStop removed it. LiveData ignores the call if the observer
        // is already attached with this owner, as it is right after init.
        distanceLiveData.observe(distanceOwner, distanceObserver)
    }

    override fun onStop() {
        super.onStop()
        distanceLiveData.removeObserver(distanceObserver)
    }
}
