/*
 * Shows the locally stored user's profile read-only, with name, avatar and a location line, plus
 * buttons to edit the profile or continue. loadProfile must run after onCreateView has bound the
 * views. Any failure inside it, including null user fields, is logged through ErrorLogger instead
 * of thrown. The listener has to be a LoginEmailActivity, since both buttons cast it to that
 * class.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.images.DownloadImageTask;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.login.views.EditPopupActivity;
import vn.ca.hope.candidate.loginemail.LoginEmailActivity;
import vn.ca.hope.candidate.objects.User;

public class ProfileFragment extends Fragment {
    private Button topButton;
    private Button bottomButton;
    private LoginView listener;
    private EditText nameField;
    private EditText cityField;
    private CircleImageView avatarView;
    private RelativeLayout container;

    public void loadProfile() {
        try {
            User user = User.getLocalUser(getActivity());
            container.setVisibility(View.VISIBLE);
            nameField.setEnabled(false);
            cityField.setEnabled(false);
            topButton.setVisibility(View.VISIBLE);
            bottomButton.setEnabled(true);
            nameField.setText(user.getName());
            // A null avatar throws here and ends the load through the catch block; an empty one
            // skips the download.
            if (!user.getAvatar().equals("")) {
                new DownloadImageTask(avatarView).execute(user.getAvatar());
            }

            List<String> cityList = new ArrayList<>();
            int age = user.getAge();
            String city;
            cityList.add("");
            // The location is a comma-separated string. With more than two parts the
            // second-to-last is shown, otherwise the first, so "a,b,c" shows b and "a,b" shows a.
            // When the stored age is positive, the text is instead formatted with an age
            // recomputed from the birth date. A null or empty location leaves the city field
            // unchanged.
            if(user.getCurrent_city() != null && !user.getCurrent_city().isEmpty()){
                String[] city_arr = user.getCurrent_city().split(",");
                cityList.clear();
                List<String> city_array = Arrays.asList(city_arr);
                if(age > 0){
                    if (city_array.size() > 2) {
                        city = String.format(getString(R.string.login_profile_age_city), calculateAge(user.getDate_of_birth()), city_array.get(city_array.size() - 2));
                    } else {
                        city = String.format(getString(R.string.login_profile_age_city), calculateAge(user.getDate_of_birth()), city_array.get(0));
                    }
                } else {
                    if (city_array.size() > 2) {
                        city = city_array.get(city_array.size() - 2);
                    } else {
                        city = city_array.get(0);
                    }
                }
                cityField.setText(city);
            }


        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setListener(LoginView listener) {
        this.listener = listener;
    }

    /**
     * Parses a yyyy-MM-dd birth date and counts whole years up to today; unparseable input or a
     * future date is logged and yields 0.
     */
    public int calculateAge(String date_of_birth) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(date_of_birth);

            Calendar today = Calendar.getInstance();
            Calendar dob = Calendar.getInstance();
            dob.setTime(date);

            if (dob.after(today)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }
            int year1 = today.get(Calendar.YEAR);
            int year2 = dob.get(Calendar.YEAR);
            int age = year1 - year2;

            int month1 = today.get(Calendar.MONTH);
            int month2 = dob.get(Calendar.MONTH);
            // Subtracts one when the birthday has not yet come this year. A year difference of 24,
            // with the birth month equal to today's and a birth day of 20 after today's 10, gives
            // 23.
            if (month2 > month1) {
                age--;
            } else if (month1 == month2) {
                int day1 = today.get(Calendar.DAY_OF_MONTH);
                int day2 = dob.get(Calendar.DAY_OF_MONTH);
                if (day2 > day1) {
                    age--;
                }
            }
            return age;
        } catch (Exception e){
            ErrorLogger.log(e);
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_profile, container, false);
        topButton = (Button) v.findViewById(R.id.edit);
        bottomButton = (Button) v.findViewById(R.id.sign_out);
        nameField = (EditText) v.findViewById(R.id.name_field);
        cityField = (EditText) v.findViewById(R.id.location_field);
        avatarView = (CircleImageView) v.findViewById(R.id.photo);
        this.container = (RelativeLayout) v.findViewById(R.id.layout_container);

        // Opens the edit screen for a result with request code 2, started from the listener
        // activity so that activity receives the result.
        topButton.setOnClickListener(view -> {
            LoginEmailActivity activity = (LoginEmailActivity) listener;
            Intent intent = new Intent();
            intent.setClass(activity, EditPopupActivity.class);
            activity.startActivityForResult(intent, 2);
        });

        bottomButton.setOnClickListener(view -> {
            ((LoginEmailActivity) listener).checkProfileThenProceed();
        });
        // Plain text input types are set, though loadProfile leaves both fields disabled.
        nameField.setInputType(InputType.TYPE_CLASS_TEXT);
        cityField.setInputType(InputType.TYPE_CLASS_TEXT);
        return v;
    }
}
