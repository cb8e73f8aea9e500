/*
 * Asks for permission to post notifications and closes the screen once the user answers or skips.
 * The permission result is ignored, so granting and denying both just pop the back stack.
 */
package ru.obtavia.app.ui.fragments.notifications

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import ru.obtavia.app.ui.base.BaseBindingFragment
import androidx.navigation.fragment.findNavController
import ru.obtavia.app.databinding.FragmentNotificationsPermissionBinding

class NotificationsPermissionFragment :
    BaseBindingFragment<FragmentNotificationsPermissionBinding>(
        FragmentNotificationsPermissionBinding::inflate
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                findNavController().popBackStack()
            }

        with(binding) {
            allowButton.setOnClickListener {
                // The system dialog's answer comes back to the callback above, not here.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            // Skipping leaves without asking, so the permission stays as it was.
            skipButton.setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }
}
