/*
 * Shows a bottom sheet for one scheme and keeps the callbacks and flows it is given as public
 * properties. Construction clears background dimming, starts two coroutines in the supplied scope
 * (collectSchemeActions and a SchemeActionCollector2 wrapping this dialog), and then sets the
 * lazily inflated layout as the content view. renderState switches between the download button and
 * the buy button for a given Scheme. The two collectors keep running until a dismiss listener has
 * been registered and the dialog is dismissed.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings
import app.map.model.DownloadingState
import app.map.model.Scheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.databinding.SchemeDownloadDialogBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.obtavia.app.R
import ui.hide
import ui.show

class SchemeDownloadDialog(
    context: Context,
    val schemeFlow: Flow<Scheme>,
    val onDownloadClick: (Scheme) -> Unit,
    val onRetry: () -> Unit,
    val onBuyClick: (Scheme) -> Unit,
    val onCancel: (Scheme) -> Unit,
    lifecycleOwner: LifecycleCoroutineScope,
    val downloadingStateFlow: SharedFlow<DownloadingState>
) : BottomSheetDialog(context) {

    /**
     * Inflates the layout without a parent and looks up each required child by id. If any lookup
     * returns null, the run block exits early and the throw below reports the id that was last
     * tried. Views that are looked up only to check that they exist are not passed to the binding.
     * LazyThreadSafetyMode.NONE makes the first access inflate the layout without any locking.
     */
    val binding: SchemeDownloadDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(2131558511, null, false)
        var id = 0
        // Remembers the id being looked up so a missing view can be reported
        fun <T : View> find(viewId: Int): T? {
            id = viewId
            return ViewBindings.findChildViewById(view, viewId)
        }
        run {
            val button = find<MaterialButton>(2131362050) ?: return@run
            val buyButton = find<MaterialButton>(2131362072) ?: return@run
            val root = view as ConstraintLayout
            val downloadButton = find<MaterialButton>(2131362194) ?: return@run
            val progressIndicator = find<LinearProgressIndicator>(2131362195) ?: return@run
            find<FrameLayout>(2131362196) ?: return@run
            find<View>(2131362248) ?: return@run
            val indicatorGroup = find<Group>(2131362330) ?: return@run
            val imageView = find<ShapeableImageView>(2131362425) ?: return@run
            val group = find<Group>(2131362428) ?: return@run
            val firstTextView = find<MaterialTextView>(2131362666) ?: return@run
            val secondTextView = find<MaterialTextView>(2131362757) ?: return@run
            val thirdTextView = find<MaterialTextView>(2131362852) ?: return@run
            val retryButton = find<ImageView>(2131363051) ?: return@run
            return@lazy SchemeDownloadDialogBinding(
                root, button, buyButton, downloadButton, progressIndicator, indicatorGroup,
                imageView, group, firstTextView, secondTextView, thirdTextView, retryButton
            )
        }
        // Reached only when some find returned null. At that point id holds the missing view's id,
        // so getResourceName names exactly that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    private val stateJob: Job
    private val statsJob: Job
    /** Cleared by the first download state; a Completed state dismisses only once it is false. */
    var firstOpen = true

    init {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Both jobs are kept so that the wrapped dismiss listener can cancel them. Neither job is
        // cancelled anywhere else in this class.
        stateJob = lifecycleOwner.launch {
            collectSchemeActions(context)
        }
        statsJob = lifecycleOwner.launch {
            SchemeActionCollector2(this@SchemeDownloadDialog).collect()
        }
        setContentView(binding.root)
    }

    /**
     * Once any dismiss listener, even null, is registered, dismissing the dialog cancels both
     * collectors. Nothing else here stops them.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener { dialog ->
            stateJob.cancel()
            statsJob.cancel()
            listener?.onDismiss(dialog)
        }
    }

    /**
     * Always hides indicatorGroup, then shows exactly one of the two buttons: the download button
     * when the scheme is free or purchased, otherwise the buy button. A nonzero Google price is
     * formatted into the buy text, so 299 fills R.string.buy_scheme_text. A price of 0 selects the
     * text without a price instead.
     */
    fun renderState(state: Scheme) = binding.run {
        indicatorGroup.hide()
        if (state.free || state.purchased) {
            buyButton.hide()
            downloadButton.show()
        } else {
            downloadButton.hide()
            val googlePrice = state.prices.google
            buyButton.text = if (googlePrice != 0) {
                root.context.getString(R.string.buy_scheme_text, state.prices.google)
            } else {
                root.context.getString(R.string.buy_scheme_text_no_price)
            }
            buyButton.show()
        }
    }

}
