package app.map

import ru.obtavia.app.R

import com.google.android.material.bottomnavigation.BottomNavigationView

class SelectMapTabAction(private val fragment: BaseMapFragment) : () -> Unit {
    override fun invoke() {
        // If the activity has no bottomNavigation view, setting selectedItemId throws NullPointerException.
        fragment.requireActivity()
            .findViewById<BottomNavigationView>(R.id.bottomNavigation)
            .selectedItemId = R.id.map
    }
}
