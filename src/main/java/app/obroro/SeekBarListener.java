/*
 * Per-row listener for a scheme item's seek bar: while the bar moves it shows the value in the
 * row's opacity text, and only on release does it pass the item and the progress divided by 100 to
 * the adapter's scheme-progress callback.
 */
package app.obroro;

import android.content.Context;
import android.widget.SeekBar;

import ru.obtavia.app.databinding.SchemeItemBinding;
import app.map.model.LocalScheme;

import ru.obtavia.app.R;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Context context;
    public final LocalScheme item;
    public final SchemeItemBinding binding;
    public final SchemeListAdapter presenter;

    public SeekBarListener(SchemeItemBinding binding, Context context, SchemeListAdapter presenter, LocalScheme item) {
        this.binding = binding;
        this.context = context;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes as well as user drags, since fromUser is not checked.
        binding.progressText.setText(context.getString(R.string.opacity, progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar != null) {
            // Float division: progress 75 gives 0.75, where integer division would give 0.
            presenter.getOnSchemeProgress().invoke(item, ((float) seekBar.getProgress()) / 100);
        }
    }

}
