/*
 * Shows news items in a RecyclerView list, matching items across updates by ID and comparing
 * content by full equality. Each bound row shows the title and formatted date, loads its image
 * with Coil only when the URL is non-blank and hides it otherwise; tapping a row passes the news
 * ID to the handler given at construction.
 */
package app.news

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import ru.obtavia.app.databinding.NewsItemBinding
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.news.newsList.NewsItemClickHandler
import ru.obtavia.domain.models.News
import ui.DateFormatter

class NewsListAdapter(
    onItemClick: NewsItemClickHandler
) : ListAdapter<News, NewsListAdapter.NewsViewHolder>(diffCallback) {

    @JvmField
    val onItemClick: (String) -> Unit = onItemClick

    companion object {
        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<News>() {
            override fun areContentsTheSame(oldItem: News, newItem: News): Boolean {
                // DiffUtil calls this only after areItemsTheSame matched, and the result depends
                // on News's equals.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: News, newItem: News): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            title.text = item.title
            date.text = DateFormatter.formatDate(item.publicationDate)
            item.urlImage.let {
                if (it.isNullOrBlank()) {
                    // Rows are recycled, so visibility is set in both branches; otherwise a row
                    // with an image could stay hidden from an earlier bind.
                    ivNewsImage.visibility = View.GONE
                } else {
                    ivNewsImage.visibility = View.VISIBLE
                    val imageLoader = Coil.imageLoader(ivNewsImage.context)
                    val request = ImageRequest.Builder(ivNewsImage.context)
                        .data(it)
                        .target(ivNewsImage)
                        .build()
                    imageLoader.enqueue(request)
                }
            }
            // A new listener is set on every bind and captures this position's item, so a recycled
            // row never reports an earlier item's ID.
            root.setOnClickListener {
                onItemClick.invoke(item.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder(NewsItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.news_item, parent, false)
        ))

    inner class NewsViewHolder(
        val binding: NewsItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
