/*
 * Shows a phone-number entry screen with a country-code picker. On continue, it joins the selected
 * dial prefix with the typed digits and requests an OTP through the host PhoneNumberActivity's
 * apiDataSource in the view's lifecycle scope. On status 1 it stores the full number in the
 * PhoneSession callback and asks the activity to show the code step; any other status toasts the
 * server's message. A non-Success result only records a failure event. onAttach must run before
 * onCreateView because the progress dialog is built from the attached activity, and setCallback
 * must be called before the view is created for the stored number to be prefilled.
 */
package app.verify

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.hbb20.CountryCodePicker
import com.vn.nm.networking.objects.search.StatusRemoveResponse
import kotlinx.coroutines.launch
import models.PhoneSession
import navigation.PhoneNumberNavigator
import base.ApiResult
import vn.ca.hope.candidate.HopeApplication
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.base.BaseActivity
import vn.ca.hope.candidate.base.ErrorLogger
import vn.ca.hope.candidate.login.activities.PhoneNumberActivity

class PhoneNumberFragment : Fragment() {
    private var navigator: PhoneNumberNavigator? = null
    private var baseActivity: BaseActivity? = null
    private var sendButton: Button? = null
    private var secondaryTextView: TextView? = null
    private var phoneEditText: EditText? = null
    private var primaryTextView: TextView? = null
    /**
     * Stays DEFAULT_CODE_STRING until the picker reports a country change, and is then replaced by
     * the picker's code with a plus sign.
     */
    private var countryCode: String = DEFAULT_CODE_STRING
    private var countryCodePicker: CountryCodePicker? = null
    /**
     * Read once in onCreateView to prefill the number, and written after a successful OTP request.
     */
    private var callback: PhoneSession? = null
    private var logoImage: ImageView? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.chnative_fragment_phone_number_login, container, false)
        FirebaseAuth.getInstance()

        primaryTextView = view.findViewById(R.id.primary)
        secondaryTextView = view.findViewById(R.id.secondary)
        countryCodePicker = view.findViewById(R.id.txt_country_code)
        phoneEditText = view!!.findViewById(R.id.edit_text_number)
        sendButton = view.findViewById(R.id.send_button)
        logoImage = view.findViewById(R.id.chnative_logo_imageView)
        // baseActivity was set in onAttach, which runs before onCreateView, so the dialog uses the
        // host activity as its context.
        progressDialog = ProgressDialog(baseActivity)
        progressDialog!!.setMessage(getString(R.string.txt_api_processing))
        // Cancelable, so the user can dismiss it with back while a request is pending.
        progressDialog!!.setCancelable(true)
        try {
            FirebaseAnalytics.getInstance(requireActivity().getApplicationContext())
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        countryCodePicker?.setOnCountryChangeListener { updateCountryCode() }

        // The field is prefilled only when the session already holds a nonempty number.
        val phoneNumber: String? = callback?.getPhone()
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEditText?.setText(phoneNumber)
        }

        sendButton?.setOnClickListener { onContinueClicked() }
        logoImage?.setOnClickListener { closeActivity() }
        primaryTextView?.setOnClickListener { onContinueClicked() }
        secondaryTextView?.setOnClickListener { onContinueClicked() }
        return view
    }

    fun setCallback(callback: PhoneSession?) {
        this.callback = callback
    }

    /**
     * Throws if setNavigator was not called or the navigator is not a PhoneNumberActivity.
     */
    fun closeActivity() {
        (navigator!! as PhoneNumberActivity).finish()
    }

    fun updateCountryCode() {
        this.countryCode = countryCodePicker?.getSelectedCountryCodeWithPlus().toString()
    }

    fun onContinueClicked() {
        progressDialog?.show()
        if (!TextUtils.isEmpty(phoneEditText?.text.toString())) {
            // The prefix is joined directly to the digits, for example "+84" and "123" give
            // "+84123".
            callFirebaseAuth(countryCode + phoneEditText!!.text.toString())
        }
    }

    fun setNavigator(navigator: PhoneNumberNavigator?) {
        this.navigator = navigator
    }

    private fun callFirebaseAuth(phoneNumber: String) {
        // The coroutine is cancelled when the view is destroyed; the host must be a
        // PhoneNumberActivity or the cast throws.
        viewLifecycleOwner.lifecycleScope.launch {
            val apiDataSource = (requireActivity() as PhoneNumberActivity).apiDataSource
            // A null apiDataSource gives a null result, which falls through to the failure branch.
            val result = apiDataSource?.getZaloOtp(phoneNumber)

            when (result) {
                is ApiResult.Success<*> -> {
                    progressDialog?.dismiss()
                    val statusRemoveResponse: StatusRemoveResponse? = result.data as StatusRemoveResponse?
                    if (statusRemoveResponse?.status == 1) {
                        // The number is rebuilt from the current text, so edits made during the
                        // request are what gets stored.
                        callback?.setPhone(countryCode + phoneEditText?.text)
                        (navigator as PhoneNumberActivity?)?.showCodeStep()
                    } else {
                        Toast.makeText(requireContext(), statusRemoveResponse?.message, Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                    // Covers every non-Success result, including null; no message is shown to the
                    // user, only the analytics event.
                    progressDialog?.dismiss()
                    HopeApplication.trackEvent(
                        "phone_number",
                        "LOGIN_PHONE_FAIL"
                    )

                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a BaseActivity.
        baseActivity = context as BaseActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_CODE = 0
        private const val DEFAULT_CODE_STRING = "+84"

    }
}
