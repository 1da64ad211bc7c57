/*
 * Lets the user pick a minimum and a maximum expected salary on two number pickers and send them
 * to the server. onCreate sizes both pickers from the locally stored salary range, seeds them from
 * the locally stored user, and wires the buttons. The change listeners keep the minSalary and
 * maxSalary text fields in step with the pickers, and the save, delete and back handlers read
 * those fields instead of the pickers. Save sends two requests only when the minimum does not
 * exceed the maximum; otherwise it shows a caution dialog. Back is held by an exit dialog while
 * either picked value differs from the stored user.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import at.markushi.ui.CircleButton;

import app.profile.ImageTextDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.SalaryRanger;
import vn.ca.hope.candidate.objects.User;

public class ProfileLuongMongMuonView extends BaseActivity {
    private NumberPicker minSalaryPicker;
    private NumberPicker maxSalaryPicker;
    /**
     * Locally stored user, loaded once in onCreate; it seeds the pickers and is the baseline that
     * onBackPressed compares against.
     */
    User user;
    private CircleButton saveButton;
    private CircleButton infoButton;
    CircleButton deleteButton;
    ImageView salaryIcon;
    /**
     * Message of the delete confirmation dialog; it starts empty and this class never assigns it.
     */
    String deleteMessage = "";
    /**
     * Text of the current minimum choice, kept in step by the picker listener; it stays null if
     * seeding from the user throws before it is assigned.
     */
    private String minSalary;
    private String maxSalary;

    private CircleButton backButton;
    private FirebaseAnalytics analytics;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile_luong_mong_muon);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        HopeApplication application = (HopeApplication) getApplication();
        try {
            // If this throws, analytics stays null and each later logEvent call throws inside its
            // own try, so only that event is lost.
            this.analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ignored) {

        }
        this.user = User.getLocalUser(this);
        this.minSalaryPicker = (NumberPicker) findViewById(R.id.picker_minsalary);
        this.maxSalaryPicker = (NumberPicker) findViewById(R.id.picker_maxsalary);
        this.saveButton = (CircleButton) findViewById(R.id.profile_salary_save);
        this.infoButton = (CircleButton) findViewById(R.id.profile_salary_info);
        this.deleteButton = (CircleButton) findViewById(R.id.profile_salary_delete);
        this.salaryIcon = (ImageView) findViewById(R.id.profile_salary_icon);
        this.backButton = (CircleButton) findViewById(R.id.profile_salary_back);
        ArrayList list;
        NumberPicker picker;
        try {
            // Both pickers take the first list element as their lowest value and the last as their
            // highest; with no list they fall back to 3 to 50. An empty list makes get(0) throw,
            // which is swallowed, so the pickers keep whatever range they had.
            SalaryRanger temp = SalaryRanger.getLocalSalaryRanger(getBaseContext());
            list = temp.getmList();
            if (list != null) {
                picker = this.minSalaryPicker;
                picker.setMinValue(((Integer) (list.get(0))).intValue());
                picker = this.minSalaryPicker;
                picker.setMaxValue(((Integer) (list.get(list.size() - 1))).intValue());
                this.minSalaryPicker.setWrapSelectorWheel(true);
                picker = this.maxSalaryPicker;
                picker.setMinValue(((Integer) (list.get(0))).intValue());
                picker = this.maxSalaryPicker;
                picker.setMaxValue(((Integer) (list.get(list.size() - 1))).intValue());
            } else {
                picker = this.minSalaryPicker;
                picker.setMinValue(3);
                picker = this.minSalaryPicker;
                picker.setMaxValue(50);
                this.minSalaryPicker.setWrapSelectorWheel(true);
                picker = this.maxSalaryPicker;
                picker.setMinValue(3);
                picker = this.maxSalaryPicker;
                picker.setMaxValue(50);
            }
            // Placed after the branch so the maximum picker wraps in both cases, like the minimum
            // picker.
            this.maxSalaryPicker.setWrapSelectorWheel(true);
        } catch (Exception ignore) {

        }
        new ApiRequest(this, new ExpectSalaryCallback2(this)).execute();
        try {
            // Both empty leaves the pickers untouched and sets both fields to "3". Otherwise each
            // value is parsed; setValue does not fire the change listener, so the field is
            // assigned by hand. A null value or one empty side throws and is logged: for example
            // min "5" with max "" sets minSalary to "5" and leaves maxSalary null.
            if (this.user.getMin_expect_salary().isEmpty() && this.user.getMax_expect_salary().isEmpty()) {
                this.minSalary = "3";
                this.maxSalary = "3";
            } else {
                this.minSalaryPicker.setValue(Integer.parseInt(this.user.getMin_expect_salary()));
                this.minSalary = this.user.getMin_expect_salary();
                this.maxSalaryPicker.setValue(Integer.parseInt(this.user.getMax_expect_salary()));
                this.maxSalary = this.user.getMax_expect_salary();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        this.minSalaryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                // i2 is the new value; storing its text lets save and back work without reading
                // the picker.
                minSalary = String.valueOf(i2);
            }
        });
        this.maxSalaryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                maxSalary = String.valueOf(i2);
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean inOrder = true;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "CLICK");
                    bundle.putString("category", "PROFILE");
                    analytics.logEvent("Profile_Wish_SalaryObject_Add", bundle);
                } catch (Exception ignored) {

                }
                try {
                    // Compares as numbers, not text: min "10" with max "9" gives 10 > 9, so
                    // inOrder becomes false. A null or non-numeric field also clears inOrder after
                    // logging.
                    if (Integer.parseInt(minSalary) > Integer.parseInt(maxSalary)) {
                        inOrder = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    inOrder = false;
                }
                if (inOrder) {
                    // Each request receives the value as it is at click time; the maximum request
                    // is started before the minimum one.
                    String maxValue = maxSalary;
                    new ApiRequest(ProfileLuongMongMuonView.this, new MaxSalaryCallback(ProfileLuongMongMuonView.this, maxValue)).execute();
                    String minValue = minSalary;
                    new ApiRequest(ProfileLuongMongMuonView.this, new MinSalaryCallback(ProfileLuongMongMuonView.this, minValue)).execute();
                    return;
                }
                boolean comparebool;
                String minvar3 = minSalary;
                String maxvar3 = maxSalary;
                // Reached only when inOrder is false, and this check fails in exactly the same
                // cases (min above max, or a parse error), so the caution dialog always follows.
                try {
                    if ((Integer.parseInt(minvar3) <= Integer.parseInt(maxvar3))) {
                        comparebool = true;
                    } else {
                        comparebool = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    comparebool = false;
                }
                if (!(comparebool)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileLuongMongMuonView.this);
                    builder.setTitle(getString(R.string.caution));
                    // The message quotes the current maximum, e.g. with max "9" the number 9 sits
                    // between the two resource strings.
                    builder.setMessage(getString(R.string.work_salary_invalid) + " " + maxSalary + " " + getString(R.string.please_choose_again));
                    builder.setPositiveButton(getResources().getString(R.string.ok), new ProfileLuongMongMuonViewCancelListener());
                    builder.show();
                }
            }
        });
        this.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "CLICK");
                    bundle.putString("category", "PROFILE");
                    analytics.logEvent("Profile_Wish_SalaryObject_Info", bundle);
                } catch (Exception ignored) {

                }
                new ImageTextDialog(ProfileLuongMongMuonView.this, getResources().getString(R.string.wish_salaryrange_info_text), R.drawable.wish_salary_range_info).show();
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileLuongMongMuonView.this);
                    builder.setTitle(ProfileLuongMongMuonView.this.getResources().getString(R.string.delete));
                    // deleteMessage is shown as it stands, so the dialog has an empty message
                    // unless something else has set it.
                    builder.setMessage(ProfileLuongMongMuonView.this.deleteMessage);
                    builder.setPositiveButton(ProfileLuongMongMuonView.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            new ApiRequest(ProfileLuongMongMuonView.this, new ExpectSalaryCallback()).execute();
                            // The button and icon are hidden right after the request is started,
                            // without waiting for its response.
                            ProfileLuongMongMuonView.this.deleteButton.setVisibility(View.GONE);
                            ProfileLuongMongMuonView.this.salaryIcon.setVisibility(View.GONE);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setIcon(ProfileLuongMongMuonView.this.getResources().getDrawable(R.drawable.icon_delete));
                    builder.show();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the unsaved-change check applies to this button
                // too.
                onBackPressed();
            }

        });
    }

    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 6: both extras are read and a value of "Fail" is skipped; a null intent or
        // missing extra throws and is logged.
        if (i == 6) {
            try {
                String stringExtra = intent.getStringExtra("edit_luongmin");
                String stringExtra2 = intent.getStringExtra("edit_luongmax");
                if (!stringExtra.equals("Fail")) {
                    int minsalary = Integer.parseInt(stringExtra);
                }
                if (!stringExtra2.equals("Fail")) {
                    Integer.parseInt(stringExtra2);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);

            }
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // Any difference between a picked value and the stored one shows the exit dialog
            // instead of leaving; stored "" against the default "3" counts as a difference. A null
            // field makes equals throw, which is swallowed, and the screen closes normally.
            if (!this.maxSalary.equals(this.user.getMax_expect_salary()) || !this.minSalary.equals(this.user.getMin_expect_salary())) {
                ViewUtils.showExitDialog(this);
                return;
            }
        } catch (Exception e) {
        }
        super.onBackPressed();
    }
}
