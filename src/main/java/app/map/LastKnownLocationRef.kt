/*
 * Function object that returns the store's last known location, which may be null, on each call.
 */
package app.map

import android.location.Location
import app.data.repository.DataSources

class LastKnownLocationRef(val receiver: DataSources) : Function0<Location?> {
    override fun invoke(): Location? {
        return receiver.store.getLastKnownLocation()
    }
}
