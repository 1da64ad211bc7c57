/*
 * Edit screen for the local user's name, date of birth, gender and address, which it saves through
 * the profile-update API. onCreate fills the inputs from the stored user; a date picker fills the
 * date, and a place-picker activity fills the address along with the coordinate and city fields.
 * onClickSubmit checks that name, address and date are non-empty, copies the inputs into the user
 * and sends them. On success it stores the returned user locally and closes with RESULT_OK. Dates
 * are shown as dd-MM-yyyy and sent as yyyy-MM-dd.
 */
package vn.ca.hope.candidate.login.views;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

public class EditPopupActivity extends BaseActivity {

    User user;
    EditText nameInput;
    /**
     * Request code matched in onActivityResult to recognise the place picker's reply.
     */
    int placeRequestCode = 5;
    TextView addressView;
    /**
     * Coordinates as decimal strings, set only from a picked place; they stay empty, and are sent
     * empty, if no place was picked.
     */
    private String currentLat = "";
    private String currentLng = "";
    /**
     * Full address text of the picked place; null until one is picked, and sent as both city and
     * address.
     */
    private String currentCity;

    TextView dateOfBirthInput;
    RadioButton maleButton;
    RadioButton femaleButton;
    /**
     * Sent gender; stays empty if neither radio button is checked at submit.
     */
    private String gender = "";

    Calendar calendar;
    /**
     * Seed for the date picker; month is 0-based, as Calendar and DatePickerDialog use it.
     */
    private int year, month, day;



    /**
     * Turns yyyy-MM-dd into dd-MM-yyyy for display, e.g. "1999-3-7" becomes "07-03-1999"; any
     * parse failure yields an empty string.
     */
    private String toDisplayDate(String dateString) {
        try {
            String convertedFullDate = "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            CharSequence dateInput = DateFormat.format("dd-MM-yyyy", sdf.parse(dateString));
            convertedFullDate = dateInput + "";
            return convertedFullDate;
        } catch (Exception e) {
        }
        return "";
    }
    /**
     * Opens a date picker seeded from the shown date, or from 23 years before today when the field
     * is empty; the picked date passes through toDisplayDate, keeping the field in dd-MM-yyyy.
     */
    public void onClickShowDatePicker(View v) {
        try {
            DatePickerDialog pickerDialog;
            if (dateOfBirthInput.getText().toString().equals("")) {
                Calendar c = Calendar.getInstance();
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                year = c.get(Calendar.YEAR);
                year = year - 23;
                pickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is 0-based, hence +1; picking day 7 of March 1999
                                // gives "1999-3-7".
                                String dateOfBirth = year+"-"+ (monthOfYear+1) +"-"+ dayOfMonth;
                                dateOfBirthInput.setText(toDisplayDate(dateOfBirth));
                            }
                        }
                        , year, month, day);

            } else {
                    // Splits the dd-MM-yyyy text: "07-03-1999" gives day 7, month index 2, year
                    // 1999. A malformed field throws and the outer catch shows no dialog.
                    String [] tmp = dateOfBirthInput.getText().toString().split("-");
                    month = Integer.parseInt(tmp[1])-1;
                    year = Integer.parseInt(tmp[2]);
                    day = Integer.parseInt(tmp[0]);
                    pickerDialog = new DatePickerDialog(this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    String dateOfBirth = year+"-"+ (monthOfYear+1) +"-"+ dayOfMonth;
                                    dateOfBirthInput.setText(toDisplayDate(dateOfBirth));
                                }
                            }
                            , year, month, day);
            }
            pickerDialog.show();
        } catch (Exception e) { }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_edit_popup);
            // Slide animation on entry; onBackPressed applies the same pair on exit.
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

            // The stored user supplies the initial name, birth date and gender.
            user = User.getLocalUser(this);
            nameInput = findViewById(R.id.txtName);
            nameInput.setText(user.getName());

            dateOfBirthInput = findViewById(R.id.txtDateOfBirth);
            addressView = findViewById(R.id.txt_address);

            maleButton = findViewById(R.id.rd_male);
            femaleButton = findViewById(R.id.rd_female);
            try {
                // A null birth date throws here and is logged; the field keeps its layout text.
                if (!user.getDate_of_birth().isEmpty()) {
                    dateOfBirthInput.setText(toDisplayDate(user.getDate_of_birth()));
                } else
                    dateOfBirthInput.setText("");
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }

            try {
                // Male is the default for an empty gender; a value other than male or female
                // checks neither, and a null gender throws and is ignored, leaving the buttons as
                // laid out.
                if (user.getGender().isEmpty() || user.getGender().equals("") || user.getGender().equals("male")) {
                    maleButton.setChecked(true);
                } else if (user.getGender().equals("female")) {
                    femaleButton.setChecked(true);
                }
            } catch (Exception e) {}

            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The picker's result comes back in onActivityResult under
                        // placeRequestCode.
                        Intent inte = new Intent(EditPopupActivity.this, GoogleAutoCompletePlaceActivity.class);
                        startActivityForResult(inte, placeRequestCode);
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == placeRequestCode) {
                if (resultCode == RESULT_OK) {
                    // The picker returns a Place under the placeObj extra; its address becomes
                    // both the shown text and currentCity, and its LatLng gives the coordinate
                    // strings.
                    Place place = data.getParcelableExtra("placeObj");
                    addressView.setText(place.getAddress());
                    currentCity = addressView.getText().toString();

                    currentLat = place.getLatLng().latitude + "";
                    currentLng = place.getLatLng().longitude + "";
                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    Status status = Autocomplete.getStatusFromIntent(data);
                    String m = status.getStatusMessage();
                }
            }
        } catch (Exception e) {}
    }

    /**
     * The clicked view is hidden when the request starts and shown again on failure or error; on
     * success the screen closes instead.
     */
    public void onClickSubmit(View view) {
        try {
            // check data -------------
            if (nameInput.getText().toString().equals("")
                    || addressView.getText().toString().equals("")
                    || dateOfBirthInput.getText().toString().equals("")) {
                // Any empty required field stops here with a message dialog, and nothing is sent.
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(EditPopupActivity.this);
                dialog.setTitle(getString(R.string.app_name));
                dialog.setMessage(getString(R.string.login_error_not_empty));
                dialog.setPositiveButton(R.string.btnClose, new DismissClickListener());
                dialog.show();
                return;
            }


            user.setName(nameInput.getText().toString());

            String dateOfBirth = "";
            try {
                // Converts dd-MM-yyyy back to yyyy-MM-dd for the API, e.g. "07-03-1999" becomes
                // "1999-03-07"; on parse failure an empty date is stored and sent.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                CharSequence dateInput = DateFormat.format("yyyy-MM-dd", sdf.parse(dateOfBirthInput.getText().toString()));
                dateOfBirth = dateInput + "";
            } catch (Exception e) {}
            user.setDate_of_birth(dateOfBirth);

            user.setCurrent_city(currentCity);

            // If neither button is checked, the user's gender and the gender field keep their
            // earlier values, so a first submit then sends an empty gender.
            if (maleButton.isChecked()) {
                user.setGender("male");
                gender = "male";
            } else if (femaleButton.isChecked()) {
                user.setGender("female");
                gender = "female";
            }

            // The callbacks drive the request: onStart hides the view, buildRequestBody supplies
            // the posted fields, and handleResponse or onFailure handle the outcome.
            new ApiRequest(EditPopupActivity.this, new ApiRequest.ApiCallback() {
                @Override
                public void handleResponse(JSONObject response) {
                    try {
                        // Only status 1 counts as success; any other value leaves the screen open
                        // and shows the clicked view again.
                        if(response.getDouble("status") == 1) {
                            // The server's data object replaces the in-memory user and is saved
                            // locally, so later reads of the local user see the update.
                            user = new Gson().fromJson(response.getJSONObject("data").toString(), User.class);
                            user.saveToLocal(getApplicationContext());

                            try {
                                // RESULT_OK with the EDIT=OK extra tells the caller the profile
                                // changed; onBackPressed then closes the screen with the slide
                                // animation.
                                Bundle returnBundle = new Bundle();
                                returnBundle.putString("EDIT", "OK");
                                Intent returnIntent = new Intent();
                                returnIntent.putExtras(returnBundle);
                                setResult(RESULT_OK, returnIntent);
                                onBackPressed();
                            } catch (Exception e) {}
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure() {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public String buildRequestBody(CandidateApiClient apiClient) {
                    ArrayList<Pair<String, String>> post = new ArrayList<>();
                    // Name and date come from the user updated above; city and coordinates come
                    // from the picked-place fields, and the same address text fills both
                    // current_city and current_address.
                    post.add(new Pair<String, String>("name", user.getName()));
                    post.add(new Pair<String, String>("date_of_birth", user.getDate_of_birth()));
                    post.add(new Pair<String, String>("current_city", currentCity));
                    post.add(new Pair<String, String>("current_address", currentCity));
                    post.add(new Pair<String, String>("current_geo_lat", currentLat));
                    post.add(new Pair<String, String>("current_geo_long", currentLng));
                    post.add(new Pair<String, String>("gender", gender));

                    return apiClient.updateCandidateProfile(post);
                }

                @Override
                public void onStart() {
                    view.setVisibility(View.GONE);
                }
            }).execute();
        } catch (Exception e) { }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reapplies the slide pair on exit, matching onCreate.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }
}
