/*
 * Abstract settings screen that connects its bound views to click listeners, fills the sensor
 * spinner and keeps the views in step with the view model. onViewCreated sets up the click
 * listeners, the spinner and five LiveData observers, then starts loading the latest news. Each
 * observer wraps a handler class that reads the binding through the fragment and updates one part
 * of the screen. The companion helpers toggle the error block and the retry button for
 * ErrorVisibilityHandler. The view model and the binding are the state that all of these pieces
 * share.
 */
package app.settings

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import coil.load
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.obtavia.app.R
import ru.obtavia.app.databinding.FragmentSettingsBinding
import ru.obtavia.app.databinding.LayoutSensorInfoBinding
import ru.obtavia.app.ui.base.BaseBindingFragment
import ru.obtavia.domain.models.News
import ui.DateFormatter
import ui.makeToast
import ui.setInsetsListener
import analytics.AnalyticsProvider
import app.clicks.NavigationClickListener
import app.dialogs.ViewClickRouter
import app.dialogs.DialogClickListener2
import app.dialogs.NewsOrPointClickRouter
import app.dialogs.PayloadClickListener
import app.dialogs.ScreenClickListener
import app.clicks.ScreenClickListener as FaqClickListener
import app.map.model.AuthState
import app.map.model.AzimuthSensorType
import app.ui.listeners.FragmentClickListener
import app.ui.listeners.ToggleClickListener
import screens.ScreenFragment

/**
 * Base settings screen fragment.
 */
abstract class SettingsFragment : BaseBindingFragment<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {

    /**
     * Resolved lazily through Koin on first access; listener and handler classes outside the
     * fragment reach the view model through this public property.
     */
    val viewModel: BaseSettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering with this fragment as lifecycle owner keeps the back callback active only
        // while the fragment is started and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressedCallback(this),
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen_view event with
        // ScreenFragment as the screen class.
        val analytics = AnalyticsProvider.getAnalytics()
        val bundle = Bundle()
        bundle.putString("screen_name", "Настройки")
        bundle.putString("screen_class", ScreenFragment::class.java.simpleName)
        analytics.logEvent("screen_view", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {
            // Enabled at start; AuthStateHandler turns this MotionLayout transition off on
            // sign-out and back on on sign-in.
            root.getTransition(R.id.colorBackground).isEnabled = true

            root.setInsetsListener()
            retryButton.setOnClickListener(PayloadClickListener(2, this@SettingsFragment, this))
            navButton.setOnClickListener(NavigationClickListener(this@SettingsFragment, 2))
            screenButton.setOnClickListener(ScreenClickListener(this@SettingsFragment, 3))
            autoRotateSwitch.setOnClickListener(ViewClickRouter(this@SettingsFragment, 5))
            dialogButton.setOnClickListener(FaqClickListener(this@SettingsFragment, 4))
            actionButton.setOnClickListener(DialogClickListener2(this@SettingsFragment, 3))
            toggleButton.setOnClickListener(ToggleClickListener(this@SettingsFragment, 4))
            fragmentButton.setOnClickListener(FragmentClickListener(this@SettingsFragment, 4))

            // The order of this list gives each type its spinner index, which
            // SensorTypeSelectionHandler relies on through sensorType.position: ROTATION_VECTOR is
            // 0 and ACCELEROMETER_MAGNETIC_FIELD is 1.
            sensorSpinner.adapter = SensorTypeAdapter(
                requireContext(),
                2131558634,
                items = listOf(
                    AzimuthSensorType.ROTATION_VECTOR,
                    AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD,
                ),
            )

            sensorSpinner.onItemSelectedListener = SensorTypeSelectedListener(this@SettingsFragment)

            // Observing with viewLifecycleOwner delivers values only while the view is at least
            // started and drops the observers together with the view, so the handlers' binding!!
            // reads find a live view.
            viewModel.keepScreenOnSettingLiveData.observe(
                viewLifecycleOwner,
                CallbackObserver(AutoRotateToggleHandler(this@SettingsFragment)),
            )
            viewModel.azimuthSensorTypeLiveData.observe(
                viewLifecycleOwner,
                CallbackObserver(SensorTypeSelectionHandler(this@SettingsFragment)),
            )
            viewModel.lastNewsLiveData.observe(
                viewLifecycleOwner,
                CallbackObserver(NewsHandler(this@SettingsFragment)),
            )
            viewModel.keepScreenOnLiveData.observe(
                viewLifecycleOwner,
                CallbackObserver(ErrorVisibilityHandler(this@SettingsFragment)),
            )
            viewModel.accountSignStatusLiveData.observe(
                viewLifecycleOwner,
                CallbackObserver(AuthStateHandler(this@SettingsFragment)),
            )
            // Launched in the view model's scope, so the request is not cancelled when only the
            // view is destroyed.
            viewModel.viewModelScope.launch {
                viewModel.getLastNews()
            }
        }
    }

    /**
     * Declared for subclasses; nothing in this class calls it.
     */
    abstract fun setupViews()

    /**
     * Observer wrapper for lambda-based callbacks.
     */
    protected class CallbackObserver<T>(
        private val callback: (T) -> Unit,
    ) : Observer<T> {

        // Passes each emitted value unchanged to the wrapped function.
        override fun onChanged(value: T) {
            callback(value)
        }

        // Two wrappers are equal when their callbacks are equal; the handler classes here do not
        // override equals, so that means the same handler instance, and hashCode follows the same
        // rule.
        override fun equals(other: Any?): Boolean {
            return other is CallbackObserver<*> && callback == other.callback
        }

        override fun hashCode(): Int = callback.hashCode()
    }

    protected class AutoRotateToggleHandler(
        private val fragment: SettingsFragment,
    ) : (Boolean) -> Unit {
        /**
         * Setting isChecked in code does not invoke the switch's click listener, so mirroring the
         * stored flag triggers no click handling.
         */
        override fun invoke(isKeepScreenOn: Boolean) {
            with(fragment.binding!!) {
                autoRotateSwitch.isChecked = isKeepScreenOn
            }
        }
    }

    protected class SensorTypeSelectionHandler(
        private val fragment: SettingsFragment,
    ) : (AzimuthSensorType) -> Unit {
        override fun invoke(sensorType: AzimuthSensorType) {
            with(fragment.binding!!) {
                // When the index differs from the current one, the spinner reports the change to
                // SensorTypeSelectedListener, which stores the same type again.
                sensorSpinner.setSelection(sensorType.position)
            }
        }
    }

    protected class NewsHandler(
        private val fragment: SettingsFragment,
    ) : (News?) -> Unit {
        override fun invoke(news: News?) {
            with(fragment.binding!!) {
                // Stays null when news is null, which is the signal below for hiding the news
                // view.
                var sensorInfoBinding: LayoutSensorInfoBinding? = null
                news?.let { news ->
                    newsLayout.setOnClickListener(NewsOrPointClickRouter(1, fragment, news))
                    sensorInfoBinding = sensorInfo.apply {
                        newsTitle.text = news.title
                        newsDate.text = DateFormatter.formatDate(news.publicationDate)
                        val imageUrl = news.urlImage
                        with(ivNewsImage) {
                            // A null or blank URL hides the image view instead of starting a load.
                            if (imageUrl != null && imageUrl.isNotBlank()) {
                                load(imageUrl)
                            } else {
                                isVisible = false
                            }
                        }
                    }
                }
                if (sensorInfoBinding == null) {
                    this.news.isVisible = false
                }

                // Reached in both cases, so newsLayout.unVeil runs even when there is no news to
                // show.
                newsLayout.unVeil()
            }
        }
    }

    protected class ErrorVisibilityHandler(
        private val fragment: SettingsFragment,
    ) : (Boolean) -> Unit {
        override fun invoke(isVisibleError: Boolean) {
            with(fragment.binding!!) {
                // True shows the error icon, both texts and the retry button and removes the news
                // layout; false reverses all five.
                setErrorVisibility(this, isVisibleError)
                // The load that the retry button started has ended, so the button works again.
                setButtonsEnabled(this, true)
            }
        }
    }

    protected class AuthStateHandler(
        private val fragment: SettingsFragment,
    ) : (AuthState) -> Unit {
        override fun invoke(accountSignStatus: AuthState) {
            with(fragment.binding!!) {
                // Only SignedIn and SignedOut change the views; any other AuthState leaves them as
                // they are.
                val isSignedIn = accountSignStatus is AuthState.SignedIn
                val text = authText
                val motionLayout = root
                val unauthorizedSet = contentWithAuth
                val authorizedSet = contentNoAuth
                if (isSignedIn) {
                    // Signed in: contentNoAuth becomes invisible but keeps its space,
                    // contentWithAuth is shown, the transition is re-enabled at progress 0 and
                    // authText shows the login.
                    authorizedSet.isInvisible = true
                    unauthorizedSet.isVisible = true
                    motionLayout.getTransition(R.id.colorBackground).isEnabled = true
                    motionLayout.progress = 0f
                    text.text = (accountSignStatus as AuthState.SignedIn).login
                } else if (accountSignStatus is AuthState.SignedOut) {
                    unauthorizedSet.isInvisible = true
                    authorizedSet.isVisible = true
                    // Signed out: the layout returns to its start state before the transition is
                    // disabled, and authText is cleared.
                    motionLayout.transitionToStart()
                    motionLayout.getTransition(R.id.colorBackground).isEnabled = false
                    text.text = ""
                }
            }
        }
    }

    internal class ErrorMessageHandler(
        private val fragment: SettingsFragment,
    ) : (String) -> Unit {
        override fun invoke(errorMessage: String) {
            // Each message passed in is shown as one toast through the fragment.
            fragment.makeToast(message = errorMessage)
        }
    }

    companion object {
        /**
         * Enables or disables the retry button; it is disabled while the news it asked for loads.
         */
        fun setButtonsEnabled(binding: FragmentSettingsBinding, enabled: Boolean) {
            binding.retryButton.isEnabled = enabled
        }

        /**
         * The news layout is set to gone rather than invisible, so it takes no space while the
         * error block shows.
         */
        fun setErrorVisibility(binding: FragmentSettingsBinding, isError: Boolean) =
            with(binding) {
                ivErrorIcon.isVisible = isError
                errorText.isVisible = isError
                errorTextTitle.isVisible = isError
                retryButton.isVisible = isError
                newsLayout.isGone = isError
            }
    }
}
