/*
 * Shows the user's schemes in a reorderable, swipeable list and imports new ones from picked files
 * whose display name ends in "mbtiles". The view model feeds the list through a flow that is
 * collected only while the view is started, and feeds download progress, toast text and a loading
 * flag through LiveData observed against the view lifecycle. When the view is created, a one-off
 * coroutine waits for the first list and scrolls to the scheme id passed in the arguments. A
 * picked file reaches importSchemeFile through the launcher, its dispatcher and UriLoadJob, and
 * the parsing then runs in the view model's scope. The adapter, touch helper and view model are
 * each created once per fragment and outlive the view, so onDestroyView detaches them.
 */
package ru.obtavia.app.ui.fragments.obroro

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obtavia.app.R
import callbacks.FragmentCallbackDispatcher
import ru.obtavia.app.databinding.FragmentObroRoBinding
import app.obroro.BackPressCallback
import app.obroro.LoadUserSchemeCoroutine
import app.obroro.ObroRoViewModel
import ru.obtavia.app.obroro.ProgressDialogFragment
import app.obroro.ScrollToPositionRunnable
import app.obroro.SchemeListAdapter
import app.map.model.StoreScheme
import ru.obtavia.app.ui.base.BaseBindingFragment
import app.ui.listeners.FragmentClickListener
import ui.makeToast
import ru.obtavia.app.ui.recyclerView.FileSwipeToDeleteCallBack
import ru.obtavia.app.ui.recyclerView.ScrollToCenterLayoutManager
import ui.setInsetsListener
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.DelegatingHandler
import app.viewmodel.ViewModelHelper

/**
 * The view binding is built by BindingInflater, declared at the end of this class.
 */
class ObroRoFragment : BaseBindingFragment<FragmentObroRoBinding>(BindingInflater) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set either by the isLoading observer or by importSchemeFile, and cleared in onDestroyView so
     * that no dialog is kept past the view.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Built on first access by resolveViewModel; NONE skips locking, so the first access must not
     * race from two threads.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel()
    }

    /**
     * One adapter per fragment instance, so it survives view recreation and has to be detached
     * from the old RecyclerView in onDestroyView.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        getListAdapter()
    }

    val touchHelper by lazy(LazyThreadSafetyMode.NONE) {
        getItemTouchHelper()
    }

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment reaches the STARTED state; GetContent delivers the picked content URI,
     * or null if nothing was picked.
     */
    val importLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        FragmentCallbackDispatcher(this, 2)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as owner removes the callback automatically once the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback(this))
    }

    override fun onDestroyView() {
        // The touch helper and adapter outlive the view, so both are unhooked here to keep them
        // from holding the destroyed RecyclerView.
        touchHelper.attachToRecyclerView(null)
        binding.recyclerView.adapter = null
        progressDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setInsetsListener()

        touchHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.apply {
            // The divider is added only when the drawable resolves; otherwise the list has no
            // separators.
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_material)?.let {
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    setDrawable(it)
                })
            }

            adapter = this@ObroRoFragment.adapter
            layoutManager = ScrollToCenterLayoutManager(requireContext())
        }

        // The scheme a push names is looked for once my schemes' list is there.
        viewLifecycleOwner.lifecycleScope.launch { scrollToSchemeOfArguments() }

        binding.button.setOnClickListener(FragmentClickListener(this, 1))

        binding.toolbar.setOnMenuItemClickListener(DelegatingHandler(this))

        viewModel.schemesState.observe(viewLifecycleOwner) {
            it.scheme?.let { scheme ->
                val schemeId = scheme.id
                val value = it.progress

                // Progress is written into the matching item in place, and the new value is passed
                // as the change payload. For example, scheme 7 at index 3 with progress 40 gives
                // notifyItemChanged(3, 40); an id not in the list is ignored. The matched item is
                // cast, so it must be a StoreScheme.
                adapter.currentList.firstOrNull { item -> item.id == schemeId }?.let { item ->
                    (item as StoreScheme).apply {
                        this.downloadingProgress = value
                        adapter.notifyItemChanged(
                            adapter.currentList.indexOf(this),
                            downloadingProgress
                        )
                    }
                }
            }
        }

        viewModel.schemeId.observe(viewLifecycleOwner) {
            makeToast(it)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            // A true value reuses a dialog already shown under the tag or shows a new one; false
            // dismisses the dialog held or found under the tag.
            val shownDialog = ProgressDialogFragment.shownIn(parentFragmentManager)
            if (it) {
                // Order of preference: the dialog already held, then one found under the tag, then
                // a new one shown under the class-name tag that importSchemeFile also uses.
                progressDialog = progressDialog ?: shownDialog ?: ProgressDialogFragment().apply {
                    show(parentFragmentManager, ProgressDialogFragment::class.java.name)
                }
            } else {
                (progressDialog ?: shownDialog)?.dismiss()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so each restart
            // resubscribes to the flow and submits its lists again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.schemesListFlow.collect {
                    adapter.submitList(it)
                }
            }
        }
    }

    /** Fills the list with the first schemes the view model gives, then scrolls to the scheme named in the arguments. */
    private suspend fun scrollToSchemeOfArguments() {
        // first() suspends until the flow's first emission, which is submitted before the lookup
        // below reads currentList.
        adapter.submitList(viewModel.schemesListFlow.first())
        arguments?.getString("argSchemeId")?.let {
            // indexOfFirst gives -1 on no match, which equals NO_POSITION. With ids [a, b, c], an
            // argument of "b" scrolls to 1, while "z" is reported instead.
            adapter.currentList.indexOfFirst { scheme -> scheme.id == it }.also { idx ->
                if (idx != RecyclerView.NO_POSITION) {
                    // Posting defers the scroll until the RecyclerView has processed the submitted
                    // list.
                    binding.recyclerView.post(ScrollToPositionRunnable(this, idx))
                } else {
                    // The miss is reported as a non-fatal exception carrying the requested id and
                    // the list size, and no scroll happens.
                    FirebaseCrashlytics.getInstance().apply {
                        setCustomKey("schemeId", it)
                        setCustomKey("currentList.size", adapter.currentList.size.toString())
                        recordException(IllegalArgumentException("Invalid target position"))
                    }
                }
            }
        }
    }

    // Koin's own viewModel() delegate reads the fragment's scope the same way.
    @OptIn(KoinInternalApi::class)
    private fun resolveViewModel() =
        ViewModelHelper.getViewModel(
            ObroRoViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            getKoinScope(),
            null
        ) as ObroRoViewModel

    /**
     * Each callback is a separate action object holding this fragment, so list events are handled
     * outside the adapter.
     */
    private fun getListAdapter() =
        SchemeListAdapter(
            onDeleteClick = ShowSchemeDialogAction(fragment = this),
            onSchemeToggle = SetSchemeEnabledAction(fragment = this),
            onOpenSchemeClick = OpenSchemeBoundsAction(fragment = this),
            onStartDragItem = StartDragHolderAction(fragment = this),
            onSchemeProgress = SetSchemeValueAction(fragment = this),
            onSchemesMoved = UpdateSchemesOrderAction(fragment = this),
            onSchemeEdit = ApplySchemeAction(fragment = this),
            onSchemeSelected = RemoveSchemeAction(fragment = this)
        )

    /**
     * Creates an [ItemTouchHelper] instance to handle swipe-to-delete gestures on the RecyclerView.
     *
     * @return An [ItemTouchHelper] configured with a [FileSwipeToDeleteCallBack] implementation.
     */
    private fun getItemTouchHelper() =
        ItemTouchHelper(FileSwipeToDeleteCallBack())

    /**
     * Reads the file's display name from uri and its bytes from path. UriLoadJob passes the same
     * URI for both.
     */
    suspend fun importSchemeFile(uri: Uri, path: Uri) {
        val contentResolver = requireActivity().contentResolver
        val cursor = contentResolver.query(uri, null, null, null, null)
        var name: String? = null
        cursor?.use {
            if (it.moveToFirst()) {
                try {
                    // Throws IllegalArgumentException when the provider has no display-name
                    // column; that case is logged and the name stays null.
                    val displayName = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    name = it.getString(displayName)
                } catch (e: IllegalArgumentException) {
                    AppLog.instance.error(e)
                }
            }
        }
        // Gives the text after the last dot: "city.mbtiles" gives "mbtiles", "README" gives "",
        // and a null name gives null. The comparison below is case-sensitive, so "MAP.MBTILES" is
        // rejected.
        val extension = name?.let { token ->
            val idx = token.lastIndexOf(".")
            if (idx == -1) "" else token.substring(idx + 1)
        }
        if (extension == "mbtiles") {
            progressDialog = ProgressDialogFragment().apply {
                show(this@ObroRoFragment.parentFragmentManager, ProgressDialogFragment::class.java.name)
            }
            contentResolver.openInputStream(path)?.let {
                // name!! cannot fail here, because only a non-null name yields the "mbtiles"
                // extension. Launching in viewModelScope lets the load continue after the fragment
                // goes away.
                viewModel.viewModelScope.launch(block = LoadUserSchemeCoroutine(viewModel, name!!, it))
            } ?: progressDialog?.dismiss()
        } else {
            // Switches to the main thread for the toast, because the caller's dispatcher is not
            // fixed.
            withContext(Dispatchers.Main) {
                makeToast(getString(R.string.FileIsNotMBTILESType))
            }
        }
    }

    /**
     * Imports the picked file on the caller's scope; FragmentCallbackDispatcher (kind 2) runs it for
     * the file picker's result, with the same URI for both arguments.
     */
    class UriLoadJob(
        private val fragment: ObroRoFragment,
        private val uri: Uri,
        private val path: Uri,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope argument is unused; the import suspends within the caller's coroutine.
         */
        override suspend fun invoke(scope: CoroutineScope) = fragment.importSchemeFile(uri, path)
    }

    /**
     * Looks up the required views in a fixed order (button, appBar, recyclerView, toolbar) and
     * stops at the first one missing. appBar is checked for presence but is not kept in the
     * binding.
     */
    private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentObroRoBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
        ): FragmentObroRoBinding {
            // Inflated with attachToParent false, so the view is added to the container only when
            // the caller asks for it below.
            val view = inflater.inflate(R.layout.fragment_local_schemes, container, false)
            if (attachToParent) {
                // A true attachToParent requires a non-null container.
                container!!.addView(view)
            }
            // id of the first required view that is missing
            var id = R.id.button
            val button = view.findViewById<MaterialButton>(id)
            if (button != null) {
                id = R.id.appBar
                val appBarLayout = view.findViewById<AppBarLayout>(id)
                if (appBarLayout != null) {
                    id = R.id.recyclerView
                    val recyclerView = view.findViewById<RecyclerView>(id)
                    if (recyclerView != null) {
                        id = R.id.toolbar
                        val toolbar = view.findViewById<MaterialToolbar>(id)
                        if (toolbar != null) {
                            return FragmentObroRoBinding(
                                view as CoordinatorLayout, button, recyclerView, toolbar
                            )
                        }
                    }
                }
            }
            // id still holds the last id looked up, so a missing recyclerView gives a message
            // ending in ":id/recyclerView".
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
    }
}
