package app.map.layers

import android.location.Location
import org.osmdroid.api.IMapController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

/**
 * The OSM map's own-location marker (osmdroid's MyLocationNewOverlay), with what the map's
 * actions read: follow mode, the provider, the map and its controller, and a callback run after
 * each location fix.
 */
class AppUpdateInfoMapper(provider: IMyLocationProvider, mapView: MapView) :
    MyLocationNewOverlay(provider, mapView) {

    /** Run after each fix the overlay takes (MapListenerBinder sets it). */
    var refreshAction: (() -> Unit)? = null

    /** Whether the camera follows the fixes (set directly, without moving the camera at once). */
    var isFollowing: Boolean
        get() = mIsFollowing
        set(value) {
            mIsFollowing = value
        }

    val locationProvider: IMyLocationProvider get() = myLocationProvider

    val mapView: MapView? get() = mMapView

    val controller: IMapController? get() = mMapView?.controller

    public override fun setLocation(location: Location) {
        super.setLocation(location)
    }

    override fun onLocationChanged(location: Location?, source: IMyLocationProvider?) {
        super.onLocationChanged(location, source)
        refreshAction?.invoke()
    }
}
