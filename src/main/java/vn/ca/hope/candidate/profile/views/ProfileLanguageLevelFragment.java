/*
 * Fragment where the user sets a proficiency level for one language on a ten-step circular seek
 * bar, shown as a percentage plus a level name. The host supplies a LanguageManager data model and
 * a ProfileLanguageContentView as content listener. bindData fills the title, image and bar from
 * the model and hides Cancel. Save writes the chosen percentage into the model's first code and
 * asks the content view to add or update the language, but a zero level opens an explanatory
 * dialog instead. Tapping the card opens the language detail, and Cancel returns to the language
 * list.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import contracts.LanguageCallbacks;
import app.profile.contracts.LanguageDataSource;
import candidate.profile.LanguageManager;
import app.images.DownloadImageTask;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ProfileLanguageLevelFragment extends Fragment {

    /**
     * Every use casts this to LanguageManager.
     */
    private LanguageDataSource dataModel;
    /**
     * Every click handler casts this to ProfileLanguageContentView.
     */
    private LanguageCallbacks contentListener;
    private Button saveButton, cancelButton;
    private CircularSeekBar seekBar;
    private ImageView avatarView;
    private TextView titleText, valueText;
    private RelativeLayout container;
    private TextView levelText;
    /**
     * Percentage string set only by the seek bar listener, for example "70".
     */
    String currentValue;

    public ProfileLanguageLevelFragment() {

        // Required empty public constuructor
    }

    public final void setDataModel(LanguageDataSource dataModel) {
        this.dataModel = dataModel;
    }

    public final void setContentListener(LanguageCallbacks contentListener) {
        this.contentListener = contentListener;
    }

    /**
     * Takes a percentage: below 10 clears the text, 10-39 gives beginner, 40-69 advanced, 70-99
     * proficient, and 100 or more fluent. For example, progress 5 gives 50, which is advanced.
     */
    public final void updateLevelText(int current){
        if (current < 10) {
            levelText.setText("");
        } else if (current >= 10 && current < 40) {
            levelText.setText(getString(R.string.beginner));
        } else if (current >= 40 && current < 70) {
            levelText.setText(getString(R.string.advanced));
        } else if (current >= 70 && current < 100) {
            levelText.setText(getString(R.string.proficient));
        } else {
            levelText.setText(getString(R.string.fluent));
        }
    }

    /**
     * Needs the views from onCreateView; onCreateView calls it when a model is already set, and
     * otherwise the host calls it later.
     */
    public final void bindData(){
        valueText.setText(((LanguageManager)dataModel).getFirstCode());
        seekBar.setMax(10);
        // The first code is parsed directly as a position on the 0-10 bar; a non-integer code
        // throws here, after valueText is already set.
        seekBar.setProgress(Integer.parseInt(((LanguageManager) dataModel).getFirstCode()));
        titleText.setText(((LanguageManager) dataModel).getSecondCode());
        // The third code is passed to DownloadImageTask, which fills the avatar image.
        new DownloadImageTask(avatarView).execute(((LanguageManager) dataModel).getThirdCode());
        // Every bind hides Cancel, so showCancelButton must be called after bindData for the
        // button to stay visible.
        cancelButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Needs onCreateView to have run, because cancelButton is bound there.
     */
    public final void showCancelButton(){
        cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_language_level, container, false);
        
        try {
            titleText = view.findViewById(R.id.levelTitle);
            avatarView = view.findViewById(R.id.levelImage);
            seekBar = view.findViewById(R.id.seekLevel);
            valueText = view.findViewById(R.id.levelInfo);
            saveButton = view.findViewById(R.id.btSaveLanguage);
            this.container = view.findViewById(R.id.clLevel);
            levelText = view.findViewById(R.id.levelText);
            cancelButton = view.findViewById(R.id.btCancel);

            seekBar.resetClockwise();
            seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress) {
                    seekBar.resetClockwise();
                    valueText.setText(String.valueOf(progress * 10) + " % ");
                    // Stores the percentage; for example, progress 7 stores "70", which save then
                    // writes into the first code.
                    currentValue = String.valueOf(progress * 10);
                    updateLevelText(progress * 10);
                }

                @Override
                public void onStartTrackingTouch() {
                }

                @Override
                public void onStopTrackingTouch() {
                }
            });

            // A tap on the card asks the content view to show the language detail.
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileLanguageContentView)contentListener).showLanguageDetail();
                }
            });



            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero level shows a dialog explaining language levels and saves nothing.
                    if (currentValue.equals("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getString(R.string.label_language_level));
                        builder.setMessage(getString(R.string.descript_language_level));
                        builder.setPositiveButton(getContext().getString(R.string.close), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closing only dismisses the dialog; the fragment keeps its
                                // current bar position and pending value.
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                    } else {
                        ((LanguageManager) dataModel).setFirstCode(currentValue);
                        ((ProfileLanguageContentView)contentListener).addOrUpdateLanguage();
                    }
                }
            });

            // Cancel returns to the language list without writing anything to the model.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileLanguageContentView)contentListener).showLanguageListFragment();
                }
            });

            // With no model yet, binding waits until the host calls bindData.
            if (dataModel != null) {
                bindData();
            }
        } catch (Exception e) {
            // A setup failure is only logged, and the view is returned with whatever was wired
            // before it.
            ErrorLogger.logError(e);
        }

        return view;
    }
}
