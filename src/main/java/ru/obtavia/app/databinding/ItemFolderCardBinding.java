/*
 * Inflates or wraps the item_folder_card layout, whose root is a MaterialCardView, and exposes a
 * MaterialButton, a CheckBox, two MaterialTextViews and the card itself. bind finds the four child
 * views inside a labelled block, breaking to a shared error path on the first miss. The card field
 * is not looked up: bind passes the root in its place, so getRoot and cardViewFolder return the
 * same object. The constructor is public, so instances can also be built without bind.
 */
package ru.obtavia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import ru.obtavia.app.R;

/**
 * View binding of layout item_folder_card, written by hand in the shape the build plugin generates.
 */
public final class ItemFolderCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton btnMenu;

    /**
     * The same object as rootView whenever the binding comes from bind; it gives public access to
     * the card while rootView stays private.
     */
    @NonNull
    public final MaterialCardView cardViewFolder;

    @NonNull
    public final CheckBox checkBoxVisible;

    @NonNull
    public final MaterialTextView tvFolderCount;

    @NonNull
    public final MaterialTextView tvFolderName;

    /**
     * Takes rootView and cardViewFolder as separate arguments, yet bind passes the same card for
     * both, and nothing here checks for null.
     */
    public ItemFolderCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnMenu, @NonNull MaterialCardView cardViewFolder, @NonNull CheckBox checkBoxVisible, @NonNull MaterialTextView tvFolderCount, @NonNull MaterialTextView tvFolderName) {
        this.rootView = rootView;
        this.btnMenu = btnMenu;
        this.cardViewFolder = cardViewFolder;
        this.checkBoxVisible = checkBoxVisible;
        this.tvFolderCount = tvFolderCount;
        this.tvFolderName = tvFolderName;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFolderCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFolderCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added afterwards so the return value stays the card root;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_folder_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFolderCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order btnMenu, checkBoxVisible, tvFolderCount, tvFolderName; id is
        // set before each, so a break carries the missing view's id to the message.
        missingId: {
            id = R.id.btnMenu;
            MaterialButton btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }
            id = R.id.checkBoxVisible;
            CheckBox checkBoxVisible = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxVisible == null) {
                break missingId;
            }
            id = R.id.tvFolderCount;
            MaterialTextView tvFolderCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFolderCount == null) {
                break missingId;
            }
            id = R.id.tvFolderName;
            MaterialTextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
            if (tvFolderName == null) {
                break missingId;
            }
            // rootView appears twice because the card is the layout's root and findChildViewById
            // searches only below the root, so the card could not be found by its own id.
            return new ItemFolderCardBinding((MaterialCardView) rootView, btnMenu, (MaterialCardView) rootView, checkBoxVisible, tvFolderCount, tvFolderName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
