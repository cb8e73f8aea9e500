/*
 * Dispatches a click by action code to one of eleven handlers, each casting the stored target to
 * the type that code expects. Codes 0 and 1 run a generic Runnable or function. Codes 2 to 6 act
 * on map, news, point and folder screens. Code 7 onward hands the clicked view to a class-level
 * method of the target's class.
 */
package app.ui.listeners

import android.content.ActivityNotFoundException
import android.view.View
import app.clicks.MapDelegate
import app.map.RouteFragment
import app.text.FragmentNavigation
import app.news.GetNewsCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.news.newsList.NewsFragment
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.points.folderdialog.FolderDialog
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailureFragment
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFoundFragment
import ru.evtatia.sdk.auth.password.create.PasswordCreateFragment
import ru.evtatia.sdk.auth.yandexAcquire.registration.YandexAcquireRegistrationFragment
import ui.makeToast
import ui.navigateUp

// One listener class shared by several screens; action selects the handler.
class PointClickListener (val target: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any code outside 0..9 falls to yandexAcquireClick, so the target must then be a
        // YandexAcquireRegistrationFragment or the cast throws.
        when (action) {
            0 -> runAction()
            1 -> invokeCallback()
            2 -> openPoint()
            3 -> selectMapDelegate()
            4 -> loadNews()
            5 -> openPointExternally()
            6 -> closeFolderDialog()
            7 -> authFailureClick(v)
            8 -> oauthNotFoundClick(v)
            9 -> passwordCreateClick(v)
            else -> yandexAcquireClick(v)
        }
    }

    private fun runAction() = (target as Runnable).run()

    private fun invokeCallback() {
        // This is the only nullable cast in these listeners: a null target makes action 1 a no-op
        // instead of throwing.
        val callback = target as Function0<*>?
        if (callback != null) {
            callback.invoke()
        }
    }

    private fun openPoint() {
        val fragment = target as RouteFragment
        // The map's centre point (null while the map is not ready).
        val point = fragment.getInitialPoint()
        // With no point, the click does nothing; otherwise the point is stored, the next screen
        // opened and the sheet closed, in that order.
        if (point != null) {
            val viewModel = fragment.mapViewModel
            val params = viewModel.savedParams
            params.selectedPoint = point
            // The point is already written into savedParams when navigate runs, and a null point
            // sheet is simply skipped afterwards.
            FragmentNavigation.findNavController(fragment).navigate(2131362526, null, null)
            val delegate = fragment.getPointSheet()
            if (delegate != null) {
                delegate.close()
            }
        }
    }

    private fun selectMapDelegate() = (target as MapDelegate).select()

    private fun loadNews() {
        val fragment = target as NewsFragment
        val viewModel = fragment.viewModel
        // No dispatcher is given, unlike the IO launch in FragmentClickListener, so
        // GetNewsCoroutine starts on viewModelScope's own dispatcher and is cancelled with the
        // view model.
        viewModel.viewModelScope.launch(block = GetNewsCoroutine(viewModel))
    }

    private fun openPointExternally() {
        val fragment = target as PointFragment
        // Only ActivityNotFoundException is turned into a toast; any other failure from
        // openExternal propagates out of onClick.
        try {
            fragment.openExternal()
        } catch (e: ActivityNotFoundException) {
            val string = fragment.getString(2132017532)
            fragment.makeToast(string)
        }
    }

    private fun closeFolderDialog() = (target as FolderDialog).navigateUp()

    private fun authFailureClick(v: View?) = AuthFinishingFailureFragment.b(target as AuthFinishingFailureFragment, v)

    private fun oauthNotFoundClick(v: View?) = OauthNotFoundFragment.b(target as OauthNotFoundFragment, v)

    private fun passwordCreateClick(v: View?) = PasswordCreateFragment.b(target as PasswordCreateFragment, v)

    private fun yandexAcquireClick(v: View?) = YandexAcquireRegistrationFragment.b(target as YandexAcquireRegistrationFragment, v)
}
