/*
 * Sends a candidate's new phone number as a field update and, once that request answers, refreshes
 * the stored user through a second service call. buildRequestBody supplies the "tel" update, and
 * handleResponse first dismisses the ProfileSDTView progress dialog. It then launches a
 * main-thread coroutine that calls zalo with the view's verification data. Status 1 replaces and
 * saves the user, shows a success toast and closes the view with RESULT_OK. Other outcomes only
 * show an error toast or track an event, while onFailure dismisses the dialog and shows toasts.
 */
package vn.ca.hope.candidate.profile.views

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.vn.nm.networking.services.ApiService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import vn.ca.hope.candidate.HopeApplication
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.base.ApiRequest
import vn.ca.hope.candidate.base.CandidateApiClient
import vn.ca.hope.candidate.base.ErrorLogger
import vn.ca.hope.candidate.base.ViewUtils
import vn.ca.hope.candidate.objects.User

class SdtUpdateCallback internal constructor(
    private val phoneNumber: String,
    private val sdtView: ProfileSDTView
) : ApiRequest.ApiCallback {
    override fun handleResponse(json: JSONObject) {
        try {
            json.toString()
            val dialog = ProfileSDTView.getProgress(this.sdtView)
            dialog?.dismiss()
            val user = this.sdtView.user
            // The follow-up call runs only when the view's current user has a non-empty tel, so a
            // null user or an empty tel ends here with no further feedback.
            if (!TextUtils.isEmpty(user?.tel)) {
                // The handler sends any exception thrown inside the coroutine to ErrorLogger.
                // MainScope runs on the main thread, so the toasts and finish() below can touch
                // the UI.
                MainScope().launch(CoroutineExceptionHandler { _, e -> ErrorLogger.logError(e) }) {
                    val apiService = this@SdtUpdateCallback.sdtView.createRetrofit().create(ApiService::class.java)
                    val response = apiService?.zalo(ProfileSDTView.getVerificationData(this@SdtUpdateCallback.sdtView))
                    if (response != null && response.isSuccessful) {
                        response.body().toString()
                        // The body is serialized back to JSON with Gson so that "status" and
                        // "data" can be read by key. A missing key throws a JSONException, which
                        // the catch below logs.
                        val jsonObject = JSONObject(Gson().toJson(response.body()))
                        try {
                            if (jsonObject.getInt("status") == 1) {
                                val dialog2 = ProfileSDTView.getProgress(this@SdtUpdateCallback.sdtView)
                                dialog2?.show()
                                // The view's user is replaced with the "data" object parsed as a
                                // User, and the next lines save that object.
                                this@SdtUpdateCallback.sdtView.user = Gson().fromJson(jsonObject.getJSONObject("data").toString(), User::class.java)
                                val user2 = this@SdtUpdateCallback.sdtView.user
                                user2?.saveToLocal(this@SdtUpdateCallback.sdtView.applicationContext)
                                Toast.makeText(this@SdtUpdateCallback.sdtView, this@SdtUpdateCallback.sdtView.getString(R.string.update_success), Toast.LENGTH_SHORT).show()
                                // The result is set before finish() so the caller receives it.
                                dialog2?.dismiss()
                                this@SdtUpdateCallback.sdtView.setResult(Activity.RESULT_OK)
                                this@SdtUpdateCallback.sdtView.finish()
                            } else {
                                Toast.makeText(this@SdtUpdateCallback.sdtView, this@SdtUpdateCallback.sdtView.getString(R.string.update_error), Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            try {
                                ErrorLogger.logError(e)
                            } catch (e2: Exception) {
                                ErrorLogger.logError(e2)
                            }
                        }
                    } else {
                        // A null or unsuccessful response only tracks an event. The dialog was
                        // already dismissed and no toast is shown.
                        HopeApplication.trackEvent("phone_number", "LOGIN_PHONE_FAIL")
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            // An exception in the synchronous part ends in the same dialog dismissal and toasts as
            // a failed request.
            onFailure()
        }
    }

    override fun onStart() {
    }

    override fun buildRequestBody(apiClient: CandidateApiClient): String {
        // Only the "tel" field changes, set to the number passed in at construction.
        return apiClient.updateCandidateField("tel", this.phoneNumber)
    }

    override fun onFailure() {
        try {
            // The try block means an error while dismissing or showing toasts is logged and not
            // rethrown to the caller.
            val dialog = ProfileSDTView.getProgress(this.sdtView)
            dialog?.dismiss()
            ViewUtils.showToast(this.sdtView.applicationContext)
            Toast.makeText(this.sdtView, this.sdtView.getString(R.string.profile), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
