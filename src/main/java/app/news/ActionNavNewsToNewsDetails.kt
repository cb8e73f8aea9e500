/*
 * Carries one news ID as a navigation action: the ID goes into the argument bundle under the key
 * newsId, and equality and hashing depend only on that ID, so two actions for the same news
 * compare equal.
 */
package app.news

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.obtavia.app.R

class ActionNavNewsToNewsDetails(
       newsId: String
) : NavDirections {

    @JvmField
    val newsId: String

    init {
        this.newsId = newsId
    }

    /**
     * A new bundle is built on each read, so changing a returned bundle never alters the stored
     * ID.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("newsId", this.newsId)
            return bundle
        }

    override val actionId: Int
        get() = R.id.action_nav_newsFragment_to_nav_newsDetailsFragment


    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj is ActionNavNewsToNewsDetails) {
            return if (this.newsId == obj.newsId) true else false
        }
        return false
    }

    override fun hashCode(): Int {
        return this.newsId.hashCode()
    }

    override fun toString(): String {
        return "ActionNavNewsFragmentToNavNewsDetailsFragment(newsId=" + this.newsId + ")"
    }
}
