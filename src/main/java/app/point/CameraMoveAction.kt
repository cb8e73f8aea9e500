package app.point

import android.os.RemoteException
import map.overlay.MapMarker
import com.google.android.gms.maps.model.LatLng
import O3.p_2

class CameraMoveAction(
    private val map: M3.a_2,
    private val fragment: PointMapFragment
) : (MapMarker?) -> Unit {

    /**
     * A null marker is ignored. The camera moves before the overlay is refreshed.
     */
    override fun invoke(marker: MapMarker?) {
        marker ?: return

        val position = marker.position

        val latLng = LatLng(position.latitude, position.longitude)
        val cameraUpdate = try {
            val factory = y3.a_2.d
            s3.m_2.k(factory, "CameraUpdateFactory is not initialized")
            val update = factory.i0(latLng)
            s3.m_2.j(update)
            update
        } catch (e: RemoteException) {
            throw p_2(e)
        }
        try {
            map.a.S0(cameraUpdate)
        } catch (e: RemoteException) {
            throw p_2(e)
        }

        // markerOverlay is null after onDestroyView, so a late update skips the overlay.
        fragment.markerOverlay?.updateOverlays(H3.f_2.o(marker))
    }
}
