/*
 * Supplies the auth-styled IconVectorFadeView from this package whenever the parent class calls
 * createImageView for its image.
 */
package ru.evtatia.sdk.auth.ui

import android.content.Context
import android.util.AttributeSet

class ItemVectorFadeDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ru.evtatia.sdk.gui.widgetV2.list.item_detail.b(context, attrs, defStyle) {
    override fun createImageView(): IconVectorFadeView {
        return IconVectorFadeView(context)
    }
}
