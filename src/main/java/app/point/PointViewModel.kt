/*
 * Loads one point by pointId into a LiveData status and lets the screen move it, restyle it
 * through the marker form and folder selection, and attach or remove a photo. The result is
 * written back through PointRepository. getPoint has to run first: currentPoint,
 * updateCoordinates, editPoint, savePoint and detachPointImage do nothing, or return null, until
 * the status holds LocationState.Exist. Photos are written through FileRepository under a random
 * name, then read back, rotated by their EXIF orientation and overwritten as JPEG. Colour and icon
 * are read from formMutable, and the folder from typeMutable, at the moment of saving.
 */
package app.point

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLog
import app.map.model.Coordinates
import app.map.model.DownloadResult
import app.map.model.Folder
import app.map.model.LocationState
import app.map.model.SavedMapParams
import app.domain.repository.CatalogRepository
import app.domain.repository.FileRepository
import app.domain.repository.PointRepository
import app.domain.repository.SettingsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import map.overlay.MapMarker
import ru.obtavia.app.R
import ru.obtavia.domain.models.Point
import ui.toCoordinates
import ui.combine
import java.io.InputStream
import java.util.Date
import java.util.UUID

class PointViewModel(
    val pointId: Long,
    val pointRepository: PointRepository,
    val catalogRepository: CatalogRepository,
    val fileStorage: FileRepository,
    val locationStatuses: SavedMapParams,
    val settings: SettingsRepository
) : ViewModel() {

    var imageUri: Uri? = null

    private val statusMutable = MutableLiveData<PointData?>()
    val status = statusMutable

    /**
     * Starts with a marker at id "0" and (0.0, 0.0) so that formState can emit as soon as a status
     * arrives; formState replaces this position with the point's coordinates anyway.
     */
    private val formMutable = MutableLiveData<MapMarker?>(
        MapMarker(id = "0", position = Coordinates(0.0, 0.0))
    )
    val pointForm = formMutable

    /**
     * Gives null until both the marker and the status are non-null, and the marker's own position
     * is always overwritten by the status coordinates.
     */
    val formState = formMutable.combine(statusMutable) { marker, state ->
        when {
            marker != null && state != null -> marker.copy(
                position = state.status.toCoordinates()
            )
            else -> null
        }
    }

    private val typeMutable = MutableLiveData<Folder?>(null)
    val selectedFolder = typeMutable

    val foldersFlow = catalogRepository.getFoldersWithPointsCount()

    /**
     * Falls back to the current time when no point is loaded, and savePoint uses this value as the
     * creation date.
     */
    fun currentPointDate(): Date {
        val state = statusMutable.value?.status
        return if (state is LocationState.Exist) state.point.creationDate else Date()
    }

    fun currentPoint(): Point? {
        val state = statusMutable.value?.status
        return if (state is LocationState.Exist) state.point else null
    }

    /**
     * Returns the stored path only when the write, EXIF read, decode, rotation and re-compression
     * all succeed. Any failure is logged and yields null, and a null stream returns null without
     * touching storage.
     */
    suspend fun savePointImage(inputStream: InputStream?): String? {
        if (inputStream == null) return null
        val fileName = UUID.randomUUID().toString() + ".jpg"

        when (val saveResult = fileStorage.write(fileName, inputStream)) {
            is DownloadResult.Failure -> AppLog.error(saveResult.exception)
            is DownloadResult.Success -> {
                val path = saveResult.path
                try {
                    // The file is opened a second time for decoding because reading the EXIF data
                    // consumes this stream.
                    val orientation = fileStorage.openInputStream(path).use { stream ->
                        ExifInterface(stream).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                    }
                    val bitmap = fileStorage.openInputStream(path).use { stream ->
                        BitmapFactory.decodeStream(stream) ?: return null
                    }
                    // EXIF orientation to clockwise rotation in degrees
                    val rotation = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90,
                        ExifInterface.ORIENTATION_TRANSVERSE -> 90
                        ExifInterface.ORIENTATION_ROTATE_180,
                        ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                        ExifInterface.ORIENTATION_ROTATE_270,
                        ExifInterface.ORIENTATION_TRANSPOSE -> 270
                        else -> 0
                    }
                    // For example, ORIENTATION_ROTATE_90 gives 90, so a 4000x3000 bitmap comes out
                    // 3000x4000. A rotation of 0 leaves the pixels as they are.
                    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
                    val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // Overwrites the same path at JPEG quality 75, so the returned path leads to
                    // the rotated image.
                    fileStorage.openOutputStream(path).use { stream -> rotated.compress(Bitmap.CompressFormat.JPEG, 75, stream) }
                    bitmap.recycle()
                    return path
                } catch (e: Exception) {
                    AppLog.error(e)
                }
            }
        }
        return null
    }

    /**
     * Applies only while a point is loaded; the point is wrapped in a new PointData.Custom so
     * observers receive a new value.
     */
    fun updateCoordinates(latitude: Double, longitude: Double) {
        val current = statusMutable.value?.status
        if (current is LocationState.Exist) {
            val updated = current.point.copy(longitude = longitude, latitude = latitude)
            statusMutable.value = PointData.Custom(LocationState.Exist(updated))
        }
    }

    suspend fun editPoint(
        name: String,
        description: String,
        inputStream: InputStream?
    ): Point? {
        // Nothing is written when no point is loaded, and a blank name keeps the stored name.
        val point = currentPoint() ?: return null
        val pointName = if (name.isBlank()) point.name else name
        val colorName = formMutable.value?.colorName.toString()
        val iconRes = formMutable.value?.icon ?: R.drawable.ic_placemark_red
        val iconName = ru.obtavia.app.ui.fragments.points.IconOption.iconName(iconRes)
        // -1 is the folder id stored when no folder is selected.
        val folderId = typeMutable.value?.id ?: -1L

        // The existing image is kept unless a new one was picked, and also when saving that fails.
        val imagePath = if (inputStream == null) {
            point.imagePath
        } else {
            savePointImage(inputStream) ?: point.imagePath
        }

        val updated = point.copy(
            name = pointName,
            description = description,
            colorName = colorName,
            icon = iconName,
            folderId = folderId,
            imagePath = imagePath
        )
        pointRepository.updatePoint(updated)
        return updated
    }

    /**
     * A missing id sets the status to Empty, after which the edit and save calls become no-ops.
     */
    fun getPoint() {
        viewModelScope.launch {
            val point = pointRepository.findPoint(pointId)
            statusMutable.value = if (point != null) {
                PointData.Custom(LocationState.Exist(point))
            } else {
                PointData.Custom(LocationState.Empty)
            }
        }
    }

    fun detachPointImage() {
        viewModelScope.launch {
            val point = currentPoint()
            if (point != null) {
                // The repository is updated before the file is deleted. If no point is loaded,
                // only the status re-post below runs.
                pointRepository.updatePoint(point.copy(imagePath = null))
                point.imagePath?.let { fileStorage.delete(it) }
            }

            // Only an Exist state gets its image path cleared; any other status is posted again
            // unchanged.
            val current = statusMutable.value
            val currentState = current?.status
            statusMutable.postValue(
                when (currentState) {
                    is LocationState.Exist -> PointData.Custom(
                        LocationState.Exist(currentState.point.copy(imagePath = null))
                    )
                    else -> current
                }
            )
        }
    }

    /**
     * Returns the Job so the caller can wait for the insert to finish.
     */
    fun savePoint(
        pointName: String,
        typeLabel: String,
        inputStream: InputStream?
    ): Job {
        return viewModelScope.launch {
            val point = currentPoint() ?: return@launch
            // A blank name falls back to a numbered default name
            val name = if (pointName.isBlank()) {
                val count = pointRepository.getPointCount().first()
                "ТочкаМаяк${count + 1}"
            } else {
                pointName
            }
            val colorName = formMutable.value?.colorName.toString()
            val iconRes = formMutable.value?.icon ?: R.drawable.ic_placemark_red
            val iconName = ru.obtavia.app.ui.fragments.points.IconOption.iconName(iconRes)
            val creationDate = currentPointDate()
            val folderId = typeMutable.value?.id ?: -1L
            // Unlike editPoint, a null stream stores imagePath as null rather than keeping the
            // point's previous path.
            val imagePath = savePointImage(inputStream)

            val updated = point.copy(
                name = name,
                description = typeLabel,
                colorName = colorName,
                icon = iconName,
                creationDate = creationDate,
                folderId = folderId,
                imagePath = imagePath
            )
            // Stores the point with insertPoint, not updatePoint, using the loaded point's fields
            // as the base.
            pointRepository.insertPoint(updated)
        }
    }
}
