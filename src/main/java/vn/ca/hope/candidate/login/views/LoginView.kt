/*
 * Presents the candidate sign-in screen and runs sign-in by Google, Facebook, phone number and
 * e-mail, plus an automatic sign-in request that starts as soon as the view is built. Each server
 * reply is handled by handleLoginResult, or by saveLoginPcUser for the automatic request. Both
 * store the user, tokens and chat name locally and start the background loaders kept in the
 * companion. The flow then either signs in to Firebase with the returned chat token or, when
 * Google Play services are unusable, goes straight to navigateAfterLogin. That method picks the
 * profile host, HomeActivity or the welcome flow from data.complete_pre_profile and the source
 * field. The host is expected to call the setters for source, navigator, route handler and sign-in
 * config before the buttons are used, and mainLayout and contentView are swapped to show either
 * the buttons or the content view.
 */
package vn.ca.hope.candidate.login.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.vn.nm.networking.services.ApiService
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL
import retrofit2.converter.gson.GsonConverterFactory
import dialog.ProgressDialog2
import com.facebook.ProfileTracker
import rest.ServiceFactory
import app.signin.model.SignInModel
import callbacks.SignInCallback
import app.host.ActivityHost
import storage.FileStorage
import tracking.EventTracker
import tracking.UserTracker
import vn.ca.hope.candidate.HopeApplication
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.base.BaseActivity
import vn.ca.hope.candidate.base.ApiRequest
import vn.ca.hope.candidate.base.ErrorLogger
import vn.ca.hope.candidate.base.ServerRequestTask
import vn.ca.hope.candidate.base.AnalyticsTracker
import vn.ca.hope.candidate.base.CandidateApiClient
import vn.ca.hope.candidate.home.HomeActivity
import vn.ca.hope.candidate.login.activities.PhoneNumberActivity
import vn.ca.hope.candidate.loginemail.CategoryLoader
import vn.ca.hope.candidate.loginemail.DegreeLoader
import vn.ca.hope.candidate.loginemail.HobbyLoader
import vn.ca.hope.candidate.loginemail.JobTypeLoader
import vn.ca.hope.candidate.loginemail.LanguageLoader
import vn.ca.hope.candidate.loginemail.PlaceLoader
import vn.ca.hope.candidate.loginemail.PositionLoader
import vn.ca.hope.candidate.loginemail.SectorLoader
import vn.ca.hope.candidate.loginemailv2.LoginEmailV2Activity
import vn.ca.hope.candidate.objects.User

/**
 * Keeps every sign-in attempt's data in mutable fields shared by the callbacks. A new attempt
 * overwrites what the previous one left, and a request callback reads the fields at the moment it
 * builds its body.
 */
class LoginView : Fragment() {

    /**
     * Filled from the phone sign-in result extras in onActivityResult and copied into the request
     * map when present.
     */
    private var phone: String? = null
    private var smsCode: String? = null

    /**
     * Only the value "profile" is ever tested. setProfileSource sets it, and it adds a "from"
     * extra to the launched sign-in screens, shows the skip view and routes a finished sign-in to
     * routeHandler.
     */
    private var source: String? = null
    /**
     * Set from outside through setFacebookId and setFacebookToken and read by facebookCallback
     * when it builds its request body.
     */
    private var facebookId: String? = null
    private var facebookToken: String? = null

    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Created in onCreate. It receives every activity result forwarded at the end of
     * onActivityResult, whatever the request code, so the Facebook SDK can finish its login.
     */
    private var callbackManager: CallbackManagerImpl? = null
    private var firebaseAuth: FirebaseAuth? = null
    /**
     * Obtained from the application context in onCreate and used only by logLoginEvent.
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * contentView and mainLayout are toggled as a pair: mainLayout holds the sign-in buttons, and
     * contentView is shown while a reply is being processed.
     */
    private var contentView: View? = null
    private var mainLayout: LinearLayout? = null
    private var googleButton: LinearLayout? = null
    private var facebookButton: LinearLayout? = null
    private var phoneButton: LinearLayout? = null
    private var emailButton: LinearLayout? = null
    private var helpView: TextView? = null
    private var signUpView: TextView? = null
    private var skipView: TextView? = null
    /**
     * Shown when the Firebase custom-token sign-in starts in linkFirebaseToken and dismissed in
     * onFirebaseSignInComplete.
     */
    private var progressDialog: ProgressDialog2? = null

    /**
     * The google* fields are copied from the signed-in account in handleGoogleAccount and read
     * later by googleCallback.buildRequestBody.
     */
    private var googleDisplayName: String? = null
    private var googleEmail: String? = null
    private var googlePhotoUrl: String? = null
    private var googleUserId: String? = null
    private var googleIdToken: String? = null
    /**
     * Assigned in onAttach only when the host is a BaseActivity; navigateAfterLogin reads its
     * CONFIG preferences.
     */
    private var baseActivity: BaseActivity? = null
    private var routeHandler: ActivityHost? = null
    private var navigator: SignInCallback? = null
    private var loginConfig: SignInModel? = null
    /**
     * Only read and written through the companion accessors.
     */
    private var hostListener: ProfileTracker? = null

    private var eventTracker: AnalyticsTracker? = null

    /**
     * Registered with FirebaseAuth in onStart and removed in onStop, so it only receives auth
     * changes while the fragment is started.
     */
    private val authStateListener = AuthStateWatcher(this)

    /**
     * Logs an analytics event named by eventType with a single "from" parameter naming the route.
     * For example, ("google", "LOGIN_GOOGLE") logs LOGIN_GOOGLE with from=google.
     */
    private fun logLoginEvent(source: String, eventType: String) {
        val data = Bundle()
        data.putString("from", source)
        analytics!!.logEvent(eventType, data)
    }

    /**
     * Processes a server login reply from the Google, Facebook or phone route. Status 1 stores the
     * session and continues to Firebase or navigation. Status 0 restores the buttons, signs out of
     * Facebook and shows a failure toast. Any other status does nothing. Any exception, such as a
     * missing hope_token key, is logged and recorded as a failure event for whichLogin.
     */
    private fun handleLoginResult(callObj: JSONObject, whichLogin: String) {
        try {
            val o = callObj.getInt("status")
            // Switches to the content view before the stored data and loaders are set up.
            if (o == 1) {
                mainLayout?.visibility = View.GONE
                contentView?.visibility = View.VISIBLE
                val u = User.getFromJson(callObj.getJSONObject("data"))
                u.saveToLocal(activity)
                FileStorage.write(activity,
                    "hopecms.dat",
                    u.getChat_username())

                // Stores the candidate id, the top-level hope_token and data.chat_fb_token. A
                // missing key throws into the outer catch, which records the attempt as failed
                // even though the user was already saved.
                EventTracker.saveCandidateId(context, u.getCandidate_id())
                EventTracker.saveHopeToken(context, callObj.getString("hope_token"))
                val preChatToken = callObj.getJSONObject("data").getString("chat_fb_token")
                EventTracker(context).saveChatToken(preChatToken)
                val data = callObj.getJSONObject("data")
                try {
                    // show_job_id is optional: when it is absent or null the step is skipped, and
                    // an error here is logged without aborting the login.
                    if (!data.isNull("show_job_id")) {
                        EventTracker.showJob(context, data.getString("show_job_id"))
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
                // Starts eight background threads that reload the reference lists. Nothing here
                // waits for them, so navigation can happen before they finish.
                SdkInitializer.initCoreServices(context)
                SdkInitializer.initAnalytics(context)
                SdkInitializer.initCrashReporting(context)
                SdkInitializer.initMessaging(context)
                SdkInitializer.initStorage(context)
                SdkInitializer.initAds(context)
                SdkInitializer.initNetworking(context)
                SdkInitializer.initSessionTracking(context)

                EventTracker.saveLoginCredentials(context, u.getEmail())

                // Check google service in device
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val googleServiceAvailable = googleApiAvailability.isGooglePlayServicesAvailable(requireContext())
                // Only these three route names produce a success event; any other whichLogin value
                // logs none.
                when (whichLogin) {
                    "google" -> HopeApplication.trackEvent(whichLogin, "LOGIN_GOOGLE_SUCCESS")
                    "facebook" -> HopeApplication.trackEvent(whichLogin, "LOGIN_FACEBOOK_SUCCESS")
                    "phone_number" -> HopeApplication.trackEvent(whichLogin, "LOGIN_PHONE_SUCCESS")
                }

                // When Play services are usable, the candidate id goes to the tracker and
                // navigation waits for the Firebase custom-token sign-in. Otherwise a warning
                // toast is shown and navigation happens at once without Firebase.
                if (googleServiceAvailable == ConnectionResult.SUCCESS) {
                    UserTracker.setUserId(u.getCandidate_id())
                    linkFirebaseToken(callObj)
                } else {
                    // Navigate to Home Activity
                    Toast.makeText(context, getString(R.string.member_warning_no_plays_service),
                        Toast.LENGTH_LONG).show()
                    navigateAfterLogin(callObj)
                }
            } else if (callObj.getInt("status") == 0) {
                requireActivity().runOnUiThread {
                    mainLayout?.visibility = View.VISIBLE
                    contentView?.visibility = View.GONE
                }

                // Signs out of the Facebook SDK on every rejected reply, whichever route was used.
                LoginManager.getInstance().logOut()

                when (whichLogin) {
                    "google" -> HopeApplication.trackEvent(whichLogin, "LOGIN_GOOGLE_FAIL")
                    "facebook" -> HopeApplication.trackEvent(whichLogin, "LOGIN_FACEBOOK_FAIL")
                    "phone_number" -> HopeApplication.trackEvent(whichLogin, "LOGIN_PHONE_FAIL")
                }

                Toast.makeText(requireContext(), getString(R.string.member_login_fail), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.message
            // For example, a reply without a status key throws JSONException at the first getInt
            // and is recorded here as LOGIN_GOOGLE_FAIL when whichLogin is "google".
            when (whichLogin) {
                "facebook" -> HopeApplication.trackEvent(whichLogin, "LOGIN_FACEBOOK_FAIL")
                "google" -> {
                    with(e) {
                        HopeApplication.trackEvent(whichLogin, "LOGIN_GOOGLE_FAIL")
                    }
                }
                "phone_number" -> HopeApplication.trackEvent(whichLogin, "LOGIN_PHONE_FAIL")
            }
            ErrorLogger.log(e)
        }
    }

    /**
     * Builds a new client on every call, using an OkHttp client that logs request and response
     * lines at BASIC level and Gson for body conversion. Only the phone route in onActivityResult
     * calls it.
     */
    fun createApiClient(): ServiceFactory {
        val interceptor =
            HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build()
        val retrofit = ServiceFactory.Builder()
            .useDefaultBaseUrl()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(client)
            .build()
        return retrofit
    }

    /**
     * Dispatches by request code: 99 is the Google screen launched by startGoogleSignIn, and 150
     * carries phone and sms_code extras. For every code the buttons are shown again first, and the
     * result is then passed to the Facebook callback manager.
     */
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        mainLayout!!.visibility = View.VISIBLE
        if (i == 99) {
            try {
                // getResult throws ApiException when the Google sign-in did not succeed; that is
                // logged and recorded as LOGIN_GOOGLE_FAIL.
                val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
                    try {
                    handleGoogleAccount(task.getResult(ApiException::class.java))
                } catch (e: ApiException) {
                    e.statusCode
                    ErrorLogger.log(e)
                        HopeApplication.trackEvent("google", "LOGIN_GOOGLE_FAIL")
                    }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        } else if (i == 150) {
            try {
                if (intent != null) {
                    // Either extra may be missing, and each key goes into the map only when
                    // present. For example, a result with a phone but no sms_code sends only
                    // "phone".
                    phone = intent.getStringExtra("phone")
                    smsCode = intent.getStringExtra("sms_code")

                    val params = HashMap<String, String>()
                    if (phone != null) {
                        params["phone"] = phone!!
                    }
                    if (smsCode != null) {
                        params["code"] = smsCode!!
                    }

                    // No request is made when phone is null or empty, so a result without a phone
                    // is silently dropped.
                    if (!TextUtils.isEmpty(phone)) {
                        // Log in with the phone number and SMS code through the API
                        viewLifecycleOwner.lifecycleScope.launch {
                            try {
                            // If the cast yields null, response stays null and the attempt falls
                            // to the LOGIN_PHONE_FAIL branch.
                            val service = createApiClient().create() as ApiService?
                            val response = service?.zalo(params)

                            if (response != null && response.isSuccessful()) {
                                // The body is serialised back to JSON text with Gson and reparsed
                                // as a JSONObject, so the same handleLoginResult used by the other
                                // routes can read it.
                                val gson = Gson()
                                val jsonString = gson.toJson(response.body())
                                val callObj = JSONObject(jsonString)
                                try {
                                    handleLoginResult(callObj, "phone_number")
                                } catch (e: Exception) {
                                    ErrorLogger.log(e)
                                }
                            } else {
                                // Handle error case
                                HopeApplication.trackEvent("phone_number", "LOGIN_PHONE_FAIL")
                            }
                            } catch (e: Exception) {
                                ErrorLogger.log(e)
                                HopeApplication.trackEvent("phone_number", "LOGIN_PHONE_FAIL")
                            }
                        }
                    }

                }

            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        val i1 = this.callbackManager
        if (i1 != null) {
            i1.onActivityResult(i, i2, intent)
        }
    }

    /**
     * Creates the Facebook callback manager and the FirebaseAuth reference that onCreateView and
     * onStart later dereference with !!. An analytics failure is swallowed and leaves analytics
     * null.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.callbackManager = CallbackManagerImpl()
        this.firebaseAuth = FirebaseAuth.getInstance()

        try {
            analytics = FirebaseAnalytics.getInstance(requireContext().applicationContext)
        } catch (e: Exception) {

        }
    }

    /**
     * Inflates login_view_v2, binds the views, builds the Google client and wires the buttons,
     * then starts the automatic sign-in request. The Facebook callback is registered against
     * callbackManager here, so onCreate must already have run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val inflate = inflater.inflate(R.layout.login_view_v2, viewGroup, false)
        contentView = inflate.findViewById(R.id.content_view)
        helpView = inflate.findViewById<View>(R.id.help_text) as TextView
        signUpView = inflate.findViewById<View>(R.id.signup_text) as TextView
        googleButton = inflate.findViewById<View>(R.id.google_button) as LinearLayout
        facebookButton = inflate.findViewById<LinearLayout>(R.id.facebook_button)
        mainLayout = inflate.findViewById<LinearLayout>(R.id.main_layout)
        phoneButton = inflate.findViewById<LinearLayout>(R.id.phone_button)
        emailButton = inflate.findViewById<LinearLayout>(R.id.email_button)
        skipView = inflate.findViewById<TextView>(R.id.tv_skip)
        // Hidden at first; onViewCreated sets its final visibility from source.
        skipView?.visibility = View.GONE

        try {
            // Requests email, profile and an ID token for the configured web client id; the token
            // is later sent as access_token. If building fails the error is logged and
            // googleSignInClient stays null.
            val gOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.oauth_web_client_id))
                .requestProfile()
                .build()
            googleSignInClient = GoogleSignIn.getClient(requireContext(), gOptions)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }


        emailButton?.setOnClickListener {
            startEmailLogin()
        }

        phoneButton?.setOnClickListener {
            startPhoneLogin()
        }

        googleButton?.setOnClickListener {
            startGoogleSignIn()
        }

        facebookButton?.setOnClickListener {
            startFacebookLogin()
        }
        LoginManager.getInstance().registerCallback(
            callbackManager!!, FacebookLoginCallback(this)
        )
        // Both texts only bring the button layout back and hide the content view.
        helpView!!.setOnClickListener {
            showLoginForm()
        }
        signUpView!!.setOnClickListener {
            showLoginForm()
        }

        try {
            // Starts the automatic sign-in request as soon as the view exists, and pcLoginCallback
            // handles its reply. Any error while starting it is ignored.
            ServerRequestTask(context, pcLoginCallback).execute()
        } catch (e: Exception) {
        }
        // Created after the request is started; the dialog is only shown later from
        // linkFirebaseToken.
        progressDialog = ProgressDialog2(requireActivity())
        return inflate
    }

    /**
     * Copies the account fields into the google* fields and starts the Google login request. A
     * null account stops here with no request and no failure event. googlePhotoUrl is reset first,
     * so a photo from an earlier attempt is never resent.
     */
    private fun handleGoogleAccount(googleSignInAccount: GoogleSignInAccount?) {
        if (googleSignInAccount != null) {
            googleDisplayName = googleSignInAccount.displayName
            googleEmail = googleSignInAccount.email
            googleUserId = googleSignInAccount.id
            googleIdToken = googleSignInAccount.idToken
            googlePhotoUrl = null
            val photoUrl = googleSignInAccount.photoUrl
            if (photoUrl != null) {
                try {
                    // Parsing through URL keeps only well-formed photo links. A malformed one is
                    // logged and googlePhotoUrl stays null, which leaves the avatar
                    // out of the request.
                    googlePhotoUrl = URL(photoUrl.toString()).toString()
                } catch (e: MalformedURLException) {
                    ErrorLogger.log(e)
                }
            }
            // googleCallback reads the fields assigned above when it builds the body, so they must
            // be set before execute.
            ApiRequest(activity, googleCallback).execute()
        }
    }

    /**
     * Request callbacks for the Google route. onStart shows the content view, handleResponse
     * passes the reply to handleLoginResult, and onFailure records the failure and restores the
     * buttons through showLoginFailed.
     */
    private val googleCallback: ApiRequest.ApiCallback = object : ApiRequest.ApiCallback {
        override fun buildRequestBody(apiClient: CandidateApiClient): String {
            val params = ArrayList<Pair<String, String?>>()
            params.add(Pair("email", googleEmail))
            // The avatar pair is left out when googlePhotoUrl is null or empty; the other four
            // pairs are always sent, even when their values are null.
            if (!TextUtils.isEmpty(googlePhotoUrl)) {
                params.add(Pair("avatar", googlePhotoUrl))
            }
            params.add(Pair("name", googleDisplayName))
            params.add(Pair("google_user_id", googleUserId))
            params.add(Pair("access_token", googleIdToken))
            return apiClient.postRequest("api/candidate-login/login-by-google", params)
        }

        override fun handleResponse(object_: JSONObject) {
            handleLoginResult(object_, "google")
        }

        override fun onStart() {
            mainLayout!!.visibility = View.GONE
            contentView!!.visibility = View.VISIBLE
        }

        override fun onFailure() {
            HopeApplication.trackEvent("google", "LOGIN_GOOGLE_FAIL")
            showLoginFailed()
        }
    }
    /**
     * Reads facebookId and facebookToken when the request body is built, so setFacebookId and
     * setFacebookToken must be called first. Other classes obtain this callback through the
     * companion's getFacebookCallback.
     */
    private val facebookCallback: ApiRequest.ApiCallback = object : ApiRequest.ApiCallback {
        override fun buildRequestBody(apiClient: CandidateApiClient): String {
            return apiClient.loginWithFacebook(getFacebookId(), getFacebookToken())
        }

        override fun handleResponse(object_: JSONObject) {
            handleLoginResult(object_, "facebook")
        }

        override fun onStart() {
            mainLayout!!.visibility = View.GONE
            contentView!!.visibility = View.VISIBLE
        }

        override fun onFailure() {
            HopeApplication.trackEvent("facebook", "LOGIN_FACEBOOK_FAIL")
            showLoginFailed()
        }
    }

    /**
     * Callback for the automatic sign-in request started in onCreateView. handleResponse returns
     * true only when status is 1 and has_user_pc is true, after saving the user; any other reply,
     * and any JSON error, gives false. loginResponse keeps the accepted reply for onComplete.
     */
    private var pcLoginCallback: ServerRequestTask.RequestCallback =
        object : ServerRequestTask.RequestCallback {
            private var loginResponse: JSONObject? = null
            override fun buildRequestBody(apiClient: CandidateApiClient): String {
                try {
                    // Blocks the thread that runs buildRequestBody for 500 ms before the request
                    // is built.
                    SystemClock.sleep(500)
                    // The "ref" value from the "ref" preferences file may be null and is passed to
                    // loginPc as is. Any exception yields an empty body.
                    val ref =
                        requireContext().getSharedPreferences("ref", Context.MODE_PRIVATE)
                            .getString("ref", null)
                    return CandidateApiClient(context).loginPc(ref)
                } catch (e: Exception) {
                    return ""
                }
            }

            override fun handleResponse(object_: JSONObject): Boolean {
                try {
                    if (object_.getInt("status") == 1) {
                        if (object_.getBoolean("has_user_pc")) {
                            saveLoginPcUser(object_)
                            loginResponse = object_
                            try {
                                eventTracker = AnalyticsTracker(activity)
                                eventTracker!!.trackEvent("LOGIN_SUCCESS_PC", "LOGIN", "APP CANDIDATE")
                                val listOfParams = ArrayList<Pair<String, String?>>()
                                // The value read from lgs.dat is sent as login_source. When it was
                                // not blank the file is deleted, so a later read does not find the
                                // same value again.
                                val loginSrc = FileStorage.read(context,
                                    "lgs.dat")
                                if (loginSrc != "") {
                                    try {
                                        requireContext().deleteFile("lgs.dat")
                                    } catch (_: Exception) {

                                    }
                                }

                                listOfParams.add(Pair("login_source", loginSrc))
                                eventTracker!!.logEvent("login_success_pc", listOfParams)

                            } catch (_: Exception) {

                            }

                            // Tracking errors are swallowed above, so they never change this true
                            // result.
                            return true
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    return false
                }
                return false
            }

            override fun onStart() {

            }

            // Starts a second server request whose reply is handled by JobLinkCallback; a failure
            // to start it is only logged.
            override fun onFailure() {
                try {
                    ServerRequestTask(context, JobLinkCallback(this@LoginView)).execute()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            // With Play services available, it continues to Firebase sign-in with the stored
            // reply. Otherwise it navigates directly, showing the warning toast only for
            // SERVICE_VERSION_UPDATE_REQUIRED. While loginResponse is still null, both
            // linkFirebaseToken and navigateAfterLogin end inside their own catch blocks and
            // nothing visible happens.
            override fun onComplete() {
                try {
                    val googleApiAvailability =
                        GoogleApiAvailability.getInstance()
                    val googleServiceAvailable =
                        googleApiAvailability.isGooglePlayServicesAvailable(requireContext())
                    if (googleServiceAvailable == ConnectionResult.SUCCESS) {
                        linkFirebaseToken(loginResponse)
                        return
                    }
                    if (googleServiceAvailable == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                        Toast.makeText(context,
                            getString(R.string.member_warning_no_plays_service),
                            Toast.LENGTH_LONG).show()
                    }
                    navigateAfterLogin(loginResponse)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }

    /**
     * Routes a finished sign-in by data.complete_pre_profile. "1" with source "profile" calls
     * routeHandler.onLoggedIn, "1" otherwise opens HomeActivity, and any other value, for example
     * "0", calls navigator.openWelcome. Every exception, including a null reply, a missing key or
     * an unset navigator, is swallowed.
     */
    private fun navigateAfterLogin(object_: JSONObject?) {
        try {
            if (object_!!.getJSONObject("data").getString("complete_pre_profile") == "1") {
                if ("profile" == source) {
                    // When source is "profile", routeHandler is the profile tab (ProfileFragment);
                    // a missing one throws and is swallowed.
                    val routeHandler = routeHandler!!
                    routeHandler.onLoggedIn()
                } else {
                    // Navigate to Home Activity
                    val jobId = baseActivity!!.getSharedPreferences("CONFIG",
                        Context.MODE_PRIVATE).getString("job_id", "")

                    HopeApplication.trackEvent("home_activity", "LOGIN_SUCCESS")
                    val intent = Intent(getActivity(), HomeActivity::class.java)
                    if (!TextUtils.isEmpty(jobId)) {
                        intent.putExtra("job_id", jobId)
                    }
                    if (arguments != null) {
                        val uriToParse = requireArguments().getString("_uri")
                        if (!TextUtils.isEmpty(uriToParse)) {
                            intent.data = Uri.parse(uriToParse)
                        }
                    }
                    startActivity(intent)
                    // Finishes this activity and those below it in the same task, so going back
                    // does not return to the sign-in screen.
                    ActivityCompat.finishAffinity(requireActivity())
                }
            } else {
                // Pre-profile not completed yet
                HopeApplication.trackEvent("welcome", "LOGIN_SUCCESS")
                navigator!!.openWelcome()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Signs in to Firebase with data.chat_fb_token and shows the progress dialog; navigation
     * continues in onFirebaseSignInComplete when the task finishes. A null reply or a missing
     * token is swallowed, so neither the dialog nor navigation happens.
     */
    private fun linkFirebaseToken(object_: JSONObject?) {
        try {
            val firebaseToken = object_!!.getJSONObject("data").getString("chat_fb_token")
            firebaseAuth!!.signInWithCustomToken(firebaseToken).addOnCompleteListener { task -> onFirebaseSignInComplete(object_, task) }
            progressDialog!!.show()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Hides the buttons and launches the Google sign-in screen with request code 99;
     * onActivityResult shows the buttons again when it returns.
     */
    private fun startGoogleSignIn() {
        mainLayout!!.visibility = View.GONE
        val signInIntent = googleSignInClient!!.signInIntent
        if ("profile" == source) {
            signInIntent.putExtra("from", source)
        }
        startActivityForResult(signInIntent, 99)
        logLoginEvent("google", "LOGIN_GOOGLE")
    }

    /**
     * Launched through the host activity with request code 2021, a code this fragment's
     * onActivityResult has no branch for.
     */
    private fun startEmailLogin() {
        logLoginEvent("email", "LOGIN_EMAIL")
        val intent = Intent(getActivity(), LoginEmailV2Activity::class.java)
        if ("profile" == source) {
            intent.putExtra("from", source)
        }
        requireActivity().startActivityForResult(intent, 2021)
    }

    /**
     * Launched through the host activity with request code 150, the code onActivityResult treats
     * as a phone sign-in result.
     */
    private fun startPhoneLogin() {
        val intent = Intent(getActivity(), PhoneNumberActivity::class.java)
        if ("profile" == source) {
            intent.putExtra("from", source)
        }
        requireActivity().startActivityForResult(intent, 150)

        logLoginEvent("phone_number", "LOGIN_PHONE")
    }

    private fun showLoginForm() {
        mainLayout?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
    }

    /**
     * Facebook sign-in runs only when the config from setLoginConfig reports facebook status 1.
     * Otherwise the config's message is shown as a toast and the buttons come back, and that
     * branch also runs when no config has been set.
     */
    private fun startFacebookLogin() {
        try {
            logLoginEvent("facebook", "LOGIN_FACEBOOK")
            mainLayout?.visibility = View.GONE
            if (loginConfig != null && loginConfig!!.getFacebookStatus() == 1) {
                // The outcome arrives through onActivityResult, then callbackManager, then the
                // FacebookLoginCallback registered in onCreateView.
                LoginManager.getInstance().logInWithReadPermissions(this, getFacebookReadPermissions())
            } else {
                Toast.makeText(context, loginConfig?.getFacebookMessage(), Toast.LENGTH_LONG).show()
                mainLayout?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Dismisses the dialog and shows a toast if Firebase sign-in failed, then navigates in either
     * case, so a Firebase failure does not stop the user from moving on.
     */
    private fun onFirebaseSignInComplete(object_: JSONObject, task: Task<AuthResult>) {
        try {
            progressDialog?.dismiss()
            if (!task.isSuccessful) {
                Toast.makeText(context, "Authentication failed.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        navigateAfterLogin(object_)
    }

    /**
     * Shared failure path of the Google and Facebook requests: an error toast, Facebook sign-out,
     * the buttons restored and two tracking events, with any error logged.
     */
    private fun showLoginFailed() {
        try {
            Toast.makeText(activity, R.string.member_login_error, Toast.LENGTH_LONG).show()
            LoginManager.getInstance().logOut()
            mainLayout!!.visibility = View.VISIBLE
            contentView!!.visibility = View.GONE
            val tracker = AnalyticsTracker(activity)
            tracker.trackEvent("LOGIN FAIL", "LOGIN", "LOGIN FAIL")
            tracker.logEvent("login_fail_api", ArrayList<Pair<String, String?>>())
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Stores the same local session as the success path of handleLoginResult. It reads show_job_id
     * through handleShowJobId, which also skips an empty value, and ends by starting the loaders.
     * A missing key stops the remaining steps and is only logged, while the caller still returns
     * true.
     */
    private fun saveLoginPcUser(object_: JSONObject) {
        try {
            val user = User.getFromJson(object_.getJSONObject("data"))
            user.saveToLocal(activity)
            FileStorage.write(activity,
                "hopecms.dat",
                user.getChat_username())

            EventTracker.saveCandidateId(context, user.getCandidate_id())
            EventTracker.saveHopeToken(context, object_.getString("hope_token"))
            val preChatToken = object_.getJSONObject("data").getString("chat_fb_token")
            EventTracker(context).saveChatToken(preChatToken)
            EventTracker.saveLoginCredentials(context, user.getEmail())

            val data = object_.getJSONObject("data")
            handleShowJobId(context, data)
            SdkInitializer.initCoreServices(context)
            SdkInitializer.initAnalytics(context)
            SdkInitializer.initCrashReporting(context)
            SdkInitializer.initMessaging(context)
            SdkInitializer.initStorage(context)
            SdkInitializer.initAds(context)
            SdkInitializer.initNetworking(context)
            SdkInitializer.initSessionTracking(context)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun getFacebookId(): String? {
        return this.facebookId
    }

    fun getFacebookToken(): String? {
        return this.facebookToken
    }

    /**
     * Must be set before the Facebook button is pressed; onDetach clears it.
     */
    fun setLoginConfig(loginConfig: SignInModel?) {
        this.loginConfig = loginConfig
    }

    /**
     * Must be called before onViewCreated for the skip view to appear.
     */
    fun setProfileSource() {
        this.source = "profile"
    }

    /**
     * Needed when data.complete_pre_profile is not "1"; onDetach clears it.
     */
    fun setNavigator(navigator: SignInCallback?) {
        this.navigator = navigator
    }

    fun setFacebookId(str: String?) {
        this.facebookId = str
    }

    fun setFacebookToken(str: String?) {
        this.facebookToken = str
    }

    /**
     * Used only on the source "profile" route of navigateAfterLogin.
     */
    fun setRouteHandler(routeHandler: ActivityHost?) {
        this.routeHandler = routeHandler
    }

    /**
     * Keeps the host only when it is a BaseActivity; otherwise baseActivity stays as it was and
     * the HomeActivity route fails inside navigateAfterLogin's catch.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            this.baseActivity = context
        }
    }

    /**
     * Only navigator and loginConfig are cleared; routeHandler and baseActivity keep their
     * references.
     */
    override fun onDetach() {
        super.onDetach()
        navigator = null
        loginConfig = null
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
    }

    /**
     * Relies on firebaseAuth having been set in onCreate.
     */
    override fun onStart() {
        super.onStart()
        firebaseAuth!!.addAuthStateListener(authStateListener)
    }

    override fun onStop() {
        super.onStop()
        if (authStateListener != null) {
            firebaseAuth!!.removeAuthStateListener(authStateListener)
        }
    }

    // The skip view is only shown when opened from the profile
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // source must already be set here, because this is the only place that makes the skip view
        // visible.
        if ("profile" == source) {
            skipView!!.visibility = View.VISIBLE
        } else {
            skipView!!.visibility = View.GONE
        }
    }

    /**
     * Each init* function below starts one loader on a new plain thread and returns at once.
     */
    companion object SdkInitializer {
        // Read and set by the Facebook callbacks and the job-link callback, which live in their
        // own classes.
        @JvmStatic
        fun getContentView(fragment: LoginView): View? = fragment.contentView

        @JvmStatic
        fun getLoginConfig(fragment: LoginView): SignInModel? = fragment.loginConfig

        @JvmStatic
        fun getFacebookCallback(fragment: LoginView): ApiRequest.ApiCallback = fragment.facebookCallback

        @JvmStatic
        fun getHostListener(fragment: LoginView): ProfileTracker? = fragment.hostListener

        @JvmStatic
        fun setHostListener(fragment: LoginView, listener: ProfileTracker?) {
            fragment.hostListener = listener
        }

        @JvmStatic
        fun getBaseActivity(fragment: LoginView): BaseActivity? = fragment.baseActivity

        // The init* calls after a sign-in refresh the reference lists kept on the device (job
        // categories, job types, degrees, positions, places, languages, hobbies, sectors), as the
        // e-mail sign-in's loaders do; the pre-profile wizard reads them.
        fun initCoreServices(context: Context?) {
            Thread(CategoryLoader(context)).start()
        }

        fun initAnalytics(context: Context?) {
            Thread(JobTypeLoader(context)).start()
        }

        fun initCrashReporting(context: Context?) {
            Thread(DegreeLoader(context)).start()
        }

        fun initMessaging(context: Context?) {
            Thread(PositionLoader(context)).start()
        }

        fun initAds(context: Context?) {
            Thread(PlaceLoader(context)).start()
        }

        fun initNetworking(context: Context?) {
            Thread(LanguageLoader(context)).start()
        }

        fun initStorage(context: Context?) {
            Thread(HobbyLoader(context)).start()
        }

        fun initSessionTracking(context: Context?) {
            Thread(SectorLoader(context)).start()
        }


        /**
         * Returns true only when show_job_id is present, not null and not empty, after passing it
         * to EventTracker.showJob; errors are logged and give false. For example,
         * {"show_job_id":"12"} returns true and {} returns false.
         */
        fun handleShowJobId(context: Context?, data: JSONObject): Boolean {
            try {
                if (!data.isNull("show_job_id") && !TextUtils.isEmpty(data.getString("show_job_id"))) {
                    EventTracker.showJob(context, data.getString("show_job_id"))
                    return true
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            return false
        }

        /**
         * Read permissions requested from Facebook by startFacebookLogin: birthday, location and
         * email.
         */
        fun getFacebookReadPermissions(): List<String> {
            return mutableListOf("user_birthday", "user_location", "email")
        }
    }
}
