/*
 * Lists the candidate's CV and certificate groups and lets them upload to a chosen group, preview
 * files or delete them. On every onResume, fileLoader requests getCvsWithAuthToken with the stored
 * user's hope_token and refills the files list of ScreenData shown by CertificateGroupAdapter.
 * Selecting a group records its type in uploadType and shows the ActionSheet. Both the file upload
 * path and the camera path then pass that type to UploadFileActivity under the "type" extra.
 * Camera picking follows the same sequence of permission, result and pickerPath save-and-restore
 * as UserFilesActivity, and deletion is confirmed through ConfirmDeleteListener.
 */
package vn.ca.hope.candidate.profile.activities

import app.profile.fragments.ActionSheet
import app.profile.adapters.CertificateGroupAdapter
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BrowseToolbarBinding
import callbacks.ImagePickerCallback
import com.google.gson.Gson
import com.kbeanie.multipicker.api.entity.ChosenImage
import camera.ImagePicker
import app.screen.model.ListItem
import app.screen.model.ScreenData
import org.json.JSONObject
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.base.ApiRequest
import vn.ca.hope.candidate.base.BaseActivity
import vn.ca.hope.candidate.base.CandidateApiClient
import vn.ca.hope.candidate.base.ErrorLogger
import vn.ca.hope.candidate.detail.activities.ImageActivity
import vn.ca.hope.candidate.objects.User

class UserFilesActivityV2 : BaseActivity(), ActionSheet.ActionListener {
    private lateinit var binding: BrowseToolbarBinding
    private var presenter: ActionSheet? = null
    /**
     * Filled in place by fileLoader, since it is a val handed to the adapter in onCreate.
     */
    private val files: ArrayList<ScreenData> = ArrayList()
    private var adapter: CertificateGroupAdapter? = null
    /**
     * Set by selectItem just before the sheet is shown and read when an upload starts. It keeps
     * the last chosen type and is null until a group is chosen.
     */
    private var uploadType: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = BrowseToolbarBinding.inflate(layoutInflater)
            setContentView(binding.rootLayout)
            val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
            toolbar.setTitle(resources.getString(R.string.my_files))
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
            val actionBar1 = supportActionBar
            actionBar1?.setHomeButtonEnabled(true)
            val actionBar2 = supportActionBar
            // Replaces the default up arrow with the ic_back_24dp drawable.
            actionBar2?.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_back_24dp))
            presenter = ActionSheet(this, this)
            adapter = CertificateGroupAdapter(
                this,
                files,
                object : CertificateGroupAdapter.CertificateActionListener {
                    // Opens the full image in ImageActivity and also loads the same download URL
                    // into the given thumbnail view with imageOptions; errors are logged.
                    override fun previewCertificate(listItem: ListItem, thumbnail: ImageView?) {
                        try {
                            ImageActivity.start(
                                this@UserFilesActivityV2,
                                listItem.downloadUrl,
                                listItem.name
                            )
                            imageLoader.displayImage(listItem.downloadUrl, thumbnail, imageOptions)
                        } catch (e: Exception) {
                            ErrorLogger.logError(e)
                        }
                    }

                    // Shows a delete confirmation titled with the item's name. Yes hands the item
                    // to ConfirmDeleteListener, Cancel only dismisses, and any error while
                    // building the dialog is swallowed.
                    override fun openCertificate(listItem: ListItem) {
                        try {
                            val adb = AlertDialog.Builder(this@UserFilesActivityV2)
                            adb.setTitle(R.string.delete_file)
                            adb.setMessage(listItem.name)
                            adb.setPositiveButton(
                                getString(R.string.yes),
                                ConfirmDeleteListener(this@UserFilesActivityV2, listItem)
                            )
                            adb.setNegativeButton(
                                getString(R.string.cancel),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                            )
                            adb.show()
                        } catch (e: Exception) {
                        }
                    }

                    // Only "cv" and "certificate" open the upload sheet. "cv_go" shows the
                    // developing message as a short toast, and any other type does nothing and
                    // leaves uploadType unchanged.
                    override fun selectItem(screenData: ScreenData) {
                        when (screenData.type) {
                            "cv" -> {
                                uploadType = "cv"
                                presenter?.show()
                            }
                            "certificate" -> {
                                uploadType = "certificate"
                                presenter?.show()
                            }
                            "cv_go" -> Toast.makeText(
                                this@UserFilesActivityV2,
                                getString(R.string.developing),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            )
            // One vertical column, not reversed.
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.browseList.setLayoutManager(layoutManager)
            binding.browseList.setAdapter(adapter)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Runs on every return to the foreground, so the groups are requested again after
     * UploadFileActivity or ImageActivity closes.
     */
    override fun onResume() {
        super.onResume()
        val loader = ApiRequest(this, fileLoader)
        loader.execute()
    }

    // Reloads the list of uploaded files.
    fun loadFiles() {
        // Uses the same fileLoader as onResume, so the results replace files in exactly the same
        // way.
        ApiRequest(this, fileLoader).execute()
    }

    override fun onFirstAction() {
        val intent = Intent()
        intent.setClass(applicationContext, UploadFileActivity::class.java)
        // Passes the group type chosen in selectItem under the "type" extra, the same key the
        // camera path uses.
        intent.putExtra(UPLOAD_TYPE, uploadType)
        startActivity(intent)
    }

    override fun onSecondAction() {
        imagePicker = ImagePicker(this)
        imagePicker?.setCallback(pickerListener)
        imagePicker?.enableMetadata()
        imagePicker?.enableThumbnails()
        // On Android 6.0 (M) and later, the picker is only configured here and pickImage waits for
        // onRequestPermissionsResult. Older versions grant permissions at install time, so they
        // pick at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
        } else {
            pickerPath = imagePicker!!.pickImage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result with request code 4222 is forwarded. A null imagePicker means
        // the activity was recreated, so a new picker is rebuilt from the restored pickerPath
        // before submit.
        if (resultCode == Activity.RESULT_OK && requestCode == PERMISSION_CALLBACK_CONSTANT) {
            if (imagePicker == null) {
                imagePicker = ImagePicker(this)
                imagePicker!!.reinitialize(pickerPath)
                imagePicker!!.setCallback(pickerListener)
            }
            imagePicker!!.submit(intent)
        }
    }

    private var imagePicker: ImagePicker? = null
    /**
     * Path returned by pickImage; it is sent to UploadFileActivity and saved across recreation
     * under PICKER_KEY.
     */
    var pickerPath: String? = null
        private set
    private val pickerListener: ImagePickerCallback = object : ImagePickerCallback {
        // Sends pickerPath rather than the chosen image's own path, together with uploadType. An
        // empty list makes the index throw; the exception is swallowed and nothing opens.
        override fun onImagesChosen(chosenImage: List<ChosenImage>) {
            try {
                chosenImage[0].originalPath
                val intent = Intent()
                intent.setClass(applicationContext, UploadFileActivity::class.java)
                intent.putExtra("data", pickerPath)
                intent.putExtra(UPLOAD_TYPE, uploadType)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }

        override fun onError(message: String) {}
    }

    /**
     * Writes pickerPath before the base class saves its state, so onRestoreInstanceState can read
     * it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            outState.putString(PICKER_KEY, pickerPath)
        } catch (e: Exception) {
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            // Only overwrites pickerPath when the key was saved, so a missing key keeps the
            // current value.
            if (savedInstanceState.containsKey(PICKER_KEY)) {
                pickerPath = savedInstanceState.getString(PICKER_KEY)
            }
        } catch (e: Exception) {
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    private val fileLoader: ApiRequest.ApiCallback = object : ApiRequest.ApiCallback {
        override fun onStart() {}
        // Reads the user stored on the device and sends that user's hope_token with the request.
        override fun buildRequestBody(client: CandidateApiClient): String {
            val localUser = User.getLocalUser(this@UserFilesActivityV2)
            localUser.hope_token
            return client.getCvsWithAuthToken(User.getLocalUser(this@UserFilesActivityV2).hope_token)
        }

        override fun handleResponse(response: JSONObject) {
            try {
                response.toString()
                // Only status 1 updates the list; any other status is ignored. Gson parses the
                // data array before files is cleared, so malformed data throws, is logged and
                // leaves the old groups shown. With no adapter, the notify call is skipped.
                if (response.getInt("status") == 1) {
                    response.getJSONArray("data")
                    val results = Gson().fromJson(
                        response.getJSONArray("data").toString(),
                        Array<ScreenData>::class.java
                    )
                    files.clear()
                    for (oneResult in results) {
                        files.add(oneResult)
                    }
                    adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }

        override fun onFailure() {}
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only when the camera request (2002) returns with its first result granted; an empty
        // grantResults from a cancelled prompt is skipped. Unlike UserFilesActivity, no picker is
        // built here; the one created in onSecondAction is used.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == PERMISSION_CAMERA) {
            pickerPath = imagePicker!!.pickImage()
        }
    }

    /**
     * 4222 is compared only with activity results and 2002 only with permission results.
     * PICKER_KEY keys the saved pickerPath, and UPLOAD_TYPE is the extra name for uploadType in
     * both upload intents.
     */
    companion object {
        private const val PERMISSION_CALLBACK_CONSTANT = 4222
        private const val PERMISSION_CAMERA = 2002
        private const val PICKER_KEY = "picker_path"
        private const val UPLOAD_TYPE = "type"
    }
}
