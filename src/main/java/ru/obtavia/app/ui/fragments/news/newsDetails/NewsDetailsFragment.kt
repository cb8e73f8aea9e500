/*
 * Shows one news item. It reads the item id, asks the view model to load it, and fills the views
 * when the observed details arrive. A separate error flag swaps the veiled content for an error
 * panel with a retry button. Retry and both close controls work through the navigation controller.
 */
package ru.obtavia.app.ui.fragments.news.newsDetails

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.obtavia.app.ui.base.BaseBindingFragment
import coil.load
import ru.obtavia.app.databinding.FragmentNewsDetailsBinding
import kotlinx.coroutines.launch
import newsdetails.NewsDetailsArgs
import newsdetails.NewsDetailsViewModel
import newsdetails.NewsSourceClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.obtavia.app.R
import ui.DateFormatter
import ui.applyInsetsToRoot

class NewsDetailsFragment :
    BaseBindingFragment<FragmentNewsDetailsBinding>(FragmentNewsDetailsBinding::inflate) {

    val args: NewsDetailsArgs by navArgs()
    val viewModel: NewsDetailsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsToRoot(binding.root)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.closeButton.setOnClickListener { findNavController().navigateUp() }
        // Retry navigates to this fragment's own destination with the same arguments, which loads
        // the item again.
        binding.retryButton.setOnClickListener { findNavController().navigate(R.id.newsDetailsFragment, arguments) }

        // A raw "argNewsId" entry in the arguments bundle wins. The typed navArgs value is used
        // only when that entry is missing or the bundle is null.
        val newsId: String = arguments?.getString("argNewsId") ?: args.newsId

        // The load runs in the view model's scope rather than the view lifecycle's scope, so it is
        // not cancelled when the view is destroyed.
        viewModel.viewModelScope.launch { viewModel.loadNewsDetails(newsId) }

        // Null details are ignored, which leaves the veil in place until an item arrives.
        viewModel.details.observe(viewLifecycleOwner) { item ->
            if(item != null) {
                // A null or blank image URL hides the image view instead of loading it.
                if(!item.imageUrl.isNullOrBlank()) { binding.ivNewsImage.load(item.imageUrl) }
                else { binding.ivNewsImage.isVisible = false }

                binding.newsTitle.text = item.title
                binding.newsDate.text = DateFormatter.formatDate(item.date)
                binding.newsText.text = Html.fromHtml(item.text, Html.FROM_HTML_MODE_LEGACY)
                binding.newsText.movementMethod = LinkMovementMethod.getInstance()

                // The button is shown when either source field is non-null. If both are null, it
                // keeps its layout visibility and gets no listener.
                if(item.source != null || item.sourceUrl != null)
                {
                    binding.sourceButton.setOnClickListener(NewsSourceClickListener(this, item.source, item.sourceUrl, item.webUrl))
                    binding.sourceButton.isVisible = true

                    // The label depends only on whether webUrl is null or blank.
                    if(item.webUrl.isNullOrBlank()) { binding.sourceButton.text = ContextCompat.getString(requireContext(), 2132017860) }
                    else { binding.sourceButton.text = ContextCompat.getString(requireContext(), 2132017859) }
                }
                binding.veilLayout.unVeil()
            }
        }

        // The error views and the veil layout are toggled in opposite directions by the same flag.
        viewModel.isError.observe(viewLifecycleOwner) { isError ->
            binding.ivErrorIcon.isVisible = isError
            binding.errorText.isVisible = isError
            binding.errorTextTitle.isVisible = isError
            binding.retryButton.isVisible = isError
            binding.veilLayout.isVisible = !isError
        }
    }
}
