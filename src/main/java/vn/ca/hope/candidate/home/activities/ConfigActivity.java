/*
 * Lets the user pick a search distance in kilometres with a SeekBar and keeps it in the default
 * SharedPreferences under range. The stored value is the bar position plus 5. onResume reads it,
 * with 10 when the key is absent, and places the bar, and onPause writes it back, so each time the
 * screen is left the current value is saved.
 */
package vn.ca.hope.candidate.home.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ConfigActivity extends BaseActivity {
    SharedPreferences prefs;
    SeekBar seekBar;
    TextView rangeText;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If layout or action bar setup throws, the error is only logged and prefs, seekBar or
        // rangeText may stay null; onPause and onResume then fail inside their own try blocks and
        // only log.
        try {
            setContentView(R.layout.activity_config);
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Toolbar appbar = (Toolbar) findViewById(R.id.appbar);
            setSupportActionBar(appbar);
            getSupportActionBar().setTitle(R.string.label_cfg);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            seekBar = (SeekBar) findViewById(R.id.seekBar);
            rangeText = (TextView) findViewById(R.id.range);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The shown value is progress plus 5, so position 0 reads 5 km, the same
                    // offset used when saving.
                    rangeText.setText(String.format(getString(R.string.label_km), progress + 5));
                }

                public final void onStartTrackingTouch(SeekBar seekBar) {

                }

                public final void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        try {
            // Example: a bar at position 15 stores 20.
            prefs.edit().putInt("range", seekBar.getProgress() + 5).apply();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        try {
            // With no stored value, 10 puts the bar at position 5.
            int range = prefs.getInt("range", 10);
            seekBar.setProgress(range - 5);
            rangeText.setText(String.format(getString(R.string.label_km), range));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
