/*
 * Runs the candidate sign-in screen. In onCreate it handles the app's login deep link, shows a
 * first-run notice and logs launch analytics. It then adds a slider, a login and a profile-editing
 * fragment to three containers and leaves only the slider and login fragments visible. The
 * fragments navigate back through SignInCallback: onSignedIn asks SignInModel to check the login,
 * then either moves on to GarreZaController or asks for the missing username or password in
 * EditPopupActivity. Child screens report back by request code: 1 opens the image editor, 2
 * refreshes the profile fields, 1112 uploads an avatar, and 150 is forwarded to the login
 * fragment.
 */
package vn.ca.hope.candidate.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.signin.model.SignInModel;
import callbacks.SignInCallback;

import java.util.ArrayList;

import org.json.JSONObject;

import tracking.EventTracker;
import storage.FileStorage;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.editor.ImageEditorActivity;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.login.views.EditPopupActivity;
import vn.ca.hope.candidate.login.views.EditProfileFragment;
import vn.ca.hope.candidate.login.views.ImageSliderFragment;
import vn.ca.hope.candidate.login.views.LoginView;
import vn.ca.hope.candidate.login.views.SlideFragment;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;
import vn.ca.hope.candidate.services.LocationService;

/**
 * Implements SignInCallback so that the fragments given this activity as navigator can call
 * openWelcome, onSignedIn and openEditPopup.
 */
public class LoginActivity extends BaseActivity implements SignInCallback {

	/**
	 * Self-reference assigned in onCreate and used as the Context inside anonymous listeners,
	 * where this would name the listener instead.
	 */
	private LoginActivity activity;
	/**
	 * Created in onCreate and shared with loginFragment; onSignedIn reads its username and
	 * password once checkLogin accepts.
	 */
	private SignInModel authManager;

	private LoginView loginFragment;
	private SlideFragment socialFragment;
	private ImageSliderFragment phoneFragment;
	/**
	 * Added hidden in onCreate; its fields are reloaded only when EditPopupActivity returns
	 * RESULT_OK for request code 2.
	 */
	private EditProfileFragment avatarFragment;

	private LinearLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ScrollView scrollView = findViewById(R.id.scrollView);

		// Each of the two setup blocks catches and logs its own exceptions, so a failure in
		// deep-link handling or analytics still lets the fragment setup below run.
		try {
			scrollView.setBackgroundResource(R.drawable.background_shadow_top);

			// Runs before any fragment setup; on the login deep link it may finish this task and
			// start a fresh LoginActivity.
			handleDeepLink(this.getIntent());

			showFirstRunNotice();

			activity = this;

			AnalyticsTracker analyticsTracker = new AnalyticsTracker(this);
			ArrayList<Pair<String, String>> data = new ArrayList<>();
			analyticsTracker.trackEvent("LAUNCHING", "APP", "APP CANDIDATE");
			analyticsTracker.logEvent("launching", data);

			// The fo_tracked flag in the private tracking preferences lets FIRST_OPEN fire once:
			// it is written true right after the event is sent, so later launches skip the block
			// until app data is cleared.
			SharedPreferences settings = getSharedPreferences("tracking", Context.MODE_PRIVATE);
			boolean tracked = settings.getBoolean("fo_tracked", false);
			if (!tracked) {
				AnalyticsTracker firstOpenTracker = new AnalyticsTracker(this);
				firstOpenTracker.trackEvent("FIRST_OPEN", "FIRST_OPEN", "FIRST_OPEN");
				firstOpenTracker.logEvent("first_open", new ArrayList<Pair<String, String>>());
				settings.edit().putBoolean("fo_tracked", true).apply();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		/**
		 * Init data
		 */
		try {
			// Check exist user
			User user = User.getLocalUser(this);
			authManager = new SignInModel();
			// Both listener callbacks are empty, so the outcome of connect is not acted on here.
			authManager.connect(activity, new SignInModel.SignInModelListener() {
				@Override
				public void onAccept() {
				}

				@Override
				public void onDecline() {
				}
			});
			loginFragment = new LoginView();
			loginFragment.setNavigator(this);
			loginFragment.setLoginConfig(authManager);
			socialFragment = new SlideFragment();
			phoneFragment = new ImageSliderFragment();
			avatarFragment = new EditProfileFragment();
			avatarFragment.setNavigator(this);

			rootLayout = findViewById(R.id.rootLayout);
			// The root container is forced to the full screen width in pixels, and its height is
			// then derived from that same width.
			ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			params.width = width;

			displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.widthPixels;
			// Example: a screen 1080 pixels wide gives 1080 × 1.0771428 = 1163.31, truncated to
			// 1163, plus 1, so a height of 1164.
			params.height = ((int) (height * 1.0771428f)) + 1;

			rootLayout.setLayoutParams(params);

			// replaceFragment adds rather than replaces; all three fragments are then hidden and
			// only the slider and login fragments shown again, so avatarFragment starts hidden.
			replaceFragment(R.id.rootLayout, phoneFragment);
			replaceFragment(R.id.fragment_main, loginFragment);
			replaceFragment(R.id.signInActivity, avatarFragment);

			hideFragment(loginFragment);
			hideFragment(phoneFragment);
			hideFragment(avatarFragment);

			showFragment(phoneFragment);
			showFragment(loginFragment);

			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle bunble = new Bundle();
			bunble.putString("version", "4.7");
			mFirebaseAnalytics.logEvent("Login_Sc", bunble);

			// A non-empty _uri extra on the launching intent is handed to loginFragment as its
			// arguments; without one the fragment gets none.
			Bundle args;
			if (getIntent() != null) {
				String uri = getIntent().getStringExtra("_uri");
				if (!TextUtils.isEmpty(uri)) {
					args = new Bundle();
					args.putString("_uri", uri);
					loginFragment.setArguments(args);
				}

			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Shows the notice dialog only when the value read from the local marker file is exactly "1",
	 * and in that case also clears the EventTracker notice flag. An exception while reading or
	 * comparing is swallowed, which leaves isFirstRun false, so no dialog appears.
	 */
	private void showFirstRunNotice() {

		boolean isFirstRun = false;

		try {
			String lastVersion = FileStorage.read(this, "mrs.dat");
			if (lastVersion.equals("1")) {
				EventTracker.setNoticeFlag(this, false);
				isFirstRun = true;
			}
		} catch (Exception e) {
		}

		if (isFirstRun) {
			try {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setTitle(getString(R.string.app_name));
				dialogBuilder.setMessage(
						getString(R.string.first_notice)
				);
				dialogBuilder.setNegativeButton(R.string.agree, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int arg1) {
						d.dismiss();
					}
				});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();

			} catch (Exception e) {
				ErrorLogger.log(e);
			}

		}
	}

	/**
	 * Static so that any Activity can show it. Restart stops location tracking, clears the
	 * session, records apply as the reset source and starts the package's launch activity in a new
	 * task. startActivity runs before System.exit(0), so the restart request is already with the
	 * system when the process ends. Exit only dismisses the dialog.
	 */
	public static void showRestartDialog(final Activity activity) {

		final AlertDialog.Builder restartDialogBuilder = new AlertDialog.Builder(activity);
		restartDialogBuilder.setTitle(R.string.app_name);
		restartDialogBuilder.setMessage(R.string.account_restart);
		restartDialogBuilder.setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					LocationService.stopTracking(activity);

					EventTracker.clearSession(activity);
					EventTracker.setResetSource(activity, "apply");

					// getLaunchIntentForPackage returns null when the package has no launch
					// activity. The exception that follows is logged, and then neither the restart
					// nor the exit happens.
					final Intent restartIntent = Intent.makeRestartActivityTask(
							activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent()
					);

					activity.startActivity(restartIntent);
					System.exit(0);
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
		});
		restartDialogBuilder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int arg1) {
				dialogInterface.dismiss();
			}
		});

		restartDialogBuilder.show();
	}

	/**
	 * Acts only when the intent data equals the candidate-login URI exactly and
	 * EventTracker.clearSession returns true. It then stops location tracking, records
	 * notification as the reset source, finishes this activity and those below it with the same
	 * affinity, and starts a new LoginActivity. Missing data, any other URI or a false result
	 * leave the screen unchanged.
	 */
	private void handleDeepLink(Intent intent) {
		try {
			if (intent.getData() != null) {
				String data = intent.getData().toString();
				if (data.equals("hope://candidate-login")) {
					if (EventTracker.clearSession(this)) {
						Context ct = getApplicationContext();
						LocationService.stopTracking(ct);

						EventTracker.setResetSource(this, "notification");
						androidx.core.app.ActivityCompat.finishAffinity(this);

						Intent intenttoroll = new Intent();
						intenttoroll.setClass(this, LoginActivity.class);
						this.startActivity(intenttoroll);

					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Adds the fragment to the container. commit throws IllegalStateException once activity state
	 * has been saved; the catch rebuilds the same transaction and commits it allowing state loss,
	 * so the change still applies. hideFragment and showFragment use the same fallback.
	 */
	public void replaceFragment(int container, Fragment fragment) {
		try {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(container, fragment);
			transaction.commit();
		} catch (IllegalStateException e) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(container, fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	public void hideFragment(Fragment fragment) {
		try {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(fragment);
			transaction.commit();
		} catch (IllegalStateException e) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	public void showFragment(Fragment fragment) {
		try {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.show(fragment);
			transaction.commit();
		} catch (IllegalStateException e) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.show(fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Starts WelcomeActivity, then finishes this activity and those below it with the same
	 * affinity, so back cannot return to the login screen.
	 */
	@Override
	public void openWelcome() {
		startActivity(new Intent(this, WelcomeActivity.class));
		androidx.core.app.ActivityCompat.finishAffinity(this);
	}

	/**
	 * Only onAccept of checkLogin acts. If the username or password is empty, a dialog offers
	 * EditPopupActivity under request code 2, which onActivityResult handles. Otherwise the user
	 * goes to GarreZaController and this activity finishes.
	 */
	@Override
	public void onSignedIn() {
		authManager.checkLogin(activity, new SignInModel.SignInModelListener() {
			@Override
			public void onAccept() {
				if (authManager.getUsername().equals("") || authManager.getPassword().equals("")) {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
					dialogBuilder.setTitle(getString(R.string.neccesery_info_title));
					dialogBuilder.setMessage(getString(R.string.neccesery_info_body));

					dialogBuilder.setPositiveButton(getString(R.string.agree),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setClass(activity, EditPopupActivity.class);
									startActivityForResult(intent, 2);
								}
							});
					dialogBuilder.setNegativeButton(getString(R.string.close),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

					dialogBuilder.show();

				} else {
					Intent intent = new Intent();
					intent.setClass(activity, GarreZaController.class);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onDecline() {
			}
		});
	}


	/**
	 * Each request code is checked on its own, and only RESULT_OK is handled, so cancelled results
	 * are ignored for every code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo picked from the library
		if (resultCode == RESULT_OK && requestCode == 1) {
			// Request 1 comes from onClickPersonImage; the picked content URI is passed to the
			// image editor.
			ImageEditorActivity.launchEditor(this, data.getData());
		}

		/**
		 * Return from edit free data info
		 */
		if (resultCode == RESULT_OK && requestCode == 2) {
			// Request 2 comes from openEditPopup or from the missing-credentials dialog; the
			// profile fragment reloads its fields.
			avatarFragment.populateFields();
		}

		if (resultCode == RESULT_OK && requestCode == 1112) {
			// Request 1112 uploads the returned image URI, using the body that
			// CandidateApiClient.uploadAvatar builds from it.
			ApiRequest apiRequest = new ApiRequest(this, new ApiRequest.ApiCallback() {

				@Override
				public String buildRequestBody(CandidateApiClient candidateApiClient) {
					Uri uri = data.getData();
					return candidateApiClient.uploadAvatar(uri);
				}

				@Override
				public void onStart() {
				}

				@Override
				public void handleResponse(JSONObject json) {

					User user = User.getLocalUser(getApplicationContext());
					try {
						// Only status 1 updates the avatar: the returned value is saved into the
						// local User and shown in the personImage view. Other statuses change
						// nothing, and a missing field throws and is logged.
						if (json.getDouble("status") == 1) {
							JSONObject jsonData = json.getJSONObject("data");
							user.setAvatar(jsonData.getString("avatar"));
							user.saveToLocal(getApplicationContext());
							CircleImageView avatar = findViewById(R.id.personImage);
							imageLoader.displayImage(user.getAvatar(), avatar, displayOptions);
						}
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
				}

				@Override
				public void onFailure() {

				}
			});
			apiRequest.execute();

		}

		// Request 150 is forwarded to loginFragment, but only when result data is present.
		if (resultCode == RESULT_OK && requestCode == 150) {
			if (data != null)
				loginFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Opens the system picker for any openable image; the result comes back as request 1.
	 */
	public void onClickPersonImage(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		LoginActivity.this.startActivityForResult(intent, 1);
	}

	/**
	 * Handles the login deep link when the running activity receives a new intent, then passes the
	 * intent to the base class.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		handleDeepLink(intent);
		super.onNewIntent(intent);
	}

	/**
	 * Shares request code 2 with the missing-credentials dialog, so both paths end in
	 * avatarFragment.populateFields.
	 */
	@Override
	public void openEditPopup() {
		Intent intent = new Intent();
		intent.setClass(this, EditPopupActivity.class);
		startActivityForResult(intent, 2);
	}
}
