/*
 * Runs one of six click behaviours chosen by the integer type, casting owner and item to whatever
 * that branch expects, so a mismatched type, owner or item fails with ClassCastException at click
 * time. Types 0 and 2 hand the item to an adapter's onItemClick; type 1 builds a folder popup
 * whose three actions share one window, adapter and folder; the other branches delegate to other
 * classes.
 */
package app.news

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.ui.fragments.points.FoldersAdapter
import ru.obtavia.domain.models.News
import ru.evtatia.sdk.auth.passport.adapter.SocialAccountListViewHolder
import ru.evtatia.sdk.auth.passport.adapter.item.SocialAccountListItem
import ru.evtatia.sdk.gui.widgetV2.dialog.d_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.B_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.D0_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.Z_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.x0_2
import app.dialogs.MultiClickListener
import app.map.model.Folder
import app.map.model.Scheme
import app.points2.PopupClickListener
import app.melrevan.SchemesAdapter

// Shared click listener; `type` selects which handler runs for the given owner and item.
class ActionClickListener(@JvmField val type: Int, @JvmField val owner: Any?, @JvmField val item: Any?) :
    View.OnClickListener {
    /**
     * Only types 1 and 3 use the view; type 1 needs it non-null as the popup anchor, and the !!
     * throws otherwise.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val adapter = owner as NewsListAdapter
                val news = item as News
                adapter.onItemClick.invoke(news.id)
            }
            1 -> {
                val adapter = owner as FoldersAdapter
                val folder = item as Folder
                val anchor = view!!
                val popupView = LayoutInflater.from(anchor.context).inflate(2131558504, null, false)
                // missingId is advanced just before each lookup, so if a view is absent the nested
                // checks stop there and the error below names that exact ID; all six views must
                // exist, checked in this order.
                var missingId = 2131362360
                if (ViewBindings.findChildViewById<ImageView>(popupView, 2131362360) != null) {
                    missingId = 2131362361
                    if (ViewBindings.findChildViewById<ImageView>(popupView, 2131362361) != null) {
                        missingId = 2131362365
                        if (ViewBindings.findChildViewById<ImageView>(popupView, 2131362365) != null) {
                            missingId = 2131362911
                            val firstAction = ViewBindings.findChildViewById<MaterialTextView>(popupView, 2131362911)
                            if (firstAction != null) {
                                missingId = 2131362912
                                val secondAction = ViewBindings.findChildViewById<MaterialTextView>(popupView, 2131362912)
                                if (secondAction != null) {
                                    missingId = 2131362913
                                    val thirdAction = ViewBindings.findChildViewById<MaterialTextView>(popupView, 2131362913)
                                    if (thirdAction != null) {
                                        // The root must be a ConstraintLayout; any other root type
                                        // throws ClassCastException instead of the missing-view
                                        // error.
                                        val layout = popupView as ConstraintLayout
                                        // -2 is WRAP_CONTENT for both width and height, so the
                                        // popup takes the size of its content.
                                        val window = PopupWindow(layout, -2, -2)
                                        window.isOutsideTouchable = true
                                        // All three listeners get the same window, adapter and
                                        // folder; MultiClickListener also takes the extra argument
                                        // 1.
                                        secondAction.setOnClickListener(PopupClickListener(window, adapter, folder))
                                        thirdAction.setOnClickListener(MultiClickListener(window, adapter, folder, 1))
                                        firstAction.setOnClickListener(app.points2.ActionClickListener(window, adapter, folder))
                                        // Returning here skips the error path, so that path runs
                                        // only when a lookup returned null.
                                        window.showAsDropDown(anchor)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one lookup returned null; getResourceName itself throws if the
                // ID can't be resolved.
                val resourceName = popupView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                val adapter = owner as SchemesAdapter
                val scheme = item as Scheme
                // Unlike type 0, which passes only the news ID, this branch hands over the whole
                // Scheme.
                adapter.onItemClick.invoke(scheme)
            }
            3 -> {
                SocialAccountListViewHolder.a(owner as SocialAccountListViewHolder, item as SocialAccountListItem, view)
            }
            4 -> {
                val dialog = owner as d_2
                val selected = item as d_2.c_2.b
                // A null field is reported with the same exception that reading an unset lateinit
                // property would throw.
                val listener = dialog.a
                    ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                listener.itemClick(selected.a)
                // Dismissal comes after the item click, so a throwing listener leaves the dialog
                // open.
                dialog.dismiss()
            }
            else -> {
                // Every type other than 0 to 4 lands here.
                val optionList = owner as D0_2
                val paymentOption = item as x0_2
                (optionList.a as Z_2).f().e(B_2.i_2(paymentOption.b, paymentOption.a))
            }
        }
    }
}
