package water

import android.os.Bundle
import androidx.navigation.NavDirections
import compat.bundleOf
import ru.obtavia.app.R

/** From the water screen to the schemes store of one water (SchemesStoreFragmentArgs' names). */
data class LoadSchemesDirections(
    val waterId: String,
    val waterName: String,
    val movementToWaterId: String?,
) : NavDirections {
    override val actionId: Int = R.id.action_waterFragment_to_schemesStoreFragment

    override val arguments: Bundle
        get() = bundleOf(
            "water_id_arg" to waterId,
            "water_name_arg" to waterName,
            "scheme_id_arg" to movementToWaterId,
        )
}
