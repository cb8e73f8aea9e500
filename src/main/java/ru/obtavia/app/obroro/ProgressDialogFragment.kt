package ru.obtavia.app.obroro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A progress wheel shown while work runs (login, scheme import, track export); callers show it with
 * show(manager, tag) and dismiss it when done. Back does not close it.
 */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { addView(ProgressBar(inflater.context)) }

    companion object {
        /**
         * The dialog shown in [manager] under this class's name, the tag that callers give; it is
         * found there also after the fragment manager restored it with a new view.
         */
        fun shownIn(manager: FragmentManager) =
            manager.findFragmentByTag(ProgressDialogFragment::class.java.name) as? ProgressDialogFragment
    }
}
