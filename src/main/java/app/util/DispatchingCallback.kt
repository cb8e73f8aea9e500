package app.util

import android.content.ClipData
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar

import app.navigation.navigateSafe
import app.text.FragmentNavigation

import routes.WaterRoute

import ui.showToast

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.purchase.PurchaseFragment
import ru.obtavia.app.ui.fragments.water.WaterFragment

/**
 * Shared callback whose behaviour is selected by [targetFragment]: activity results of the map,
 * point and purchase screens, the points list's drag, and the water screen's toolbar. The
 * library branches R8 merged in are in DispatchingCallbackInternals.kt.
 */
class DispatchingCallback constructor(
	@JvmField val callbackSource: Any,
	@JvmField val targetFragment: Int
) : ActivityResultCallback<Any?>,
	Toolbar.OnMenuItemClickListener {

	override fun onActivityResult(value: Any?) {
		// targetFragment picks both the cast of callbackSource and the expected type of value.
		// Codes 11 and others are the sign-in SDK's (DispatchingCallbackInternals.kt).
		when (this.targetFragment) {
			6 -> {
				val fragment = this.callbackSource as GoogleMapFragment
				// Location is enabled only once permission is held and the map exists; otherwise
				// nothing happens.
				if (fragment.mapViewModel.isLocationMarkerEnabled() && fragment.googleMap != null) {
					fragment.enableMyLocation()
				}
			}
			7 -> {
				val fragment = this.callbackSource as PointFragment
				val granted = value as Boolean
				// value is the grant flag. The photo is shown only when access is granted and a
				// pending uri exists.
				if (granted) {
					val uri = fragment.viewModel.imageUri
					if (uri != null) {
						fragment.showPointImage(uri)
					}
				}
			}
			9 -> {
				val fragment = this.callbackSource as PurchaseFragment
				val result = value as ActivityResult
				// -1, 0 and 1 are the Android RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER
				// codes; any other code is ignored.
				when (result.resultCode) {
					-1 -> fragment.viewModel.checkCurrentInvoiceStatus()
					0 -> {
						val string = fragment.getString(2132017603)
						showToast(fragment.requireContext(), string)
					}
					1 -> {
						val string = fragment.getString(2132017604)
						showToast(fragment.requireContext(), string)
					}
				}
			}
		}
	}

	/** The points list's drag of its selection (PointsFragment's drag-initiated listener). */
	fun onTouch(event: MotionEvent): Boolean {
		val fragment = this.callbackSource as PointsFragment
		// binding throws if the view binding is already gone.
		val binding = fragment.binding
		val data = ClipData.newPlainText("", "")
		val container = fragment.binding.dragContainer
		val builder = View.DragShadowBuilder(container)
		val localState = fragment.binding
		// The drag carries empty plain-text data, draws its shadow from dragContainer and passes
		// dragView as local state. Returns whether the drag started.
		return binding.dragView.startDragAndDrop(data, builder, localState.dragView, 0)
	}

	override fun onMenuItemClick(item: MenuItem): Boolean {
		val fragment = this.callbackSource as WaterFragment
		if (item.itemId == 2131362724) {
			FragmentNavigation.findNavController(fragment).navigateSafe(WaterRoute("", "", null))
		}
		// Every click is reported as handled, including other menu items.
		return true
	}
}
