package usecase

import app.domain.repository.FileRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.domain.repository.TokenStorage
import app.map.model.DownloadResult
import app.map.model.Scheme
import app.map.model.StoreScheme
import app.map.model.TaskState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File

/**
 * Downloads a store scheme into the app's files folder (<id>.mbtiles, the path the map's tile
 * database opens) with the signed-in user's token; progress goes to the repository's shared state.
 * A completed download is kept in my schemes with the scheme's bounds.
 */
class DownloadUseCase(
    private val tokenStorage: TokenStorage,
    private val paymentRepository: PaymentRepository,
    private val schemeRepository: SessionRepository,
    private val fileRepository: FileRepository
) {
    fun download(scheme: Scheme, isUpdate: Boolean) {
        val file = File(fileRepository.getSharingDir(), "${scheme.id}.mbtiles")
        // Subscribed before the download starts; the state it still holds (maybe an earlier try's end
        // of this scheme) is dropped, so only this download's states count.
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            val done = paymentRepository.getProgressState().drop(1).first {
                it.scheme?.id == scheme.id && (it.progress is TaskState.Completed || it.progress == TaskState.Canceled)
            }
            val result = (done.progress as? TaskState.Completed)?.result as? DownloadResult.Success ?: return@launch
            val box = scheme.boundingBox
            schemeRepository.saveRoute(
                StoreScheme(
                    id = scheme.id,
                    title = scheme.name,
                    image = scheme.preview,
                    water = scheme.waterName,
                    pathToFile = result.path,
                    fileVersion = scheme.fileVersion,
                    north = box?.north ?: 0.0,
                    south = box?.south ?: 0.0,
                    west = box?.west ?: 0.0,
                    east = box?.east ?: 0.0
                )
            )
        }
        paymentRepository.startDownloadScheme(tokenStorage.getAccessToken(), scheme, file, isUpdate)
    }
}
