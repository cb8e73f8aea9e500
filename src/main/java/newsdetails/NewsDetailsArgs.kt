/*
 * Rebuilds the news details argument from a navigation bundle and fails fast when the id is
 * absent.
 */
package newsdetails

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The news details destination's argument, put under "newsId" by ActionNavNewsToNewsDetails.
 */
data class NewsDetailsArgs(val newsId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailsArgs {
            bundle.setClassLoader(NewsDetailsArgs::class.java.classLoader)
            // A missing or null "newsId" throws IllegalArgumentException rather than giving an
            // args object with no id.
            val newsId = bundle.getString("newsId")
                ?: throw IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue")
            return NewsDetailsArgs(newsId)
        }
    }
}
