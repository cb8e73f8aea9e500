/*
 * Navigation action identified by R.id.action_schemesStoreFragment_to_imageFragment; arguments
 * builds a new Bundle on every read, holding preview under the key "preview".
 */
package app.melrevan

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.obtavia.app.R

data class ActionToImageDialog(
  val preview: String
) : NavDirections {
  override val actionId: Int = R.id.action_schemesStoreFragment_to_imageFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("preview", this.preview)
      return result
    }

  override fun toString(): String = "ActionNavSchemesStoreFragmentToImageDialog(preview=$preview)"
}
