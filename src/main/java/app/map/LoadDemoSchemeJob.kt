package app.map

import android.content.Context
import logging.AppLog
import app.map.model.DownloadResult
import app.map.model.StoreScheme
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun loadDemoSchemeJob(viewModel: MapViewModel, context: Context) {
    // Nothing is loaded unless the demo scheme is switched on in the settings.
    if (viewModel.settingsRepository.isDemoScheme()) {
        val card = context.assets.open("demo.mbtiles")
        // The same id is used for storage, the saved scheme and the bounds lookup; keep them
        // equal.
        val result = try {
            viewModel.fileRepository.write("1ebd240e-74a6-6a22-8128-feff44df34b2", card)
        } finally {
            // The asset stream is closed on the IO dispatcher once the write has finished.
            withContext(Dispatchers.IO) { card.close() }
        }
        if (result is DownloadResult.Success) {
            viewModel.schemeRepository.saveRoute(
                StoreScheme(
                    id = "1ebd240e-74a6-6a22-8128-feff44df34b2",
                    title = "Пруд Верхняя Елюзань",
                    image = "https://schemes.example/uploads/schema/preview/1ebd240e-74a6-6a22-8128-feff44df34b2.jpg",
                    water = "Пензенская область",
                    display = false,
                    pathToFile = result.path,
                    fileVersion = "",
                    north = 52.976273,
                    south = 52.972154,
                    east = 45.827805,
                    west = 45.820037
                )
            )
            // Bounds run in a separate coroutine, so this job returns without waiting.
            viewModel.getSchemeBoundsAsync("1ebd240e-74a6-6a22-8128-feff44df34b2")
        } else if (result is DownloadResult.Failure) {
            // On Failure the error is only logged and no scheme is saved.
            AppLog.error(result.exception.message)
        }
    }
}
