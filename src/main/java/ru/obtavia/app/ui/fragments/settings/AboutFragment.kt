/*
 * Displays an about screen with window insets applied to its root view, a version label filled by
 * formatting a string resource with a fixed version string and number, six buttons, and a toolbar
 * back arrow. All of this is set up once in onViewCreated, after the superclass call.
 */
package ru.obtavia.app.ui.fragments.settings

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.obtavia.app.ui.base.BaseBindingFragment
import app.clicks.ActionClickListener
import app.clicks.ActionClickListener2
import app.clicks.DialogClickListener
import app.clicks.NavClickListener
import app.dialogs.RoutedClickListener
import app.ui.listeners2.ClickDispatcher
import ru.obtavia.app.databinding.FragmentAboutBinding
import ui.setInsetsListener

class AboutFragment :
    BaseBindingFragment<FragmentAboutBinding>(
        FragmentAboutBinding::inflate
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setInsetsListener()
        setupViews()
    }

    /**
     * Inside with(binding), a bare this refers to the binding, so each listener is given
     * this@AboutFragment explicitly to receive the fragment together with its integer argument.
     */
    private fun setupViews() = with(binding) {
        versionText.text = getString(
            2132017209,
            "2.6.2",
            115,
        )

        button1.setOnClickListener(ActionClickListener(this@AboutFragment, 3))
        button5.setOnClickListener(DialogClickListener(this@AboutFragment, 3))
        button4.setOnClickListener(ClickDispatcher(this@AboutFragment, 4))
        button2.setOnClickListener(RoutedClickListener(this@AboutFragment, 4))
        button.setOnClickListener(NavClickListener(this@AboutFragment, 3))
        button3.setOnClickListener(ActionClickListener2(this@AboutFragment, 4))
        // navigateUp leaves this screen for the previous destination in the navigation graph.
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

}
