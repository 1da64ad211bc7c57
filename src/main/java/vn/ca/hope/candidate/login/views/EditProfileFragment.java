/*
 * populateFields needs the views bound in onCreateView; it reads the local user, shows the
 * content, disables both text fields, starts the avatar download and builds the place line.
 * calculateAge turns a yyyy-MM-dd birth date into whole years for that line. The navigator passed
 * to setNavigator receives both button clicks and is cleared on detach.
 */
package vn.ca.hope.candidate.login.views;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import app.images.DownloadImageTask;
import de.hdodenhof.circleimageview.CircleImageView;
import callbacks.SignInCallback;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.User;

/**
 * Read-only profile card showing name, avatar and an "age + place" line from the local user. Edit
 * and save clicks go to the SignInCallback.
 */
public class EditProfileFragment extends Fragment {

    private CircleImageView avatarView;
    private EditText nameEdit;
    private EditText cityEdit;

    private RelativeLayout contentLayout;

    /**
     * Set by the host through setNavigator before any button click; cleared in onDetach.
     */
    private SignInCallback navigator;
    private Button editButton;
    private Button saveButton;

    public final void setNavigator(SignInCallback navigator) {
        this.navigator = navigator;
    }

    /**
     * Any exception, including one from views not yet created, is logged and stops the remaining
     * fields from being filled.
     */
    public final void populateFields() {
        try {
            User user = User.getLocalUser(getActivity());

            this.contentLayout.setVisibility(View.VISIBLE);
            this.nameEdit.setEnabled(false);
            this.cityEdit.setEnabled(false);
            this.editButton.setVisibility(View.VISIBLE);
            this.saveButton.setEnabled(true);
            this.nameEdit.setText(user.getName());
            new DownloadImageTask(avatarView).execute(user.getAvatar());

            String defaultAddress = "";
            ArrayList<String> defaultAddrs = new ArrayList<>();
            // getAge only decides whether an age is shown; the shown number is recomputed from the
            // birth date by calculateAge.
            int age = user.getAge();
            defaultAddrs.add(defaultAddress);

            if (user.getCurrent_city() != null && !user.getCurrent_city().isEmpty()) {
                defaultAddrs.clear();
                // current_city is comma-separated; with more than two parts the second-to-last is
                // shown, otherwise the first, so "12 Street, District 1, Hanoi, Vietnam" shows "
                // Hanoi" with its leading space.
                defaultAddrs = new ArrayList<>(Arrays.asList(user.getCurrent_city().split(",")));
                if (age > 0)  {
                    if (defaultAddrs.size() > 2) {
                        // cv_display_info receives the age and then the chosen address part.
                        defaultAddress = String.format(getString(R.string.cv_display_info), calculateAge(user.getDate_of_birth()), defaultAddrs.get(defaultAddrs.size() - 2))
                        ;
                    } else {
                        defaultAddress = String.format(getString(R.string.cv_display_info), calculateAge(user.getDate_of_birth()), defaultAddrs.get(0));
                    }
                } else {
                    if (defaultAddrs.size() > 2) {
                        defaultAddress = defaultAddrs.get(defaultAddrs.size() - 2);
                    } else {
                        defaultAddress = defaultAddrs.get(0);
                    }
                }

                this.cityEdit.setText(defaultAddress);
            }
        } catch (Exception e) { ErrorLogger.log(e); }
    }

    /**
     * Whole years between a yyyy-MM-dd birth date and today, minus one if this year's birthday is
     * still ahead: born on day 20 of month 8, checked on day 19 of month 8 twenty-four years
     * later, gives 23, and on day 20 gives 24. Future dates and parse failures are logged and give
     * 0.
     */
    public final int calculateAge(final String dob) {
        try  {
            final Date birthdate= new SimpleDateFormat("yyyy-MM-dd").parse(dob);
            final Calendar today=Calendar.getInstance();
            final Calendar born=Calendar.getInstance();

            born.setTime(birthdate);

            if (born.after(today)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }

            int age=today.get(Calendar.YEAR)-born.get(Calendar.YEAR);
            final int monthToday=today.get(Calendar.MONTH);
            final int monthBorn=born.get(Calendar.MONTH);

            if (monthBorn>monthToday) {
                age--;
            } else if (monthBorn==monthToday) {
                if (born.get(Calendar.DAY_OF_MONTH)>today.get(Calendar.DAY_OF_MONTH)) {
                    age--;
                }
            }

            return age;
        } catch (Exception e) { ErrorLogger.log(e); return 0; }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        this.editButton = rootView.findViewById(R.id.edit_button);
        this.saveButton = rootView.findViewById(R.id.save_button);
        this.nameEdit = rootView.findViewById(R.id.nameEdit);
        this.cityEdit = rootView.findViewById(R.id.cityEdit);
        this.avatarView = rootView.findViewById(R.id.avatarView);
        this.contentLayout = rootView.findViewById(R.id.content_layout);

        // Both buttons only forward to the navigator: edit asks for the edit popup, save calls
        // onSignedIn.
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openEditPopup();
            }
        });

        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.onSignedIn();
            }
        });

        this.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        this.cityEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host callback so the fragment keeps no reference after detaching.
        this.navigator = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
