/*
 * Shows water bodies from WaterListViewModel in a RecyclerView whose rows open their schemes
 * screen through WaterClickHandler. If the navigation args carry both a water id and a name,
 * onCreate forwards straight to that screen. onViewCreated wires the toolbar, the retry button and
 * the list, then veils the list and observes two LiveData. An emitted list unveils and fills the
 * RecyclerView, while an error text swaps in the retry group and is logged.
 */
package ru.obtavia.app.ui.fragments.water

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import ru.obtavia.app.ui.base.BaseBindingFragment
import app.util.DispatchingCallback
import app.clicks.ActionClickListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import logging.AppLog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialogs.ActionClickRouter
import ru.obtavia.app.databinding.FragmentWaterBinding
import ru.obtavia.domain.models.Water
import app.navigation.navigateSafe
import ui.hide
import ui.setInsetsListener
import ui.show
import water.LoadSchemesDirections
import water.WaterAdapter
import water.WaterFragmentArgs
import water.WaterListViewModel

private typealias Bind = FragmentWaterBinding

/**
 * @see WaterListViewModel
 * @see WaterAdapter
 * @see WaterFragmentArgs
 */
class WaterFragment : BaseBindingFragment<Bind>(FragmentWaterBinding::inflate) {

    val listViewModel: WaterListViewModel by viewModel()

    /**
     * LazyThreadSafetyMode.NONE skips locking; here the adapter is read only from lifecycle
     * callbacks and observers.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        WaterAdapter(WaterClickHandler(this))
    }

    private val args by navArgs<WaterFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args.run {
            // The forward happens only when both an id and a name arrived, and movementToWaterId
            // is passed through as received.
            if (waterId != null && waterName != null) {
                findNavController().navigateSafe(LoadSchemesDirections(waterId!!, waterName!!, movementToWaterId))
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached first so the
        // RecyclerView stops holding a reference to it.
        binding.recyclerView.setAdapter(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Firebase.analytics.logEvent("screen_view") {
            param("screen_name", "Водоёмы")
            param("screen_class", WaterFragment::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        binding.toolbar.setOnMenuItemClickListener(DispatchingCallback(this, 10))
        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 5))
        binding.root.setInsetsListener()
        binding.retryBtn.setOnClickListener(ActionClickRouter(3, this, binding))
        val manager = LinearLayoutManager(requireContext())
        binding.recyclerView.setLayoutManager(manager)
        binding.recyclerView.setAdapter(adapter)
        // Заглушка загрузки до прихода списка
        binding.recyclerView.veil()
        // Observers start after the adapter is attached and the list is veiled, so the first list
        // emission finds the list ready.
        observeWaterList()
        observeErrorMessage()
    }

    /** Наблюдает за списком водоемов: снимает заглушку загрузки и показывает список */
    private fun observeWaterList() {
        // Every emission, including an empty list, removes the veil.
        listViewModel.mutableValues.observe(viewLifecycleOwner) { value: List<Water> ->
            with(binding) {
                recyclerView.unVeil()
                adapter.submitList(value)
            }
        }
    }

    /**
     * Наблюдает за сообщением об ошибке: показывает кнопку повтора вместо
     * списка и пишет ошибку в лог
     */
    private fun observeErrorMessage() {
        listViewModel.errorMessage.observe(viewLifecycleOwner) { errorText: String? ->
            if (errorText != null) {
                binding.groupRetryBtnAndText.show()
                binding.recyclerView.hide()
                AppLog.error(errorText)
            }
        }
    }

}
