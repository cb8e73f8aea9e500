/*
 * Shows store schemes for one water body, or a free search over schemes when the water id argument
 * is blank. The view model holds the query, the loading job and the scheme lists, and this
 * fragment observes its LiveData to fill one lazily built adapter. The adapter's handlers and the
 * search listeners each hold this fragment and call back into it, for example into search. On
 * detach, the query and list held in the view model are cleared to null.
 */
package ru.obtavia.app.ui.fragments.storeschemes

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import ru.obtavia.app.ui.base.BaseBindingFragment
import listeners.FolderClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import app.dialogs.ScreenClickListener
import kotlinx.coroutines.launch
import app.map.ViewClickListener
import app.map.model.Scheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.obtavia.app.databinding.FragmentSchemesStoreBinding
import app.melrevan.EditTextFocusListener
import app.melrevan.SchemesAdapter
import app.melrevan.SchemesStoreFragmentArgs
import app.melrevan.SchemesStoreViewModel
import app.melrevan.SearchEditorActionListener
import app.melrevan.SearchSchemeJob
import app.melrevan.SearchTextWatcher
import ui.hide
import ui.makeToast
import ui.setInsetsListener
import ui.show

class SchemesStoreFragment :
    BaseBindingFragment<FragmentSchemesStoreBinding>(FragmentSchemesStoreBinding::inflate) {

    val navArgs by navArgs<SchemesStoreFragmentArgs>()

    val viewModel: SchemesStoreViewModel by viewModel()
    /**
     * Built once per fragment and kept across view recreations. NONE skips locking, so it must
     * only be touched from the main thread, as the lifecycle callbacks and observers here are.
     */
    val adapter: SchemesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SchemesAdapter(
            SchemeClickListener(this),
            SchemeDisableHandler(this),
            SchemeEnableHandler(this),
            SchemeBoundsNavigator(this),
            SchemePreviewLoader(this),
            SchemeRemoveHandler(this)
        )
    }

    /**
     * Stores the query, cancels any search still running and starts a new job in the view model's
     * scope. The job gets a lambda that veils the list.
     */
    fun search(searchQuery: String) {
        with(viewModel) {
            mutableSearchQuery.value = searchQuery
            // A newer query replaces the search still running
            if (loadingJob?.isActive == true) loadingJob?.cancel()
            binding.recyclerView.unVeil()
            loadingJob = viewModelScope.launch {
                // this@with passes the view model to the job, not the coroutine scope.
                SearchSchemeJob({ binding.recyclerView.veil() }, this@with, searchQuery).run()
            }
        }
    }

    override fun onDestroyView() {
        with(binding!!) {
            // The adapter outlives the view, so it is detached here to stop the old RecyclerView
            // from staying reachable through it.
            recyclerView.setAdapter(null)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "Схемы водоема ${navArgs.waterNameArg}"
            )
            param(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                SchemesStoreFragment::class.java.simpleName
            )
        }
    }

    override fun onDetach() {
        // Both list observers skip null, so this reset leaves the adapter's current list as it is.
        viewModel.mutableSearchQuery.value = null
        viewModel.mutableSchemes.value = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A blank water id means search mode: the search bar replaces the toolbar and nothing
        // loads until a query is made. Otherwise the view model gets the id and starts loading.
        if (navArgs.waterIdArg.isBlank()) {
            with(binding!!) schemesBinding@{
                with(includeSearch) {
                    searchIb.setOnClickListener(ViewClickListener(this@SchemesStoreFragment, 4))
                    etSearch.setOnFocusChangeListener(EditTextFocusListener(etSearch))
                    etSearch.addTextChangedListener(
                        SearchTextWatcher(etSearch, this@schemesBinding, this@SchemesStoreFragment)
                    )
                    etSearch.setOnEditorActionListener(
                        SearchEditorActionListener(
                            etSearch,
                            this@schemesBinding,
                            this@SchemesStoreFragment
                        )
                    )
                    root.isVisible = true
                    toolbar.isVisible = false
                }
                recyclerView.unVeil()
            }
        } else with(viewModel) {
            waterId = navArgs.waterIdArg
            startLoadingSchemes()
        }
        with(binding!!) {
            toolbar.setNavigationOnClickListener(ScreenClickListener(this@SchemesStoreFragment, 4))
            toolbar.title = navArgs.waterNameArg
            root.setInsetsListener()
            recyclerView.setAdapter(adapter)
            recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
            // The veil is shown only while schemes for a water id are loading. The schemes
            // observer removes it once a list arrives.
            if (navArgs.waterIdArg.isNotBlank()) recyclerView.veil()
            btnAddScheme.setOnClickListener(FolderClickListener(5, this@SchemesStoreFragment, this))
            // This scroll uses whatever list the adapter already holds, which may be one kept from
            // an earlier view. The submitList callback below scrolls again once the new list is
            // committed.
            navArgs.schemeIdArg?.let { schemeId ->
                recyclerView.getRecyclerView()
                    .scrollToPosition(adapter.indexOfScheme(schemeId))
            }
        }
        // The !! throws if the view model ever posts a null message.
        viewModel.errorMessage.observe(viewLifecycleOwner) { makeToast(it!!) }
        // Any non-null value shows the retry group and hides the list. Null changes nothing.
        viewModel.loading.observe(viewLifecycleOwner) {
            it?.let {
                binding!!.groupRetryBtnAndText.show()
                binding!!.recyclerView.hide()
            }
        }
        viewModel.schemes.observe(viewLifecycleOwner) { schemes ->
            schemes?.let {
                // Once the list is committed, the scheme named in the arguments is scrolled to.
                adapter.submitList(it) {
                    navArgs.schemeIdArg?.let { schemeId ->
                        binding.recyclerView.getRecyclerView().scrollToPosition(adapter.indexOfScheme(schemeId))
                    }
                }
                binding.recyclerView.unVeil()
            }
        }
        viewModel.downloadingState.observe(
            viewLifecycleOwner,
        ) { downloadingState ->
            downloadingState
                .scheme
                ?.let { scheme ->
                    val schemeId = scheme.id
                    val progress = downloadingState.progress
                    // Progress is written into the listed item itself, and the item is passed as
                    // the payload so only that row rebinds. Progress for a scheme not in the
                    // current list is dropped.
                    adapter.currentList.firstOrNull { it.id == schemeId }?.let { item ->
                        item.downloadingProgress = progress
                        adapter.notifyItemChanged(adapter.currentList.indexOf(item), item)
                    }
                }
        }
        viewModel.sortedSchemes.observe(viewLifecycleOwner, ::updateSchemes)
    }


    /**
     * A non-empty list is shown and the not-found text is hidden. An empty list shows that text
     * and clears the adapter. Null does nothing, so the previous list stays on screen.
     */
    private fun updateSchemes(schemes: List<Scheme>?) {
        when {
            schemes?.isNotEmpty() == true -> with(schemes) {
                adapter.submitList(this@with)
                binding.tvSchemesNotFound.hide()
                binding.recyclerView.unVeil()
            }

            schemes?.isEmpty() == true -> {
                with(binding!!) {
                    tvSchemesNotFound.show()
                    adapter.submitList(schemes)
                    recyclerView.unVeil()
                }
            }
        }
    }

    companion object {

        /**
         * Back from search mode reruns the search with the current query, or with "" if there is
         * none. With a non-blank water id the schemes are reloaded. Otherwise nothing happens.
         * JvmStatic exposes it as a static method to Java callers.
         */
        @JvmStatic
        fun handleBackNavigation(fragment: SchemesStoreFragment) {
            when {
                fragment.binding!!.includeSearch.root.isVisible ->
                    with(fragment) {
                        search(searchQuery = viewModel.searchQuery.value ?: "")
                    }

                fragment.viewModel.waterId?.isBlank() == false ->
                    with(fragment.viewModel) {
                        startLoadingSchemes()
                    }
            }
        }
    }
}
