/*
 * Shows a bottom sheet for one track with its name, creation date and live statistics, plus edit,
 * share, delete and close buttons. The init block fills the static fields, applies enabled to all
 * four buttons, and wires each button to its callback followed by dismiss. It then sets the
 * content view and starts collecting trackStatsFlow in the supplied scope. DialogClickListener2
 * and ScreenClickListener also read the public trackWithPoints and callbacks, pairing onClose and
 * onEdit with dismiss in the same way. The statistics collector stops only after a dismiss
 * listener has been registered and the dialog is dismissed.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings
import app.tracks.TrackStatsView
import app.map.model.TrackWithPoints
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.databinding.TrackBottomSheetDialogBinding
import tracks.formatDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.obtavia.app.R
import java.text.SimpleDateFormat
import java.util.Locale

class TrackBottomSheetDialog(
    context: Context,
    val trackWithPoints: TrackWithPoints,
    lifecycleOwner: LifecycleCoroutineScope,
    private val trackStatsFlow: Flow<TrackStatsView?>,
    enabled: Boolean,
    val onEdit: (TrackWithPoints) -> Unit,
    val onDelete: (TrackWithPoints) -> Unit,
    val onShare: (TrackWithPoints) -> Unit,
    val onClose: (TrackWithPoints) -> Unit
) : BottomSheetDialog(context) {

    /**
     * Uses the same lookup scheme as SchemeDownloadDialog: each required child is found by id, and
     * views whose presence is only checked are dropped. The first missing view makes the throw
     * below report its id.
     */
    private val binding: TrackBottomSheetDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(2131558513, null, false)
        var id = 0
        // Remembers the id being looked up so a missing view can be reported
        fun <T : View> find(viewId: Int): T? {
            id = viewId
            return ViewBindings.findChildViewById(view, viewId)
        }
        run {
            find<MaterialTextView>(2131361953) ?: return@run
            val btnClosePoint = find<MaterialButton>(2131361999) ?: return@run
            val btnDeletePoint = find<MaterialButton>(2131362004) ?: return@run
            val btnSharePoint = find<MaterialButton>(2131362008) ?: return@run
            val btnEditPoint = find<MaterialButton>(2131362033) ?: return@run
            val root = view as ConstraintLayout
            find<MaterialTextView>(2131362150) ?: return@run
            find<MaterialTextView>(2131362192) ?: return@run
            find<MaterialTextView>(2131362210) ?: return@run
            find<View>(2131362248) ?: return@run
            find<MaterialTextView>(2131362466) ?: return@run
            val tvAverageSpeedValue = find<MaterialTextView>(2131362975) ?: return@run
            val tvDateCreation = find<MaterialTextView>(2131362976) ?: return@run
            val tvLength = find<MaterialTextView>(2131362978) ?: return@run
            val tvTimeValue = find<MaterialTextView>(2131362979) ?: return@run
            val tvMaxSpeedValue = find<MaterialTextView>(2131362980) ?: return@run
            val tvName = find<MaterialTextView>(2131362981) ?: return@run
            return@lazy TrackBottomSheetDialogBinding(
                root, btnClosePoint, btnDeletePoint, btnSharePoint, btnEditPoint,
                tvAverageSpeedValue, tvDateCreation, tvLength, tvTimeValue, tvMaxSpeedValue, tvName
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private val statsJob: Job

    init {
        // The locale is fixed to Russian whatever the device settings are, so month names in the
        // date are always formatted in Russian.
        val sdf = SimpleDateFormat("dd MMMM yyyy г. HH:mm", Locale("ru"))
        binding.run {
            tvName.text = trackWithPoints.track.name
            tvDateCreation.text = sdf.format(trackWithPoints.track.creationDate)

            // When enabled is false, all four buttons are disabled, so a tap on them cannot reach
            // the listeners below. The listeners are still attached either way.
            btnEditPoint.isEnabled = enabled
            btnSharePoint.isEnabled = enabled
            btnDeletePoint.isEnabled = enabled
            btnClosePoint.isEnabled = enabled

            // Each button calls its callback with trackWithPoints before calling dismiss, so the
            // callback runs while the dialog is still showing.
            btnEditPoint.setOnClickListener {
                onEdit(trackWithPoints)
                dismiss()
            }
            btnSharePoint.setOnClickListener {
                this@TrackBottomSheetDialog.onShare(trackWithPoints)
                dismiss()
            }
            btnDeletePoint.setOnClickListener {
                onDelete(trackWithPoints)
                dismiss()
            }
            btnClosePoint.setOnClickListener {
                onClose(trackWithPoints)
                dismiss()
            }
        }
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setContentView(binding.root)
        // Collection starts only after setContentView, so every statistics update is written into
        // views that already belong to the dialog.
        statsJob = lifecycleOwner.launch {
            trackStatsFlow.collect { stats ->
                stats ?: return@collect
                with(binding) {
                    // Speeds are multiplied by 3.6 and distance is divided by 1000 before
                    // formatting. For example, avgSpeed 10 is passed as 36, and totalDistance 2500
                    // is passed as 2.5.
                    tvAverageSpeedValue.text = context.getString(
                        R.string.speed,
                        stats.avgSpeed * 3.6f
                    )
                    tvLength.text = context.getString(
                        R.string.track_dialog_length_km,
                        stats.totalDistance / 1000f
                    )
                    tvMaxSpeedValue.text = context.getString(
                        R.string.speed,
                        stats.maxSpeed * 3.6f
                    )
                    tvTimeValue.text = formatDuration(stats.trackDuration)
                }
            }
        }
    }

    /**
     * Registering any dismiss listener, even null, makes dismissal cancel the stats collector.
     * Nothing else here stops it.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
            statsJob.cancel()
            listener?.onDismiss(dialog)
        })
    }

}
