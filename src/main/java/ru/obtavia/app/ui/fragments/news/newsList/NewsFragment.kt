/*
 * Shows a news list from an activity-scoped view model, veiled until the first list arrives, with
 * an error panel and a retry button. The news stream feeds the adapter, and the error flag swaps
 * the list for the error views; tapping an item navigates to its details by id.
 */
package ru.obtavia.app.ui.fragments.news.newsList

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ru.obtavia.app.ui.base.BaseBindingFragment
import androidx.navigation.fragment.findNavController
import app.news.ActionNavNewsToNewsDetails
import app.news.NewsListAdapter
import app.news.NewsViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.navigation.navigateSafe
import ru.obtavia.app.R
import ru.obtavia.app.databinding.FragmentNewsBinding
import ui.applyInsetsToRoot

class NewsFragment : BaseBindingFragment<FragmentNewsBinding>(FragmentNewsBinding::inflate) {

    /**
     * Scoped to the activity, so loaded news survives this view being recreated.
     */
    val viewModel by activityViewModel<NewsViewModel>()

    /**
     * Only touched from main-thread callbacks, so the lazy init skips locking.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        NewsListAdapter(
            onItemClick = { newsId ->
                findNavController().navigateSafe(
                    ActionNavNewsToNewsDetails(newsId)
                )
            }
        )
    }

    /**
     * The adapter outlives the view, so it is detached first to keep the destroyed view from being
     * referenced through it.
     */
    override fun onDestroyView() {
        with(binding.recyclerView) {
            setAdapter(null)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsToRoot(binding.root)
        val dividerDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ico_divider)

        with(binding.recyclerView) {
            // Without the drawable, the list simply has no separators.
            if (dividerDrawable != null) {
                getRecyclerView().addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                        setDrawable(dividerDrawable)
                    }
                )
            }
            setAdapter(this@NewsFragment.adapter)
            setLayoutManager(LinearLayoutManager(requireContext()))
            // The list stays hidden behind a placeholder until the news observer below unveils it.
            veil()
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.retryButton.setOnClickListener {
            viewModel.fetch()
        }

        viewModel.news.observe(viewLifecycleOwner) { news ->
            adapter.submitList(news)
            binding.recyclerView.unVeil()
        }

        // true shows the error panel and hides the list; false does the reverse.
        viewModel.error.observe(viewLifecycleOwner) { isError ->
            with(binding) {
                ivErrorIcon.isVisible = isError
                errorText.isVisible = isError
                errorTextTitle.isVisible = isError
                retryButton.isVisible = isError
                recyclerView.isVisible = !isError
            }
        }
    }
}
