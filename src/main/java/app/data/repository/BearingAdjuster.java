/*
 * Turns a compass azimuth into a Location's bearing while the device moves slowly. invoke takes an
 * azimuth Float, a Location and a Continuation, stores the first two on a fresh instance and runs
 * invokeSuspend at once. That method reads those fields, may overwrite the bearing, and returns
 * the same Location object, changed in place.
 */
package app.data.repository;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import android.hardware.GeomagneticField;
import android.location.Location;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Регулирует курс местоположения по данным геомагнитного поля.
 */
@DebugMetadata(
        c = "ru.obtavia.data.repositories.LocationRepository$getUserLocationFlow$1",
        f = "LocationRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BearingAdjuster extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    // Azimuth in degrees; when it is null, the location's existing bearing is kept.
    public Float bearing;
    public Location location;

    public BearingAdjuster(final int arity,
                           final Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2,
                               final Object p3) {
        Float azimuth = (Float) p1;
        Location position = (Location) p2;
        Continuation continuation = (Continuation) p3;
        BearingAdjuster adjuster =
                new BearingAdjuster(3, continuation);
        adjuster.bearing = azimuth;
        adjuster.location = position;
        return adjuster.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineSingletons singleton = COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Float azimuth = this.bearing;
        Location location = this.location;
        // 1.388889 m/s = 5 km/h
        if (location.getSpeed() < 1.388889F && azimuth != null) {
            GeomagneticField field = new GeomagneticField((float) location.getLatitude(),
                    (float) location.getLongitude(),
                    (float) location.getAltitude(), System.currentTimeMillis());
            // Adds the declination for this position and the current time to the azimuth. For
            // example, 355 + 10 = 365, and (365 + 360) % 360 = 5.
            float compound = azimuth + field.getDeclination();
            location.setBearing((new Float(compound) + 360) % 360);
        }
        return location;
    }
}
