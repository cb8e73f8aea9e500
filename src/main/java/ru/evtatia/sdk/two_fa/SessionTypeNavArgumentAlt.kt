/*
 * Declares a nav argument of SessionType enum type, so its route text is parsed into that enum.
 */
package ru.evtatia.sdk.two_fa

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import ru.evtatia.sdk.two_fa.domain.SessionType

internal object SessionTypeNavArgumentAlt : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.EnumType(SessionType::class.java)
    }
}
