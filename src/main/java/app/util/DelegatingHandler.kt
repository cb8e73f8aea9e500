package app.util

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.GoogleMap

import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment
import ru.obtavia.app.ui.fragments.map.GoogleMapFragment

/**
 * Shared callback of the local schemes' toolbar (import) and the Google map's first load. The
 * library branches R8 merged in are in DelegatingHandlerInternals.kt.
 */
class DelegatingHandler constructor(@JvmField val delegate: Any) :
    Toolbar.OnMenuItemClickListener,
    GoogleMap.OnMapLoadedCallback {

    override fun onMapLoaded() {
        (this.delegate as GoogleMapFragment).onMapLoaded()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = this.delegate as ObroRoFragment
        if (item.itemId == 2131362403) {
            fragment.importLauncher.launch("*/*")
        }
        return true
    }
}
