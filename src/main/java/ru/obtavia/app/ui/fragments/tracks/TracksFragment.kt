/*
 * Shows the track list in a RecyclerView and filters it from a search field, launching a filter
 * coroutine on each text change. The same screen shows a progress dialog and toasts for export
 * status, and switches the toolbar record icon from the activity-shared recording state. The view
 * model, binding and lazily built adapter are handed, with the fragment itself, to helper objects
 * that handle clicks, results and collection. The adapter lives as long as the fragment, while
 * everything tied to the view is set up in onViewCreated and released in onDestroyView.
 */
package ru.obtavia.app.ui.fragments.tracks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.obtavia.app.R
import ru.obtavia.app.databinding.FragmentTracksBinding
import app.dialogs.ViewClickRouter
import app.gpx.ExportState
import ru.obtavia.app.obroro.ProgressDialogFragment
import app.main.BaseMainViewModel
import ru.obtavia.app.services.RecordingState
import ru.obtavia.app.tracks.ErrorCallback
import tracks.FilterTracksCoroutine
import tracks.ResetAdapterCollector
import tracks.TrackAdapter
import tracks.TracksViewModel
import ru.obtavia.app.ui.base.BaseBindingFragment
import ui.focusAndShowKeyboard
import ui.makeToast
import ui.setInsetsListener

class TracksFragment : BaseBindingFragment<FragmentTracksBinding>(
    FragmentTracksBinding::inflate
) {

    val viewModel: TracksViewModel by viewModel()
    /**
     * Activity-scoped through Koin, so it is the same instance every fragment of this activity
     * sees, unlike the fragment-scoped viewModel above.
     */
    private val playerViewModel: BaseMainViewModel by activityViewModel<BaseMainViewModel>()

    /**
     * NONE skips locking, so the first read must happen on one thread, here the main thread in
     * onViewCreated; the instance outlives each view and is reattached when the view is recreated.
     */
    val adapterLazy: Lazy<TrackAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        TrackAdapter(
            onTrackOpen = TrackDetailsNavigator(this),
            onTrackCheckedChange = TrackClickHandler(this),
            onTrackMenu = TrackBoundsResultListener(this)
        )
    }
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created; OpenDocument passes the callback the picked Uri, or null on
     * cancel.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
        PermissionResultCallback(this)
    )
    /**
     * Kept so the next export status can dismiss the dialog this fragment showed.
     */
    private var progressDialog: ProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this fragment's lifecycle, so the callback only intercepts back presses while
        // the fragment is at least STARTED and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            ErrorCallback(fragment = this)
        )
    }

    override fun onDestroyView() {
        progressDialog = null
        // Detaches the retained adapter from the old RecyclerView so the adapter kept by
        // adapterLazy holds no link to a destroyed view.
        binding.rvTracks.adapter = null

        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            val adapter = adapterLazy.value
            rvTracks.adapter = adapter
            // If the drawable cannot be resolved, the list gets no divider at all.
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.recycler_select_background
            )?.let {
                val divider =
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                divider.setDrawable(it)
                rvTracks.addItemDecoration(divider)
            }

            root.setInsetsListener()

            searchLayout.setEndIconOnClickListener(ViewClickRouter(this@TracksFragment, 6))

            etTracksSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int,count: Int, after: Int) { }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    val filter = s.toString()
                    // Each change starts its own coroutine in the view scope, which cancels any
                    // still running when the view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        FilterTracksCoroutine(
                            fragment = this@TracksFragment, query = filter
                        )()
                    }
                }

                override fun afterTextChanged(s: Editable?) { }
            })

            toolbar.setOnMenuItemClickListener(MenuItemClickListener(fragment = this@TracksFragment))

            viewLifecycleOwner.lifecycleScope.launch {
                // Runs in the view scope, so it stops with this view and a new collector starts on
                // the next onViewCreated.
                ResetAdapterCollector(fragment = this@TracksFragment).run()
            }

            viewModel.status.observe(viewLifecycleOwner) { status ->
                // A dialog that the fragment manager restored with a new view is found by its tag.
                (progressDialog ?: ProgressDialogFragment.shownIn(parentFragmentManager))?.dismiss()
                // Because every status first dismisses the old dialog, at most one is on screen:
                // Loading then Error closes the dialog and shows the failure toast.
                when (status) {
                    is ExportState.Error -> {
                        makeToast(getString(R.string.recording_export_dialog_failed_message))
                    }

                    is ExportState.Loading -> {
                        // Shown with the class's full name as its tag.
                        progressDialog = ProgressDialogFragment().apply {
                            show(
                                this@TracksFragment.parentFragmentManager,
                                ProgressDialogFragment::class.java.name
                            )
                        }
                    }

                    is ExportState.Cancelled -> {
                        makeToast(getString(R.string.recording_export_dialog_cancelled_message))
                    }

                    else -> Unit
                }
            }

            // Подписываемся на состояние записи - обновляем иконку записи в тулбаре
            viewLifecycleOwner.lifecycleScope.launch {
                // Uses the fragment's lifecycle inside the view scope: collection pauses below
                // STARTED, restarts with the current state on each start, and ends with the view.
                this@TracksFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    playerViewModel.recState.collect { state ->
                        when (state) {
                            is RecordingState.IdleState -> {
                                updateMenuIcon(this@TracksFragment, false)
                            }

                            is RecordingState.RunningState -> {
                                updateMenuIcon(this@TracksFragment, true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The search layout and toolbar always take opposite visibilities; GONE frees the hidden one's
     * space.
     */
    fun setSearchVisible(visible: Boolean): Unit = with(binding) {
        searchLayout.visibility = if (visible) View.VISIBLE else View.GONE
        toolbar.visibility = if (!visible) View.VISIBLE else View.GONE

        if (visible) {
            etTracksSearch.focusAndShowKeyboard()
        } else {
            val manager = ContextCompat.getSystemService(
                etTracksSearch.context,
                InputMethodManager::class.java
            )
            // If the manager is not available, the keyboard is left as it is.
            manager?.hideSoftInputFromWindow(etTracksSearch.windowToken, 0)
        }
    }

    override fun onStop() {
        super.onStop()

        // Clearing the text fires the TextWatcher, which launches a filter with an empty query, so
        // the list is unfiltered on return.
        binding.etTracksSearch.text?.clear()
    }

    companion object {
        const val DEFAULT_SEARCH_INDEX = 0

        /**
         * Nothing changes if the menu has no action_record item; otherwise a running recording
         * gets the stop icon and title, and idle gets the start ones.
         */
        private fun updateMenuIcon(fragment: TracksFragment, isRecordingActive: Boolean) {
            with(fragment.binding) {
                toolbar.menu.findItem(R.id.action_record)?.let { startRecordItem ->
                    startRecordItem.icon = ContextCompat.getDrawable(
                        fragment.requireContext(),
                        if (isRecordingActive) R.drawable.ic_circle_stop else R.drawable.ic_circle_start
                    )
                    startRecordItem.title = ContextCompat.getString(
                        fragment.requireContext(),
                        if (isRecordingActive) R.string.record_stop_icon_title_text else R.string.record_start_icon_title_text
                    )
                }
            }
        }
    }
}
