package newsdetails

import android.view.View
import androidx.fragment.app.Fragment
import ui.openUrl

/**
 * The news source button: opens the news' web page when it has one, else the source's address.
 */
class NewsSourceClickListener(
    private val fragment: Fragment,
    private val source: String?,
    private val sourceUrl: String?,
    private val webUrl: String?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openUrl(if (webUrl.isNullOrBlank()) sourceUrl ?: source else webUrl)
    }
}
