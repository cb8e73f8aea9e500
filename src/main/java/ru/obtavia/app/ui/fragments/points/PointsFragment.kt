/*
 * Shows the user's saved points as a selectable list beside a strip of folders, with search, a
 * date filter dialog, a per-point action dialog and GPX export through the system file picker.
 * Points, folders and filters live in a PointsViewModel shared with the activity, and
 * onViewCreated starts the coroutines and LiveData observers that push its data into the two
 * adapters. Long-pressing rows builds a selection in a SelectionTracker, and an ActionMode then
 * acts on currentSelection() to hide, move or delete the chosen points. The tracker, the points
 * adapter and the action mode are made in onViewCreated or onViewStateRestored and dropped in
 * onDestroyView, so each of them exists only while the view does. Most clicks go to small handler
 * classes that receive this fragment and reach back into its public fields.
 */
package ru.obtavia.app.ui.fragments.points

import app.ui.listeners.ToggleClickListener
import ru.obtavia.app.databinding.DialogDateFilterBinding
import ru.obtavia.app.databinding.DialogPointsBinding
import ru.obtavia.app.databinding.FragmentPointsBinding
import ui.setInsetsListener
import app.dialog.ConfirmDialog
import ru.obtavia.app.ui.base.BaseBindingFragment
import kotlinx.coroutines.Job
import app.points2.FilePickResultHandler
import app.points2.PermissionResultHandler
import app.support.utils.CompatUtils.Companion.setupDialogLayout
import app.map.ViewClickListener
import app.clicks.ActionClickListener2
import app.clicks.ClearPrompt
import app.clicks.ClosePrompt
import app.clicks.DialogClickListener
import app.clicks.ActionClickListener
import app.dialogs.DialogClickListener2
import app.dialogs.RoutedClickListener
import app.util.DispatchingCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import handlers.ActionCallback
import app.points2.SearchQueryWatcher
import app.points2.ResultDialogHandler
import app.points2.SecondResultDialogHandler
import app.points2.setupObserversContinuation
import app.points2.FoldersObserverCoroutine
import app.points2.HintClearFocusListener
import app.points2.PointActionHandler
import app.points2.PointCopyHandler
import app.points2.PointsDragSelectListener
import app.points2.PointSelectHandler
import app.points2.PointsDeleteAction
import app.points2.PointsObserverCoroutine
import app.points2.SelectionActionModeCallback
import app.points2.PointsViewModel
import app.points2.SearchEditorActionListener
import app.points2.ToggleCallback
import app.points2.PickerType
import app.points2.DateFilter
import app.points2.showDatePickerDialog
import points.PointsAdapter
import points.PointsKeyProvider
import points.PointsLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.obtavia.app.R
import ru.obtavia.domain.models.Point
import app.points.Position
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Most click and result handlers get this fragment itself, so its public fields and methods are
 * what they read and change.
 */
class PointsFragment :
    BaseBindingFragment<FragmentPointsBinding>(FragmentPointsBinding::inflate)
{

    /* ---------------------------------------------------------------------
       Fields & helpers
    --------------------------------------------------------------------- */
    val viewModel: PointsViewModel by activityViewModel()

    /**
     * Built in onViewCreated and set to null in onDestroyView; while it is null,
     * currentSelection() returns an empty list and the selection lifecycle methods do nothing.
     */
    var selectionTracker: SelectionTracker<Long>? = null
    /**
     * Set when a restored selection restarts the action mode, and cleared both in
     * onDestroyActionMode and onDestroyView.
     */
    var actionMode: ActionMode? = null
    var anchorView: View? = null
    /**
     * Reset to null when the view is destroyed.
     */
    var searchJob: Job? = null

    var pointsAdapter: PointsAdapter? = null

    var selectedPointId: Long? = null

    /**
     * Inflated once per fragment instance and reused by every showing of the point actions dialog.
     */
    val dialogBinding by lazy {
        DialogPointsBinding.inflate(layoutInflater)
    }

    /** The date filter dialog's binding, made on first use. */
    val dialogBindingLazy = lazy { DialogDateFilterBinding.inflate(layoutInflater) }
    /**
     * Reading this getter forces the lazy inflation, so the date filter binding is created at most
     * once.
     */
    val dateFilterDialogBinding: DialogDateFilterBinding get() = dialogBindingLazy.value

    /** The date filter dialog: its start and end labels open the date picker for that end. */
    val sortDialog by lazy {
        val binding = dateFilterDialogBinding
        binding.tvStartDate.setOnClickListener {
            // The picker runs in the view's lifecycle scope, so it is cancelled together with the
            // view.
            viewLifecycleOwner.lifecycleScope.launch { showDatePickerDialog(PickerType.START) }
        }
        binding.tvEndDate.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { showDatePickerDialog(PickerType.END) }
        }
        // The Dialog is built on first access to sortDialog, and requireContext() throws if the
        // fragment is not attached at that moment.
        Dialog(requireContext()).apply { setContentView(binding.root) }
    }

    /** The export/import progress dialog while one is shown. */
    var progressDialog: dialogs.ProgressDialog? = null

    /**
     * The point actions dialog, with rows for edit, share, hide and delete, each wired to a
     * handler that is given this fragment.
     */
    val dialog by lazy {
        val binding = dialogBinding
        binding.itemEdit.setOnClickListener(DialogClickListener2(this@PointsFragment, 2))
        binding.itemShare.setOnClickListener(DialogClickListener(this@PointsFragment, 2))
        binding.itemHide.setOnClickListener(RoutedClickListener(this@PointsFragment, 3))
        binding.itemDelete.setOnClickListener(ToggleClickListener(this@PointsFragment, 3))

        Dialog(requireContext()).apply {
            setupDialogLayout(dialog = this, rootView = binding.root)
        }
    }

    /**
     * The launcher is registered in a field initializer so that registration happens during
     * construction, before the fragment reaches STARTED, which the Activity Result API requires;
     * the picked document goes to PermissionResultHandler.
     */
    val registerPermission =
        registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
            PermissionResultHandler(this)
        )

    /**
     * Launched by createFile() with a suggested file name; the Uri the user chooses is passed to
     * FilePickResultHandler.
     */
    val registerPicker =
        registerForActivityResult(
            ActivityResultContracts.CreateDocument("application/gpx+xml"),
            FilePickResultHandler(this)
        )

    /* ---------------------------------------------------------------------
       Selection accessor
    --------------------------------------------------------------------- */
    fun currentSelection(): List<Point> {
        // Returns points in the adapter's current display order, and any selected id that is no
        // longer in that list is dropped.
        val tracker = selectionTracker ?: return emptyList()
        val adapter = pointsAdapter ?: return emptyList()
        return adapter.currentList
            .filter { it.point.id in tracker.selection }
            .map    { it.point }
    }

    val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Returning true lets the action mode start, using the selection menu.
            mode?.menuInflater?.inflate(R.menu.selection_mode_menu, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // The state is read asynchronously, so the exclude item's visibility changes only
            // after this method has already returned; the item shows only while a folder is
            // chosen.
            CoroutineScope(Dispatchers.Main).launch {
                val uiState = viewModel.state.first()
                menu?.findItem(R.id.action_folder_exclude)?.isVisible = uiState.folder != null
            }
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return when (item?.itemId) {
                R.id.action_folder_hide -> {
                    // The selection is copied before mode.finish() runs, because finishing calls
                    // onDestroyActionMode, which clears the tracker.
                    val selected = currentSelection()
                    val vm = viewModel

                    for (p in selected) {
                        // Each point is toggled in its own coroutine on the view model's scope, so
                        // the work carries on even if this fragment's view goes away.
                        vm.viewModelScope.launch {
                            vm.togglePointVisibility(p)
                        }
                    }
                    // Закрываем action mode
                    mode?.finish()
                    true
                }

                R.id.action_folder_exclude -> {
                    val selected = currentSelection()
                    val vm = viewModel
                    // The captured list and -1L are passed to changeFolder on the IO dispatcher,
                    // and the action mode closes without waiting for the call to finish.
                    CoroutineScope(Dispatchers.IO).launch {
                        vm.changeFolder(selected, -1L)
                    }
                    mode?.finish()
                    true
                }
                R.id.action_folder_delete -> {
                    val selected = currentSelection()
                    // The action mode is not closed here; PointsDeleteAction receives finishMode,
                    // and with an empty selection nothing happens and the mode stays open.
                    val finishMode: () -> Unit = { mode?.finish() }
                    if (selected.isNotEmpty()) {
                        val builder = ConfirmDialog.BuilderFactory.create(requireContext(), lifecycle)
                        builder.title = getString(R.string.delete_points)

                        // Russian plural form for the number of selected points
                        val size = selected.size
                        // Picks the Russian plural form: 12 gives 12 % 100 = 12, which is in
                        // 11..14, so multiple_delete_5; 22 gives last digit 2, so
                        // multiple_delete_2; 21 gives last digit 1, so multiple_delete_1; 25 and
                        // 30 give multiple_delete_5.
                        val message = if (size % 100 in TEEN_RANGE) {
                            getString(R.string.multiple_delete_5, size)
                        } else {
                            val lastDigit = size % 10
                            when {
                                lastDigit == 0 -> getString(R.string.multiple_delete_5, size)
                                lastDigit in MANY_RANGE -> getString(R.string.multiple_delete_5, size)
                                lastDigit in FEW_RANGE -> getString(R.string.multiple_delete_2, size)
                                lastDigit == 1 -> getString(R.string.multiple_delete_1, size)
                                else -> getString(R.string.multiple_delete_5, size)
                            }
                        }
                        builder.message = message
                        builder.positiveText = getString(R.string.delete)
                        builder.action = PointsDeleteAction(this@PointsFragment, selected, finishMode)
                        builder.build().show()
                    }
                    true
                }
                else -> false
            }
        }

        // Clears the selection so that leaving the action mode in any way, whether by back, by the
        // done button or by finish(), also deselects every row.
        override fun onDestroyActionMode(mode: ActionMode?) {
            selectionTracker?.clearSelection()
            actionMode = null
        }
    }

    /**
     * NONE skips synchronization, which is enough as long as this is only touched on the main
     * thread; the adapter outlives views and is attached again in each onViewCreated.
     */
    val foldersAdapter: FoldersAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FoldersAdapter(
            FolderSelectHandler(this),
            FolderCreateHandler(this),
            FolderEditHandler(this),
            FolderDeleteHandler(this),
            FolderVisibilityHandler(this)
        )
    }

    /* ---------------------------------------------------------------------
       Lifecycle
    --------------------------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A period passed in the arguments (the toolbar's "last week") becomes the date filter once.
        val start = arguments?.getLong(ARG_START_DATE, -1L) ?: -1L
        val end = arguments?.getLong(ARG_END_DATE, -1L) ?: -1L
        // The filter is applied only on first creation; after recreation the activity-scoped view
        // model still holds whatever filter the user set, and -1L for either end means no period
        // was given.
        if (savedInstanceState == null && start != -1L && end != -1L) {
            viewModel.setDateFilter(DateFilter(Date(start), Date(end)))
        }
        // Tied to this fragment's lifecycle, the back callback is active only while the fragment
        // is at least STARTED and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this,
            ToggleCallback(this)
        )
    }

    @SuppressLint("InflateParams")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // onViewCreated runs before this, so the tracker exists here; the saved selection is
        // restored first, and a non-empty result then restarts the action mode.
        selectionTracker?.let { tracker ->
            if (savedInstanceState != null)
                tracker.onRestoreInstanceState(savedInstanceState)

            if (tracker.hasSelection()) {
                val b = binding

                // Стартуем ActionMode
                actionMode = b.toolbar.startActionMode(actionModeCallback)

                actionMode?.let { mode ->
                    // Устанавливаем кастомное представление для ActionMode
                    mode.customView = android.view.LayoutInflater
                        .from(requireContext())
                        .inflate(R.layout.action_mode, null)

                    // Получаем заголовок и задаем текст с количеством выбранных элементов
                    val title = mode.customView?.findViewById<TextView>(R.id.item_action_title)
                    // The title shows the restored count, for example 3 when three rows were
                    // selected before recreation.
                    title?.text = getString(R.string.multiple_selected, tracker.selection.size())
                }
            }
        }
        // Calling super last keeps the tracker restore and the action mode start ahead of the base
        // class's own state restore.
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onDestroyView() {
        // Finishing the mode runs onDestroyActionMode, which clears the selection while the
        // tracker still exists; only then are the tracker and adapters dropped.
        actionMode?.finish()
        actionMode = null
        searchJob = null

        selectionTracker = null
        // Detaching the adapters stops the RecyclerViews from holding on to them; the points
        // adapter is then rebuilt in the next onViewCreated.
        binding.recyclerView.adapter = null
        pointsAdapter = null
        binding.foldersRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Мои точки")
        }
        // Logs a screen view event to Firebase Analytics on every resume.
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        selectionTracker?.let { tracker ->
            if (!tracker.selection.isEmpty())
                tracker.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setInsetsListener()

        val selectHandler   = PointSelectHandler(this)
        val copyHandler     = PointCopyHandler(this)
        val actionsHandler  = PointActionHandler(this)

        // A fresh adapter is created for each view, and its handlers keep a reference to this
        // fragment.
        pointsAdapter = PointsAdapter(selectHandler, copyHandler, actionsHandler)

        with(binding) {
            // The divider is added only when the drawable resolves.
            ContextCompat.getDrawable(requireContext(), R.drawable.tech_divider)?.let {
                DividerItemDecoration(
                    /* context = */ requireContext(),
                    /* orientation = */ DividerItemDecoration.VERTICAL
                ).apply {
                    setDrawable(it)
                    recyclerView.addItemDecoration(this)
                }
            }

            recyclerView.adapter = pointsAdapter
            recyclerView.setHasFixedSize(true)
            recyclerView.isNestedScrollingEnabled = false

            // Keys are Long point ids from PointsKeyProvider, and long storage lets the selection
            // be written into a Bundle; any row may be selected.
            pointsAdapter?.let { adapter ->
                val tracker = SelectionTracker.Builder<Long>(
                    "points_selection",
                    recyclerView,
                    PointsKeyProvider(adapter),
                    PointsLookup(recyclerView),
                    StorageStrategy.createLongStorage()
                ).withSelectionPredicate(SelectionPredicates.createSelectAnything())
                    .withOnDragInitiatedListener { DispatchingCallback(this@PointsFragment, 8).onTouch(it) }
                    .build()
                // The observer reacts to selection changes; the adapter also holds the tracker.
                tracker.addObserver(SelectionActionModeCallback(this@PointsFragment))
                selectionTracker = tracker
                adapter.selectionTracker = tracker
            }
        }

        binding.foldersRecyclerView.apply {
            adapter = foldersAdapter
            // Drag events on the folders list go to PointsDragSelectListener along with the list
            // itself.
            setOnDragListener(PointsDragSelectListener(binding.foldersRecyclerView, this@PointsFragment))
        }
        // Drops the folder filter, as a second tap on the selected folder card does.
        binding.btnShowAll.setOnClickListener { FolderSelectHandler(this)(null) }

        binding.toolbar.setOnMenuItemClickListener(
            ActionCallback(this, 4)
        )

        /* ---------- search ---------- */
        with(binding.search) {
            queryInput.hint = resources.getString(R.string.search_all_points)
            closeButton.setOnClickListener(ClosePrompt(this@PointsFragment, 2))
            binding.searchEmpty.button.setOnClickListener(ClearPrompt(this@PointsFragment, 2))
            queryInput.setOnFocusChangeListener(HintClearFocusListener(queryInput))

            // Each edit in the search field is passed to SearchQueryWatcher together with this
            // fragment.
            queryInput.addTextChangedListener(SearchQueryWatcher(queryInput, this@PointsFragment))

            queryInput.setOnEditorActionListener(SearchEditorActionListener(queryInput, this@PointsFragment))
        }

        with (binding.empty) {
            root.setOnClickListener(ActionClickListener2(this@PointsFragment, 3))
            button.setOnClickListener(ActionClickListener(this@PointsFragment, 2))
        }

        // state.value is read synchronously so the folders adapter can mark the chosen folder
        // before the observers deliver any data.
        if (viewModel.state.value.folder != null) {
            foldersAdapter.selectedPosition = viewModel.selectedIndex
        }

        binding.addButton.setOnClickListener(
            ViewClickListener(this, 3)
        )

        // The coroutines run in the view lifecycle scope and the LiveData observers use
        // viewLifecycleOwner, so all of them stop when the view is destroyed and start again with
        // the next one.
        with (viewLifecycleOwner.lifecycleScope) {
            launch { PointsObserverCoroutine(this@PointsFragment) }
            launch { FoldersObserverCoroutine(this@PointsFragment) }
            launch { setupObserversContinuation() }
            viewModel.messageEvent.observe(viewLifecycleOwner, Observer(ResultDialogHandler(this@PointsFragment)))
            viewModel.resultEvent.observe(viewLifecycleOwner, Observer(SecondResultDialogHandler(this@PointsFragment)))
        }
    }

    /** The folder whose points the next export writes; null exports the filtered folder or all. */
    var exportFolderId: Long? = null

    /** Asks for the GPX file to export to, named dapdrift_points_ddMMyyyy_HHmmss.gpx. */
    fun createFile() {
        // The quoted parts are literal text and the rest is day, month, four-digit year, then
        // 24-hour hours, minutes and seconds of the current time in the default locale.
        val name = SimpleDateFormat("'dapdrift_points_'ddMMyyyy_HHmmss'.gpx'", Locale.getDefault()).format(Date())
        registerPicker.launch(name)
    }

    /** Scrolls the points list to its first or last row. */
    fun scrollTo(position: Position) {
        // Returns early when there is no adapter or no rows; Position.END scrolls to the index
        // count - 1, and any other value scrolls to 0.
        val count = pointsAdapter?.itemCount ?: return
        if (count == 0) return
        binding.recyclerView.scrollToPosition(if (position == Position.END) count - 1 else 0)
    }

    fun setSearchVisible(visible: Boolean) {
        // The search bar and the toolbar swap places, so exactly one of the two is visible.
        val b = binding
        b.search.root.visibility = if (visible) View.VISIBLE else View.GONE
        b.toolbar.visibility = if (visible) View.GONE else View.VISIBLE
        // Hiding the search also closes the soft keyboard through the search field's window token.
        if (!visible) {
            val input = b.search.queryInput
            ContextCompat.getSystemService(input.context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(input.windowToken, 0)
        }
    }

    companion object {
        const val ARG_START_DATE = "startDate"
        const val ARG_END_DATE = "endDate"
        /**
         * Last-digit and last-two-digit ranges used to choose the Russian plural string in the
         * delete confirmation.
         */
        private val FEW_RANGE = 2..4
        private val MANY_RANGE = 5..9
        private val TEEN_RANGE = 11..14
    }
}
