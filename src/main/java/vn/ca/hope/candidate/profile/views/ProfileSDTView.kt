/*
 * Shows the candidate's phone number, lets them edit and verify it, and sets whether the number is
 * hidden on their profile. onCreate binds the views and picks the verify or verified section from
 * the user's tel_verified and tel. It then wires the listeners to companion handlers and calls
 * checkSavedTel, which fills the field and requests the profile. A changed number is saved
 * directly through SdtUpdateCallback2, or first goes through PhoneNumberActivity with request code
 * 299, whose result feeds verificationData before SdtUpdateCallback runs. Hide-tel changes go
 * through updateHideTel, and public companion accessors expose the private fields to other code.
 */
package vn.ca.hope.candidate.profile.views

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.markushi.ui.CircleButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.regex.Pattern
import vn.ca.hope.candidate.HopeApplication
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.base.ApiRequest
import vn.ca.hope.candidate.base.BaseActivity
import vn.ca.hope.candidate.base.CandidateApiClient
import vn.ca.hope.candidate.base.ErrorLogger
import vn.ca.hope.candidate.base.ServerRequestTask
import vn.ca.hope.candidate.base.ViewUtils
import vn.ca.hope.candidate.login.activities.PhoneNumberActivity
import vn.ca.hope.candidate.objects.User

class ProfileSDTView : BaseActivity() {

    /**
     * All setup sits in one try with an empty catch, so an exception during binding silently skips
     * every later step, including the listener wiring and checkSavedTel.
     */
    override fun onCreate(benh: Bundle?) {
        super.onCreate(benh)
        setContentView(R.layout.profile_sdt)
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        var app = application as HopeApplication
        try {
            analytics = FirebaseAnalytics.getInstance(this)
        } catch (e: Exception) {
        }
        try {
            user = User.getLocalUser(this)

            val tel_verified = user?.tel_verified

            addButton = findViewById<View>(R.id.add_number_button) as CircleButton
            editButton = findViewById<View>(R.id.edit_number_button) as CircleButton
            closeButton = findViewById<View>(R.id.profile_info_close_btn) as CircleButton
            hideTelIcon = findViewById<View>(R.id.save_profile_info_btn) as ImageView
            sdtEditText = findViewById<View>(R.id.sdt_edit_text) as EditText
            verifyTelLayout = findViewById<LinearLayout>(R.id.verify_tel_section)
            verifyTelButton = findViewById<TextView>(R.id.verify_tel_btn)
            verifiedTelLayout = findViewById<LinearLayout>(R.id.verified_tel_section)

            progressDialog = ProgressDialog(this)
            progressDialog?.setCancelable(false)
            progressDialog?.setMessage(getString(R.string.loading_wait_message))

            sdtRow = findViewById<View>(R.id.sdt_layout)

            hideTelStatus = findViewById<View>(R.id.status_hide_tel_phone) as TextView
            hideTelSwitch = findViewById<View>(R.id.simple_switch_hide_tel) as Switch

            // There are four cases. If tel_verified is "1" and a tel exists, only the verified
            // section shows. If tel_verified is "0" and tel is "0912345678", only the verify
            // section shows, and its button opens PhoneNumberActivity. With an empty tel, both
            // sections are gone.
            if ("1" != tel_verified) {
                if (!TextUtils.isEmpty(user?.tel)) {
                    /* Telephone number not yet verified */
                    verifyTelLayout?.visibility = View.VISIBLE
                    verifyTelButton?.setOnClickListener { onChangeNumberClicked(this) }
                } else {
                    verifyTelLayout?.visibility = View.GONE
                }
                verifiedTelLayout?.visibility = View.GONE
            } else {
                if (!TextUtils.isEmpty(user?.tel)) {
                    verifiedTelLayout?.visibility = View.VISIBLE
                } else {
                    verifiedTelLayout?.visibility = View.GONE
                }
                verifyTelLayout?.visibility = View.GONE
            }

            // The switch is set before its listener is attached, so this first setChecked does not
            // fire onHideTelSwitched and send an update request.
            if (user != null) {
                updateHideTelView(user!!.hide_tel)
            }
            hideTelSwitch?.setOnCheckedChangeListener { _, isChecked -> onHideTelSwitched(this, isChecked) }

            // Tapping the row flips the stored user.hide_tel value rather than reading the switch
            // state.
            sdtRow?.setOnClickListener { onHideTelClicked(this) }

            checkSavedTel()

            // The edit button reuses onBackPressed, so it leaves only when nothing has changed and
            // otherwise shows the exit dialog.
            editButton?.setOnClickListener { onBackPressed() }

            addButton?.setOnClickListener { onPhoneClicked(this) }
            // The dialog's text is the message field, which stays empty until setMessage is
            // called.
            closeButton!!.setOnClickListener { showMessageDialog(this) }


        } catch (e: Exception) {

        }
    }

    /**
     * Builds a Retrofit instance against CandidateApiClient's server URL with a Gson converter and
     * an OkHttp client that logs full request and response bodies.
     */
    fun createRetrofit(): Retrofit {
        var client: OkHttpClient
        var okHttpClient: OkHttpClient.Builder

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        okHttpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
        client = okHttpClient.build()

        var retroBuilder: Retrofit.Builder = Retrofit.Builder()
        retroBuilder.baseUrl(CandidateApiClient.getServerUrl())
        retroBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        retroBuilder.client(client)
        return retroBuilder.build()
    }

    /**
     * Holds the number loaded at start; onPhoneClicked treats trimmed input equal to it as
     * unchanged and simply goes back.
     */
    private var savedTel: String? = null
    private var verifyTelLayout: LinearLayout? = null
    private var verifyTelButton: TextView? = null
    private var verifiedTelLayout: LinearLayout? = null

    private var addButton: CircleButton? = null
    private var editButton: CircleButton? = null
    private var closeButton: CircleButton? = null
    private var sdtEditText: EditText? = null
    var user: User? = null
    private var progressDialog: ProgressDialog? = null
    private var analytics: FirebaseAnalytics? = null

    private var hideTelIcon: ImageView? = null

    private var hideTelStatus: TextView? = null
    private var hideTelSwitch: Switch? = null

    private var sdtRow: View? = null

    private var message = ""


    /**
     * Filled from PhoneNumberActivity's result under the keys "phone" and "code". Each key is only
     * written when that extra is present, so a value from an earlier result can remain.
     */
    private var verificationData: HashMap<String, String> = HashMap()

    /**
     * Copies user.tel into the field unless it is empty or the literal text "null", then always
     * sends the CallViewProfile request. If user is null, the !! throws and the error is logged,
     * so no request is sent.
     */
    fun checkSavedTel() {
        try {
            if (user!!.tel.length != 0 && user!!.tel != "null") {
                sdtEditText!!.setText(user!!.tel)
                savedTel = sdtEditText!!.text.toString()

            }
            ApiRequest(this, CallViewProfile(this)).execute()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * A hideTel of 1 shows the hide text with the switch off; any other value shows the display
     * text with the switch on, so "checked" means the number is visible.
     */
    private fun updateHideTelView(hideTel: Int) {
        try {
            if (hideTel == 1) {
                hideTelStatus!!.setText(R.string.hide_info_option)
                hideTelSwitch!!.isChecked = false
            } else {
                hideTelStatus!!.setText(R.string.display_info_option)
                hideTelSwitch!!.isChecked = true
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Posts hide_tel through updateCandidateField. A progress dialog shows on start and is
     * dismissed on failure or completion.
     */
    private fun updateHideTel(hideTel: Int) {
        try {

            ServerRequestTask(this, object : ServerRequestTask.RequestCallback {
                private var fetchedUser: User? = null

                // Only status 1 counts as success. The returned data is parsed as a User, and its
                // hide_tel is copied into the local user and saved. If hide_tel is missing, the !!
                // throws, the error is logged, and false is returned.
                override fun handleResponse(response: JSONObject): Boolean {
                    return try {
                        if (response.getInt("status") == 1) {
                            fetchedUser = Gson().fromJson(response.get("data").toString(), User::class.java!!)
                            if (user != null)
                                user?.hide_tel = fetchedUser?.hide_tel!!
                            user?.saveToLocal(applicationContext)
                            true
                        } else
                            false
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                        false
                    }
                }

                override fun onStart() {
                    val progressDialog = getProgress(this@ProfileSDTView)
                    progressDialog!!.show()
                }

                override fun buildRequestBody(api: CandidateApiClient): String {
                    return api.updateCandidateField("hide_tel", hideTel.toString())
                }

                override fun onFailure() {
                    val progressDialog = getProgress(this@ProfileSDTView)
                    progressDialog!!.dismiss()
                }

                // The listener is removed while setHideTelView sets the switch, so the change made
                // by code does not fire onHideTelSwitched and start another request; it is
                // reattached afterwards.
                override fun onComplete() {
                    try {
                        hideTelSwitch?.setOnCheckedChangeListener(null)
                        if (user != null)
                            setHideTelView(this@ProfileSDTView, user!!.hide_tel)
                        hideTelSwitch?.setOnCheckedChangeListener { _, isChecked -> onHideTelSwitched(this@ProfileSDTView, isChecked) }
                        val progressDialog = getProgress(this@ProfileSDTView)
                        progressDialog!!.dismiss()
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }

                }
            }).execute()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }

    /**
     * 299 matches the request code used by onChangeNumberClicked and onChangeNumberConfirmed.
     * Nothing happens when the result carries no data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 299 && data != null) {
            val phone = data.getStringExtra("phone")
            val code = data.getStringExtra("sms_code")
            if (phone != null) {
                verificationData["phone"] = phone
            }
            if (code != null) {
                verificationData["code"] = code
            }
            val tel = sdtEditText!!.text.toString()
            progressDialog?.show()
            // The update sends the field's text, not the phone returned in the result. Setting
            // user.tel first means onBackPressed then sees no unsaved change.
            user?.tel = sdtEditText?.text.toString()
            ApiRequest(this, SdtUpdateCallback(tel, this)).execute()

        }
    }

    /**
     * The screen exits when the field is empty or equals user.tel. For example, with user.tel
     * "0912345678" and field "0912345679", the exit dialog appears instead.
     */
    override fun onBackPressed() {
        val tel = sdtEditText?.text.toString()
        if (tel.isEmpty() || (tel == user?.tel)) {
            super.onBackPressed()
        } else {
            ViewUtils.showExitDialog(this)
        }
    }


    /**
     * The handlers are static-style functions that take the activity as an argument and reach its
     * private fields through it.
     */
    companion object {

        @JvmStatic
        @JvmName("onPhoneClick")
        fun onPhoneClicked(view: ProfileSDTView) {

            try {
                val bundle = Bundle()
                bundle.putString("action", "CLICK")
                bundle.putString("category", "PROFILE")
                val mFirebaseAnalytics = view.analytics
                mFirebaseAnalytics?.logEvent("Profile_Phone", bundle)
            } catch (e: Exception) {
            }
            // trim { it <= ' ' } strips spaces and control characters from both ends before
            // comparing against an empty string and savedTel.
            if ((view.sdtEditText?.text.toString().trim { it <= ' ' } == "") || (view.sdtEditText?.text.toString().trim { it <= ' ' } == view.savedTel)) {
                view.onBackPressed()
            } else {
                val tel = view.sdtEditText?.text.toString().trim { it <= ' ' }
                val p = Pattern.compile("[a-zA-Z]+")
                val m = p.matcher(tel)

                val phoneLength = tel.length
                // find() reports any letter in the trimmed text, so an entry with a letter
                // fails that test. The length must be 10 to 13: "0912345678" has 10
                // characters and passes, while a 9-character entry fails.
                if (m.find() || phoneLength < 10 || phoneLength > 13) {
                    val builder = AlertDialog.Builder(view)
                    builder.setTitle(view.getString(R.string.revert_message))
                    builder.setMessage(view.getString(R.string.invalid_phone_message))
                    builder.setPositiveButton(view.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                } else {
                    // The number is valid, so a dialog offers two paths. The cancel button goes to
                    // PhoneNumberActivity for verification, the confirm button saves directly, and
                    // the close icon only dismisses.
                    val dialog = Dialog(view)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.verify_sdt_layout)
                    val cancelBtn = dialog.findViewById<TextView>(R.id.sdt_cancel_btn)!!
                    val confirmBtn = dialog.findViewById<Button>(R.id.sdt_confirm_btn)!!
                    val sdtDialogClose = dialog.findViewById<ImageView>(R.id.sdt_dialog_close_btn)!!
                    sdtDialogClose.setOnClickListener { dialog.dismiss() }
                    cancelBtn.setOnClickListener { onChangeNumberConfirmed(dialog, view) }
                    confirmBtn.setOnClickListener { onSdtConfirmed(dialog, view) }

                    dialog.show()
                }
            }
        }

        /**
         * The number sent here is the untrimmed field text, even though the validation checked the
         * trimmed value.
         */
        fun onSdtConfirmed(dialog: Dialog, view: ProfileSDTView) {
            dialog.dismiss()
            val tel = view.sdtEditText?.text.toString()
            view.progressDialog?.show()
            view.user?.tel = view.sdtEditText?.text.toString()
            ApiRequest(view, SdtUpdateCallback2(tel, view)).execute()
        }

        /**
         * A checked switch sends hide_tel 0 and an unchecked one sends 1, the inverse of the
         * mapping in updateHideTelView.
         */
        @JvmStatic
        fun onHideTelSwitched(view: ProfileSDTView, value: Boolean) {
            try {
                if (value)
                    view.updateHideTel(0)
                else
                    view.updateHideTel(1)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        /**
         * Runs the CheckProfileFieldCallback request, hides the close button and the hide-tel
         * icon, then closes the dialog. The !! calls throw if those views were never bound.
         */
        @JvmStatic
        fun onSdtDismissed(view: ProfileSDTView, dialog: DialogInterface) {

            val apiRequest = ApiRequest(view, CheckProfileFieldCallback())
            apiRequest.execute()
            view.closeButton!!.visibility = View.GONE
            view.hideTelIcon!!.visibility = View.GONE
            dialog.dismiss()
        }

        /**
         * A hide_tel of 1 becomes 0 and any other value becomes 1. A null user throws on the !!,
         * and the error is logged.
         */
        fun onHideTelClicked(view: ProfileSDTView) {
            try {
                if (view.user!!.hide_tel == 1)
                    view.updateHideTel(0)
                else
                    view.updateHideTel(1)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        fun showMessageDialog(view: ProfileSDTView) {
            try {
                val builder = AlertDialog.Builder(view)
                builder.setTitle(view.resources.getString(R.string.profile_phone_err_title))
                builder.setMessage(view.message)
                builder.setPositiveButton(view.getString(R.string.ok)) { dialog, _ -> onSdtDismissed(view, dialog) }
                builder.setIcon(view.resources.getDrawable(R.drawable.boy))
                builder.show()
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        const val DEFAULT_VALUE = 0

        /**
         * Same as onChangeNumberClicked, but it first dismisses the confirmation dialog; the
         * result returns to onActivityResult under code 299.
         */
        @JvmStatic
        fun onChangeNumberConfirmed(dialog: Dialog, view: ProfileSDTView) {
            dialog.dismiss()
            val intent = Intent(view, PhoneNumberActivity::class.java)
            val num = view.sdtEditText!!.text.toString().trim { it <= ' ' }
            intent.putExtra("phone_number", num)
            view.startActivityForResult(intent, 299)
        }

        /**
         * Passes the trimmed field text as "phone_number" to PhoneNumberActivity and waits for its
         * result with code 299.
         */
        fun onChangeNumberClicked(view: ProfileSDTView) {
            val intent = Intent(view, PhoneNumberActivity::class.java)
            val num = view.sdtEditText!!.text.toString().trim { it <= ' ' }
            intent.putExtra("phone_number", num)
            view.startActivityForResult(intent, 299)
        }

        /**
         * Returns the activity's own map, so changes made by the caller show up in
         * verificationData.
         */
        fun getVerificationData(view: ProfileSDTView): HashMap<String, String> {
            return view.verificationData
        }

        @JvmStatic
        fun getCloseButton(view: ProfileSDTView): CircleButton? {
            return view.closeButton
        }

        @JvmStatic
        fun getHideTelIcon(view: ProfileSDTView): ImageView? {
            return view.hideTelIcon
        }

        /**
         * Used by the updateHideTel callbacks to show and dismiss the shared progress dialog.
         */
        @JvmStatic
        fun getProgress(view: ProfileSDTView): ProgressDialog? {
            return view.progressDialog
        }

        /**
         * Sets the text that showMessageDialog will show next.
         */
        @JvmStatic
        fun setMessage(view: ProfileSDTView, mess: String) {
            view.message = mess
        }

        /**
         * Gives the callbacks access to the private updateHideTelView; it does not touch the
         * switch listener itself.
         */
        fun setHideTelView(view: ProfileSDTView, hideTel: Int) {
            view.updateHideTelView(hideTel)
        }
    }
}
