/*
 * Lets the user pick Vietnamese or English, saves the choice and relaunches the app in that
 * language. onCreate reads the stored code from the LANGUAGE_PRE preferences into the language
 * field and marks the matching row. It also wires the two row listeners, which only change the
 * field and the check icons. Nothing is stored until Save, which writes the code, switches the
 * default locale and resource configurations, then requests the menu config. menuCallback stores
 * the returned menu and restarts MainActivity on a fresh task, showing and dismissing the
 * progressDialog built in onCreate.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.MainActivity;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.ListMenuObj;

public class LanguageActivity extends BaseActivity {

    private Toolbar toolbar;

    private RelativeLayout vietnameseRow;
    private RelativeLayout englishRow;

    private ImageView vietnameseCheck;
    private ImageView englishCheck;

    private Button saveButton;

    /**
     * Holds the current selection as a locale code, "vi" or "en". onCreate replaces this initial
     * value with the stored one, which is the empty string when nothing was ever saved.
     */
    private String language = "vi" ;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_language_setting);
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(LanguageActivity.this);
        progressDialog.setMessage(getString(R.string.progress_loading));

        toolbar = findViewById(R.id.toolbar_applyBE);



        vietnameseCheck = findViewById(R.id.checkViet) ;
        englishCheck = findViewById(R.id.checkEn);
        saveButton = findViewById(R.id.button_save);
        language = getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE).getString("language", "");

        // Action Bar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.text_setting));


        // Any stored value other than "en", including the empty default, ticks the Vietnamese row.
        if (language.equals("en")) {
            englishCheck.setVisibility(View.VISIBLE);
        } else {
            vietnameseCheck.setVisibility(View.VISIBLE);
        }


        vietnameseRow = findViewById(R.id.row_viet);
        englishRow = findViewById(R.id.row_en);


        vietnameseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vietnameseCheck.setVisibility(View.VISIBLE);
                englishCheck.setVisibility(View.GONE);
                language = "vi";
            }
        });

        englishRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vietnameseCheck.setVisibility(View.GONE);
                englishCheck.setVisibility(View.VISIBLE);
                language = "en";
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences = LanguageActivity.this.getSharedPreferences("LANGUAGE_PRE",MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                String previousLang = preferences.getString("language" , "");

                // Saving an unchanged choice just closes the screen. For example, on a first run
                // both the field and the stored value are "", so pressing Save without tapping a
                // row finishes without touching the locale.
                if (previousLang.equals(language)) {
                    finish();
                    return;
                }
                editor.putString("language" , language);
                // commit writes synchronously, so the new code is stored before the locale switch
                // and the restart that follow.
                editor.commit();

                String languageToLoad  = language;
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                // The new locale is applied to both this activity's base context and the
                // application's resources, so strings loaded through either one use it.
                LanguageActivity.this.getBaseContext().getResources().updateConfiguration(config,
                        LanguageActivity.this.getBaseContext().getResources().getDisplayMetrics());
                HopeApplication.getInstance().getResources().updateConfiguration(config,
                        LanguageActivity.this.getBaseContext().getResources().getDisplayMetrics());

                SharedPreferences.Editor editorMenu = LanguageActivity.this.getSharedPreferences("MENU_DATA",MODE_PRIVATE).edit();
                // Zeroes the last_time_updated2 timestamp in MENU_DATA before the menu is fetched
                // again.
                editorMenu.putLong("last_time_updated2", 0);
                editorMenu.commit();

                new ApiRequest(LanguageActivity.this,menuCallback).execute();

            }
        });

    }

    /**
     * Created with the activity instance, so it already exists by the time Save can be pressed.
     */
    private ApiRequest.ApiCallback menuCallback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
            progressDialog.show();
        }

        @Override
        public void handleResponse(JSONObject jsonResult) {
            try {
                progressDialog.dismiss();

                // Only status 1 stores the menu and restarts the app. Any other status only closes
                // the progress dialog and leaves the user on this screen, and a caught
                // JSONException has the same outcome.
                if (jsonResult.getInt("status") == 1) {

                    JSONArray listData = jsonResult.getJSONArray("data");

                    ListMenuObj.saveToLocal(getApplicationContext(), listData.toString());

                    Intent intent = new Intent();
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // MainActivity starts alone under the new configuration.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(LanguageActivity.this,MainActivity.class);
                    LanguageActivity.this.startActivity(intent);
                    LanguageActivity.this.finish();
                }

            } catch (JSONException e) {
            }
        }

        @Override
        public void onFailure() {
            progressDialog.dismiss();
        }

        @Override
        public String buildRequestBody(CandidateApiClient candidateApiClient) {
            return candidateApiClient.getMenuConfig();
        }
    };

}
