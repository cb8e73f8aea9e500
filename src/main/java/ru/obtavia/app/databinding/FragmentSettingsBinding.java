/*
 * Maps the fragment_settings layout, whose root is a MotionLayout, onto typed fields; one of those
 * fields is an included sensor-info layout held as its own binding. The inflate overloads build
 * the view tree and pass it to bind. bind looks up each required id in a fixed order inside a
 * labelled block, and any miss jumps past the constructor call to a throw that names that id. On
 * success, the resulting holder's fields all stay bound to that one root.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.skydoves.androidveil.VeilLayout;
import ru.obtavia.app.R;

/**
 * View binding of layout fragment_settings, written by hand in the shape the build plugin generates.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Returned from getRoot with its MotionLayout type rather than as a plain View.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView authText;

    @NonNull
    public final SwitchCompat autoRotateSwitch;

    @NonNull
    public final LinearLayout contentNoAuth;

    @NonNull
    public final LinearLayout contentWithAuth;

    @NonNull
    public final Button dialogButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView errorTextTitle;

    @NonNull
    public final Button fragmentButton;

    @NonNull
    public final ImageView ivErrorIcon;

    @NonNull
    public final Button navButton;

    @NonNull
    public final LinearLayout news;

    @NonNull
    public final VeilLayout newsLayout;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final Button screenButton;

    /**
     * This is a binding of an included layout, so its own children are resolved by
     * LayoutSensorInfoBinding.bind, not here.
     */
    @NonNull
    public final LayoutSensorInfoBinding sensorInfo;

    @NonNull
    public final Spinner sensorSpinner;

    @NonNull
    public final Button toggleButton;

    /**
     * Private: its only caller is bind, which has already made sure that every argument is
     * non-null.
     */
    private FragmentSettingsBinding(@NonNull MotionLayout rootView, @NonNull Button actionButton, @NonNull TextView authText, @NonNull SwitchCompat autoRotateSwitch, @NonNull LinearLayout contentNoAuth, @NonNull LinearLayout contentWithAuth, @NonNull Button dialogButton, @NonNull TextView errorText, @NonNull TextView errorTextTitle, @NonNull Button fragmentButton, @NonNull ImageView ivErrorIcon, @NonNull Button navButton, @NonNull LinearLayout news, @NonNull VeilLayout newsLayout, @NonNull Button retryButton, @NonNull Button screenButton, @NonNull LayoutSensorInfoBinding sensorInfo, @NonNull Spinner sensorSpinner, @NonNull Button toggleButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.authText = authText;
        this.autoRotateSwitch = autoRotateSwitch;
        this.contentNoAuth = contentNoAuth;
        this.contentWithAuth = contentWithAuth;
        this.dialogButton = dialogButton;
        this.errorText = errorText;
        this.errorTextTitle = errorTextTitle;
        this.fragmentButton = fragmentButton;
        this.ivErrorIcon = ivErrorIcon;
        this.navButton = navButton;
        this.news = news;
        this.newsLayout = newsLayout;
        this.retryButton = retryButton;
        this.screenButton = screenButton;
        this.sensorInfo = sensorInfo;
        this.sensorSpinner = sensorSpinner;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not turned into layout params, and
        // the caller has to add the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; addView below attaches the root only when asked, and in that
        // case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup and read after the block, so it carries the failing id
        // out.
        int id;
        // A break from anywhere in this block skips the constructor call. For example, if every
        // view through fragmentButton is found but ivErrorIcon is not, id equals R.id.ivErrorIcon
        // at the throw.
        missingId: {
            id = R.id.actionButton;
            // The generic lookup casts on assignment, so a view with this id but of another class
            // throws ClassCastException rather than taking the missing-id path.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.authText;
            TextView authText = ViewBindings.findChildViewById(rootView, id);
            if (authText == null) {
                break missingId;
            }
            id = R.id.autoRotateSwitch;
            // The field type is the AppCompat SwitchCompat, so a view of any other class under
            // this id fails the cast.
            SwitchCompat autoRotateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoRotateSwitch == null) {
                break missingId;
            }
            id = R.id.contentNoAuth;
            LinearLayout contentNoAuth = ViewBindings.findChildViewById(rootView, id);
            if (contentNoAuth == null) {
                break missingId;
            }
            id = R.id.contentWithAuth;
            LinearLayout contentWithAuth = ViewBindings.findChildViewById(rootView, id);
            if (contentWithAuth == null) {
                break missingId;
            }
            id = R.id.dialogButton;
            Button dialogButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogButton == null) {
                break missingId;
            }
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.errorTextTitle;
            TextView errorTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTextTitle == null) {
                break missingId;
            }
            id = R.id.fragmentButton;
            Button fragmentButton = ViewBindings.findChildViewById(rootView, id);
            if (fragmentButton == null) {
                break missingId;
            }
            id = R.id.ivErrorIcon;
            ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorIcon == null) {
                break missingId;
            }
            id = R.id.navButton;
            Button navButton = ViewBindings.findChildViewById(rootView, id);
            if (navButton == null) {
                break missingId;
            }
            id = R.id.news;
            LinearLayout news = ViewBindings.findChildViewById(rootView, id);
            if (news == null) {
                break missingId;
            }
            id = R.id.newsLayout;
            VeilLayout newsLayout = ViewBindings.findChildViewById(rootView, id);
            if (newsLayout == null) {
                break missingId;
            }
            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = R.id.screenButton;
            Button screenButton = ViewBindings.findChildViewById(rootView, id);
            if (screenButton == null) {
                break missingId;
            }
            id = R.id.sensorInfo;
            // Fetched as a plain View because it is the root of an include, then wrapped by its
            // own binding.
            View sensorInfoView = ViewBindings.findChildViewById(rootView, id);
            if (sensorInfoView == null) {
                break missingId;
            }
            // The sub-binding's bind runs before sensorSpinner and toggleButton are checked, so an
            // error inside the include surfaces first, with its own message.
            LayoutSensorInfoBinding sensorInfo = LayoutSensorInfoBinding.bind(sensorInfoView);
            id = R.id.sensorSpinner;
            Spinner sensorSpinner = ViewBindings.findChildViewById(rootView, id);
            if (sensorSpinner == null) {
                break missingId;
            }
            id = R.id.toggleButton;
            Button toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }
            // Reached only after all lookups succeed; the cast needs the layout root to be a
            // MotionLayout.
            return new FragmentSettingsBinding((MotionLayout) rootView, actionButton, authText, autoRotateSwitch, contentNoAuth, contentWithAuth, dialogButton, errorText, errorTextTitle, fragmentButton, ivErrorIcon, navButton, news, newsLayout, retryButton, screenButton, sensorInfo, sensorSpinner, toggleButton);
        }
        // getResourceName gives the package:type/entry form of the id, so the message shows a name
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
