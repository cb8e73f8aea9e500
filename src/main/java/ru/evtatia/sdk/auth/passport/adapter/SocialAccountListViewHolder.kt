package ru.evtatia.sdk.auth.passport.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.evtatia.sdk.auth.passport.adapter.item.SocialAccountListItem

/** A social account row; a tap hands the row's item to the profile screen. */
class SocialAccountListViewHolder(
    view: View,
    private val onClick: (SocialAccountListItem) -> Unit,
) : RecyclerView.ViewHolder(view) {

    companion object {
        /** The row's click. */
        fun a(holder: SocialAccountListViewHolder, item: SocialAccountListItem, view: View?) = holder.onClick(item)
    }
}
