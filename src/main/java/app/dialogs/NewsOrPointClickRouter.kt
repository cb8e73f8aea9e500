/*
 * Click listener that chooses its action by kind. Kind 0 passes the point payload to the dialog's
 * edit handler. Every other kind opens the news item's screen from the settings fragment and sends
 * the news id under "newsId".
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import app.text.FragmentNavigation
import app.settings.SettingsFragment
import ru.obtavia.domain.models.News
import ru.obtavia.domain.models.Point

class NewsOrPointClickRouter(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Unlike removing or picking a point, editing leaves the dialog open.
            0 -> (target as PointBottomSheetDialog).onPointEdit(payload as Point)
            else -> {
                val fragment = target as SettingsFragment
                val news = payload as News
                val navController = FragmentNavigation.findNavController(fragment)
                val newsId = news.id
                // Navigate only when the current destination offers the news action
                val destination = navController.currentDestination
                if (destination != null && destination.getAction(2131361902) != null) {
                    val bundle = Bundle()
                    bundle.putString("newsId", newsId)
                    navController.navigate(2131361902, bundle, null)
                }
            }
        }
    }
}
