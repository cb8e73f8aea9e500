/*
 * Back-press handler, enabled from creation, that pops the fragment's navigation back stack down
 * to the map destination while keeping the map itself on screen.
 */
package app.obroro;

import androidx.activity.OnBackPressedCallback;

import app.text.FragmentNavigation;

import ru.obtavia.app.R;
import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment;

public final class BackPressCallback extends OnBackPressedCallback {
    public final ObroRoFragment fragment;

    public BackPressCallback(ObroRoFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        FragmentNavigation.findNavController(fragment).popBackStack(R.id.map, false);
    }
}
