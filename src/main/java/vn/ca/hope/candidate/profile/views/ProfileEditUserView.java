/*
 * Lets the user edit the locally stored user's name, birth date, gender and address, and send
 * those changes to the server. onCreate loads the local user, fills the fields and wires the
 * listeners. A place-picker screen returns the address and coordinates through onActivityResult,
 * and a date picker writes the birth date into birthDate. saveProfile copies these values onto the
 * user and posts them through ApiRequest. The request body reads the shared fields (address,
 * latitude, longitude, birthDate, gender) only when it is built. On a status of 1, the server's
 * user replaces the local one and the screen finishes with RESULT_OK.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

public class ProfileEditUserView extends BaseActivity
{

    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private CircleButton saveButton;
    private EditText nameEdit;
    private RelativeLayout backLayout;
    private TextView birthdayText;
    private LinearLayout birthdayLayout;
    /**
     * Loaded in onCreate, and replaced by the server's copy when a save succeeds.
     */
    User user;
    private Calendar calendar;
    /**
     * The picker's starting date. onCreate sets it to today, and onClickShowDatePicker overwrites
     * it from birthDate when one is stored. The month is 0-based, as DatePicker expects.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    private TextView addressText;
    /**
     * One string sent as both current_city and current_address.
     */
    private String address;
    /**
     * Matched in onActivityResult to recognise the place-picker result.
     */
    int placeRequestCode = 4;
    /**
     * Stays an empty string until a place is picked, so a save without a pick sends empty
     * coordinates.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Year-month-day. The picker writes it without zero padding, and an empty value means no birth
     * date, which is what onClickShowDatePicker checks.
     */
    private String birthDate = "";
    /**
     * Assigned only in saveProfile, so it stays empty if neither radio button is checked.
     */
    private String gender = "";

    /**
     * Shows the stored address, or the city when the address is an empty string, then copies the
     * shown text into address so a save without a new pick keeps it. A null address makes equals
     * throw, and the exception is only logged, leaving address unset.
     */
    public final void loadAddress()
    {
        try
        {
            String currentAddress = user.getCurrent_address();
            String currentCity = user.getCurrent_city();

            if (!currentAddress.equals(""))
            {
                addressText.setText(currentAddress);
            }
            else
            {
                addressText.setText(currentCity);
            }

            address = addressText.getText().toString();

        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Updates the in-memory user before the request, but the user is persisted only after the
     * server answers with status 1.
     */
    public final void saveProfile()
    {
        user.setName(nameEdit.getText().toString());
        user.setDate_of_birth(birthDate);
        user.setCurrent_city(address);
        user.setCurrent_address(address);

        // If neither radio is checked, gender keeps its earlier value and the user's gender is
        // left untouched.
        if (maleRadio.isChecked())
        {
            gender = "male";
            user.setGender(gender);
        }
        else if (femaleRadio.isChecked())
        {
            gender = "female";
            user.setGender(gender);
        }

        new ApiRequest(this, new ApiRequest.ApiCallback()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public String buildRequestBody(CandidateApiClient apiClient)
            {
                // The same address value goes into both the city and the address fields.
                ArrayList<Pair<String, String>> fields = new ArrayList<>();
                fields.add(Pair.create("name", nameEdit.getText().toString()));
                fields.add(Pair.create("date_of_birth", birthDate));
                fields.add(Pair.create("current_city", address));
                fields.add(Pair.create("current_address", address));
                fields.add(Pair.create("current_geo_lat", latitude));
                fields.add(Pair.create("current_geo_long", longitude));
                fields.add(Pair.create("gender", gender));

                return apiClient.updateCandidateProfile(fields);
            }

            @Override
            public void handleResponse(JSONObject resultObj)
            {
                try
                {
                    // Read as a double, so 1 and 1.0 both match. Any other status leaves the
                    // screen open with the toast.
                    double status = resultObj.getDouble("status");

                    if (status == 1)
                    {
                        // The server's data becomes the new user and is saved locally, and
                        // RESULT_OK tells the caller that the profile changed.
                        JSONObject jsonData = resultObj.getJSONObject("data");
                        Gson gson = new Gson();
                        user = gson.fromJson(jsonData.toString(), User.class);
                        user.saveToLocal(getApplicationContext());

                        final Activity activity = ProfileEditUserView.this;
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }
                    else
                    {
                        ViewUtils.showToast(getApplicationContext());
                    }
                }
                catch (Exception e)
                {
                    ErrorLogger.log(e);
                    ViewUtils.showToast(getApplicationContext());
                }
            }

            @Override
            public void onFailure()
            {
                ViewUtils.showToast(getApplicationContext());
            }
        }).execute();
    }


    /**
     * Handles the place picker. A successful result must carry a Place under "placeObj". String
     * concatenation turns coordinates such as 10.5 and 106.7 into "10.5" and "106.7".
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == placeRequestCode)
        {
            if (resultCode == RESULT_OK)
            {
                Place place = data.getParcelableExtra("placeObj");
                addressText.setText(place.getAddress());
                address = addressText.getText().toString();

                latitude = place.getLatLng().latitude + "";
                longitude = place.getLatLng().longitude + "";
            }
            else if (resultCode == AutocompleteActivity.RESULT_ERROR)
            {
                Autocomplete.getStatusFromIntent(data);
            }
        }

    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * When no birth date is stored, the picker opens at today's date. Otherwise it opens at the
     * stored date. Both branches write the same formats.
     */
    public void onClickShowDatePicker(View view)
    {
        if (birthDate.equals(""))
        {
            DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    // DatePicker months are 0-based, hence the +1. Picking 7 March 1995 stores
                    // "1995-3-7" and shows "7-3-1995", the same order onCreate uses.
                    birthdayText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    birthDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                }
            }, pickerYear, pickerMonth, pickerDay);
            datePicker.show();
        }

        else
        {
            // Stored date is year-month-day
            String[] birthDateArray = birthDate.split("-");
            // "1995-3-7" gives month 2 (0-based), day 7 and year 1995. A stored date without three
            // numeric dash-separated parts throws here, and this method does not catch it.
            pickerMonth = Integer.parseInt(birthDateArray[1]) - 1;
            pickerDay = Integer.parseInt(birthDateArray[2]);
            pickerYear = Integer.parseInt(birthDateArray[0]);

            DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    birthDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    birthdayText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                }
            }, pickerYear, pickerMonth, pickerDay);
            datePicker.show();
        }
    }

    /**
     * All setup runs inside one try, so an exception in any step skips the listener wiring that
     * follows and is only logged.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit_user);
        final Activity activity = this;
        activity.overridePendingTransition(R.anim.anim_right_left, R.anim.anim_left_right);

        try
        {
            user = User.getLocalUser(this);

            saveButton = findViewById(R.id.profile_edit_inf_finishbutton);
            nameEdit = findViewById(R.id.profile_edit_inf_edit);

            nameEdit.setText(user.getName());
            birthdayText = findViewById(R.id.birthday_edit);
            backLayout = findViewById(R.id.activity_profile_edit_user);
            birthdayLayout = findViewById(R.id.profile_edit_user_ngaysinh_layout);

            maleRadio = findViewById(R.id.male_radio);
            femaleRadio = findViewById(R.id.female_radio);
            addressText = findViewById(R.id.address_text);

            loadAddress();

            try
            {
                // A stored "1995-03-07" shows as "07-03-1995". A null birth date throws, and the
                // exception is logged before the gender step.
                if (!user.getDate_of_birth().isEmpty())
                {
                    birthDate = user.getDate_of_birth();
                    String[] dobArray = user.getDate_of_birth().split("-");
                    // Displayed as day-month-year
                    birthdayText.setText(dobArray[2] + "-" + dobArray[1] + "-" + dobArray[0]);
                    user.getDate_of_birth();
                }
                else
                {
                    // A single space fills the label when there is no birth date.
                    birthdayText.setText(" ");
                }
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
            try
            {
                // An empty gender or "male" checks the male radio, and "female" checks the female
                // one. Any other value leaves both unchecked, and a null gender throws into the
                // empty catch.
                if (user.getGender().isEmpty() && user.getGender().equals("") || user.getGender().equals("male"))
                {
                    maleRadio.setChecked(true);
                }
                else if (user.getGender().equals("female"))
                {
                    femaleRadio.setChecked(true);
                }

            }
            catch (Exception e)
            {
            }


            // Today becomes the default picker date, which onClickShowDatePicker replaces whenever
            // birthDate is set.
            calendar = Calendar.getInstance();
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

            saveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    saveProfile();
                }
            });

            // Opens the place picker. Its result returns to onActivityResult under
            // placeRequestCode.
            addressText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        Intent intent = new Intent(ProfileEditUserView.this, GoogleAutoCompletePlaceActivity.class);
                        startActivityForResult(intent, placeRequestCode);
                    }
                    catch (Exception e)
                    {

                    }
                }
            });
            backLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onBackPressed();
                }
            });
            // Clicks on the birthday row are consumed without opening anything.
            birthdayLayout.setOnClickListener(new NoOpClickListener());

        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected final void onResume()
    {
        super.onResume();
    }
}
