/*
 * Shows a screen with a title, an HTML description and an action button, all read from string
 * resources. The description's links are clickable and tinted with the accent colors. The button
 * navigates using the process taken from the fragment arguments. The binding exists only from
 * onCreateView until onDestroyView. onViewCreated first sets the toolbar's home indicator to a
 * close icon and then fills the views. Choosing the home item finishes the host activity.
 */
package ru.evtatia.sdk.auth.loading

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.databinding.AuthLoadingUserConfirmationBinding
import ru.evtatia.sdk.auth.router.ProcessMapper
import ru.evtatia.sdk.auth.router.Router
import ru.evtatia.sdk.auth.ui.ColorScheme
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.parseHtml
import ru.evtatia.sdk.auth.utils.removeLinkUnderline
import ru.evtatia.sdk.gui.widget.TopBarDefault

class AuthLoadingUserConfirmationFragment(
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper,
) : BaseFragment() {

    private var _binding: AuthLoadingUserConfirmationBinding? = null
    /**
     * Throws if it is read while _binding is null, that is before onCreateView or after
     * onDestroyView.
     */
    private val binding: AuthLoadingUserConfirmationBinding get() = _binding!!
    /**
     * Resolved lazily on first use, which here is the button click. requireNotNull throws
     * IllegalArgumentException if the fragment has no arguments.
     */
    private val process by lazy { AuthLoadingUserConfirmationFragmentArgs.fromBundle(requireNotNull(arguments)).process }

    /**
     * Reads binding, so it follows the same lifetime rule.
     */
    override val topBar: TopBarDefault
        get() = binding.appBar

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes the whole activity instead of going back. The returned value still comes from
        // super.
        if (item.itemId == android.R.id.home) activity?.finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AuthLoadingUserConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released while the fragment instance
        // stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initView()
    }

    private fun initToolbar() {
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_m)
        }
    }

    private fun initView() {
        binding.title.text = getString(R.string.auth_loading_user_confirmation_title)
        binding.description.apply {
            text = getString(R.string.auth_loading_user_confirmation_description).parseHtml()
            // Needed for taps on links in the parsed HTML to be handled.
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(ColorScheme.getAccentColor(requireContext()))
            highlightColor = ColorScheme.getAccentGhostColor(requireContext())
            removeLinkUnderline()
        }
        binding.action.run {
            text = getString(R.string.auth_loading_user_confirmation_action_text)
            // Reading process here is what first triggers the lazy lookup, so missing arguments
            // fail on click.
            setOnClickListener { navigate(process) }
        }
    }
}
