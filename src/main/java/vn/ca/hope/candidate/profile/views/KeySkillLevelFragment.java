/*
 * Fragment where the user picks a level for one soft skill on a ten-step circular seek bar, with
 * each step worth 10 percent. The host sets the data model and the content listener, then calls
 * bindData once the view exists; bindData fills the name, image and current percentage from the
 * SoftSkillManager. Moving the bar updates the shown percentage and the pending level. Save writes
 * the id, name and level back into the same model and asks ProfileKynangController to save, while
 * Back asks it to hide the skill list.
 */
package vn.ca.hope.candidate.profile.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import contracts.KeySkillContentListener;
import app.profile.contracts.KeySkillDataSource;
import candidate.profile.SoftSkillManager;
import app.images.DownloadImageTask;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.controllers.ProfileKynangController;

public class KeySkillLevelFragment extends Fragment {

    /**
     * Every use casts this to SoftSkillManager, so any other implementation fails with a
     * ClassCastException.
     */
    private KeySkillDataSource dataModel;
    /**
     * Both button handlers cast this to ProfileKynangController.
     */
    private KeySkillContentListener contentListener;

    private ImageView avatarView, backButton;
    private Button saveButton;
    private CircularSeekBar seekBar;
    private TextView nameText;
    private TextView valueText;
    /**
     * selectedLevel is set only by the seek bar listener, and skillId only by bindData.
     */
    private String selectedLevel, skillId;

    public KeySkillLevelFragment() {
        // Required empty public constuructor
    }


    /**
     * Needs both setDataModel and onCreateView to have run first, because it writes to the
     * inflated views and onCreateView never calls it.
     */
    public final void bindData(){
        skillId = ((SoftSkillManager) dataModel).getPrimaryValue();
        // The quaternary value is a percentage string; for example, "70" is shown as "70 % ".
        valueText.setText(Integer.parseInt(((SoftSkillManager) dataModel).getQuaternaryValue())+" % ");
        // Integer division maps the percentage onto the ten-step bar, so "75" becomes progress 7.
        seekBar.setProgress(Integer.parseInt(((SoftSkillManager) dataModel).getQuaternaryValue())/10);
        nameText.setText(((SoftSkillManager) dataModel).getTertiaryValue());
        // The secondary value is passed to DownloadImageTask, which fills avatarView.
        new DownloadImageTask(avatarView).execute(((SoftSkillManager) dataModel).getSecondaryValue());
    }


    public final void setDataModel(KeySkillDataSource dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_keyskill_level, container, false);

        try {
            avatarView = view.findViewById(R.id.skLevelImage);
            saveButton = view.findViewById(R.id.btSaveSoftSkill);
            seekBar = view.findViewById(R.id.seekSoftLevel);
            nameText = view.findViewById(R.id.softSkillTitle);
            valueText = view.findViewById(R.id.softSkillInfo);
            backButton = view.findViewById(R.id.btSoftLevelBack);

            // Ten steps, each multiplied by 10 in the listener to give the percentage.
            seekBar.setMax(10);
            seekBar.resetClockwise();

            // The name is taken from the label on screen rather than from the model, and the level
            // is the percentage string from the last bar change.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SoftSkillManager) dataModel).setPrimaryValue(skillId);
                    ((SoftSkillManager) dataModel).setTertiaryValue(nameText.getText().toString());
                    ((SoftSkillManager) dataModel).setQuaternaryValue(selectedLevel);
                     ((ProfileKynangController)contentListener).saveSoftSkills();
                }
            });

            seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress) {
                    seekBar.resetClockwise();
                    // For example, progress 4 shows "40 % " and stores "40" as the level to save.
                    valueText.setText(String.valueOf(progress*10) + " % ");
                    selectedLevel = String.valueOf(progress*10);
                }

                @Override
                public void onStartTrackingTouch() {
                }

                @Override
                public void onStopTrackingTouch() {

                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileKynangController)contentListener).hideSkillList();
                }
            });



        } catch (Exception e) {
            // A failure during setup is only logged; the view is still returned, and any listeners
            // after the failing step are left unset.
            ErrorLogger.logError(e);
        }

        return view;
    }


    public final void setContentListener(KeySkillContentListener contentListener) {
        this.contentListener = contentListener;
    }
}
