/*
 * Types a nav argument as the SessionType enum. The route segment is parsed into a constant that
 * getSerializable can read back.
 */
package ru.evtatia.sdk.two_fa

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import ru.evtatia.sdk.two_fa.domain.SessionType

internal object SessionTypeNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.EnumType(SessionType::class.java)
    }
}
