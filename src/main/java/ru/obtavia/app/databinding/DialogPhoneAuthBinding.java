/*
 * Binds the dialog_phone_auth layout: a FrameLayout root holding five TextViews, two
 * TextInputEditTexts, a MaterialButton, an ImageView, a TextInputLayout, two LinearLayouts and two
 * views typed only as View. Both inflate overloads funnel into bind, which checks the fourteen
 * children one by one in constructor order and throws on the first absent. The private constructor
 * makes bind the only way to build an instance, so every field of a returned binding is non-null.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.obtavia.app.R;

/**
 * View binding of layout dialog_phone_auth, written by hand in the shape the build plugin generates.
 */
public final class DialogPhoneAuthBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView timer;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView phoneError;

    @NonNull
    public final TextView codeError;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText codeInput;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView ivDots;

    @NonNull
    public final TextInputLayout codeInputLayout;

    @NonNull
    public final LinearLayout requestCode;

    @NonNull
    public final LinearLayout requestPhone;

    /**
     * Typed only as View, so any widget carrying this id passes the lookup, and callers get just
     * View members such as listeners and visibility unless they cast.
     */
    @NonNull
    public final View submitPhoneButton;

    @NonNull
    public final View resendButton;

    /**
     * Parameter order matches the lookup order in bind. Several neighbours share a type (five
     * TextViews, two TextInputEditTexts, two plain Views), so swapping two arguments still
     * compiles but wires the wrong view.
     */
    private DialogPhoneAuthBinding(@NonNull FrameLayout rootView, @NonNull TextView timer, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView phoneError, @NonNull TextView codeError, @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText codeInput, @NonNull MaterialButton button, @NonNull ImageView ivDots, @NonNull TextInputLayout codeInputLayout, @NonNull LinearLayout requestCode, @NonNull LinearLayout requestPhone, @NonNull View submitPhoneButton, @NonNull View resendButton) {
        this.rootView = rootView;
        this.timer = timer;
        this.title = title;
        this.subtitle = subtitle;
        this.phoneError = phoneError;
        this.codeError = codeError;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.button = button;
        this.ivDots = ivDots;
        this.codeInputLayout = codeInputLayout;
        this.requestCode = requestCode;
        this.requestPhone = requestPhone;
        this.submitPhoneButton = submitPhoneButton;
        this.resendButton = resendButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhoneAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhoneAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is this layout's root and gets parent's layout
        // params. Attaching, when asked, is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_phone_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhoneAuthBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first sets id, then breaks out of this labelled block on null. After the
        // block, id names the first child that was absent, and later lookups are never attempted.
        missingId: {
            id = R.id.timer;
            // findChildViewById searches only below rootView. Its result is cast to the declared
            // type here, so a view of the wrong class under this id throws ClassCastException
            // rather than reaching the null check.
            TextView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.phoneError;
            TextView phoneError = ViewBindings.findChildViewById(rootView, id);
            if (phoneError == null) {
                break missingId;
            }
            id = R.id.codeError;
            TextView codeError = ViewBindings.findChildViewById(rootView, id);
            if (codeError == null) {
                break missingId;
            }
            id = R.id.phoneInput;
            TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }
            id = R.id.codeInput;
            TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.ivDots;
            ImageView ivDots = ViewBindings.findChildViewById(rootView, id);
            if (ivDots == null) {
                break missingId;
            }
            id = R.id.codeInputLayout;
            TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeInputLayout == null) {
                break missingId;
            }
            id = R.id.requestCode;
            LinearLayout requestCode = ViewBindings.findChildViewById(rootView, id);
            if (requestCode == null) {
                break missingId;
            }
            id = R.id.requestPhone;
            LinearLayout requestPhone = ViewBindings.findChildViewById(rootView, id);
            if (requestPhone == null) {
                break missingId;
            }
            id = R.id.submitPhoneButton;
            View submitPhoneButton = ViewBindings.findChildViewById(rootView, id);
            if (submitPhoneButton == null) {
                break missingId;
            }
            id = R.id.resendButton;
            View resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break missingId;
            }
            // The cast happens only after all fourteen checks pass, and it throws
            // ClassCastException if the root is not a FrameLayout.
            return new DialogPhoneAuthBinding((FrameLayout) rootView, timer, title, subtitle, phoneError, codeError, phoneInput, codeInput, button, ivDots, codeInputLayout, requestCode, requestPhone, submitPhoneButton, resendButton);
        }
        // Only reached through a break. getResourceName returns the package:id/entry form, so a
        // layout lacking codeError throws with a message ending in id/codeError.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
