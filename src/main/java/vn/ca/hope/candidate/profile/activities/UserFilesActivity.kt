/*
 * Shows the candidate's uploaded files in a two-column grid and lets them add or delete files.
 * Each onResume sends the listUploadedFiles request through ApiRequest, and fileLoader refills the
 * files list that the adapter displays. The add button opens an ActionSheet. Its first action
 * opens UploadFileActivity. Its second asks for camera permission, picks an image through
 * ImagePicker and passes the remembered pickerPath to UploadFileActivity. Deletion goes through
 * showDeleteDialog and DeleteFileClickListener, which reads the file id from the same list.
 * pickerPath is saved in the instance state so that a recreated activity can still finish an image
 * pick.
 */
package vn.ca.hope.candidate.profile.activities

import app.profile.fragments.ActionSheet
import app.profile.adapters.UserFilesAdapter
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ImagePickerCallback
import com.google.gson.Gson
import com.kbeanie.multipicker.api.entity.ChosenImage
import camera.ImagePicker
import org.json.JSONObject
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.base.ApiRequest
import vn.ca.hope.candidate.base.BaseActivity
import vn.ca.hope.candidate.base.CandidateApiClient
import vn.ca.hope.candidate.base.ErrorLogger
import vn.ca.hope.candidate.base.ViewUtils
import vn.ca.hope.candidate.objects.UploadedFile

class UserFilesActivity : BaseActivity(), ActionSheet.ActionListener {
    private lateinit var recyclerView: RecyclerView
    /**
     * Filled in place rather than reassigned, since it is a val handed to the adapter in onCreate;
     * after each refill the adapter is notified.
     */
    private val files: MutableList<UploadedFile> = ArrayList()
    private var adapter: UserFilesAdapter? = null
    private var presenter: ActionSheet? = null
    /**
     * onStart and onFailure do nothing, so a failed request leaves the currently shown list as it
     * is.
     */
    private val fileLoader: ApiRequest.ApiCallback = object : ApiRequest.ApiCallback {
        override fun onStart() {}
        override fun buildRequestBody(client: CandidateApiClient): String {
            return client.listUploadedFiles()
        }

        // Only status 1 updates the list; any other status is ignored. Gson parses the data array
        // before files is cleared, so malformed data throws, is logged and leaves the old list
        // shown. An empty array empties the grid.
        override fun handleResponse(response: JSONObject) {
            try {
                if (response.getInt("status") == 1) {
                    response.getJSONArray("data")
                    val results = Gson().fromJson(
                        response.getJSONArray("data").toString(), Array<UploadedFile>::class.java
                    )
                    files.clear()
                    for (oneResult in results) {
                        files.add(oneResult)
                    }
                    // Throws if onCreate failed before the adapter was created; the catch below
                    // logs it.
                    adapter!!.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }

        override fun onFailure() {}
    }
    private var imagePicker: ImagePicker? = null
    /**
     * Path returned by pickImage. It is handed to UploadFileActivity and used to reinitialize a
     * new picker after the activity is recreated.
     */
    var pickerPath: String? = null
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_user_files)
            val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
            toolbar.setTitle(resources.getString(R.string.my_files))
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            presenter = ActionSheet(this, this)
            val addFileButton = findViewById<View>(R.id.add_file)!!
            // Each tap shows the sheet; the user's choice comes back through onFirstAction or
            // onSecondAction.
            addFileButton.setOnClickListener { presenter!!.show() }
            ViewUtils.showSnackbar(this, addFileButton, getString(R.string.long_press_to_delete))
            adapter = UserFilesAdapter(this, files)
            recyclerView = findViewById<RecyclerView>(R.id.user_file_list)!!
            // Two items per row.
            val layoutManager = GridLayoutManager(this, 2)
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setAdapter(adapter)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Runs on every return to the foreground, so the list is requested again after
     * UploadFileActivity or any other screen closes.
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
        startActivity(intent)
    }

    /**
     * On Android 6.0 (M) and later, the picker is only configured here and picking waits for
     * onRequestPermissionsResult. Older versions grant permissions at install time, so they pick
     * at once.
     */
    override fun onSecondAction() {
        imagePicker = ImagePicker(this)
        imagePicker?.setCallback(pickerListener)
        imagePicker?.enableMetadata()
        imagePicker?.enableThumbnails()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
        } else {
            pickerPath = imagePicker!!.pickImage()
        }
    }

    /**
     * Any failure, such as an index outside files, is swallowed and no dialog appears.
     */
    fun showDeleteDialog(index: Int) {
        try {
            var adb: AlertDialog.Builder? = null
            adb = AlertDialog.Builder(this)
            adb!!.setTitle(R.string.delete_file)
            adb!!.setMessage(files[index].title)
            adb!!.setPositiveButton(
                getString(R.string.yes),
                DeleteFileClickListener(this, index)
            )
            adb!!.setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            adb!!.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Only a successful result with request code 4222 is forwarded. If the activity was recreated
     * while the picker was open, imagePicker is null, so a new one is rebuilt from the restored
     * pickerPath before submit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == PERMISSION_CALLBACK_CONSTANT) {
            if (imagePicker == null) {
                imagePicker = ImagePicker(this)
                imagePicker!!.reinitialize(pickerPath)
                imagePicker!!.setCallback(pickerListener)
            }
            imagePicker!!.submit(intent)
        }
    }

    /**
     * Ignores the chosen image's own path and forwards pickerPath under the "data" extra. An empty
     * list makes the index throw; the exception is swallowed and nothing opens.
     */
    private val pickerListener: ImagePickerCallback = object : ImagePickerCallback {
        override fun onImagesChosen(chosenImage: List<ChosenImage>) {
            try {
                chosenImage[0].originalPath
                val intent = Intent()
                intent.setClass(applicationContext, UploadFileActivity::class.java)
                intent.putExtra("data", pickerPath)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }

        override fun onError(message: String) {}
    }

    /**
     * Writes pickerPath before the base class saves its state; onRestoreInstanceState reads it
     * back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            outState.putString(PICKER_KEY, pickerPath)
        } catch (e: Exception) {
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Only overwrites pickerPath when the key was saved, so a missing key keeps the current value.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            if (savedInstanceState.containsKey(PICKER_KEY)) {
                pickerPath = savedInstanceState.getString(PICKER_KEY)
            }
        } catch (e: Exception) {
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only when the camera request (2002) returns with its first result granted; a
        // cancelled request gives an empty grantResults and is skipped. The picker is rebuilt if
        // the activity lost it, then pickImage starts and its path is stored.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == PERMISSION_CAMERA) {
            if (imagePicker == null) {
                imagePicker = ImagePicker(this)
                imagePicker!!.setCallback(pickerListener)
                imagePicker!!.enableMetadata()
                imagePicker!!.enableThumbnails()
            }
            pickerPath = imagePicker!!.pickImage()
        }
    }

    // Confirms the deletion of the file at the given index.
    private class DeleteFileClickListener(
        private val activity: UserFilesActivity,
        private val index: Int
    ) : DialogInterface.OnClickListener {
        /**
         * The file id is read when Yes is clicked, using the index captured when the dialog was
         * built. The deletion request then runs through ApiRequest with DeleteUserFileCallback; an
         * index outside files throws and is logged.
         */
        override fun onClick(dialog: DialogInterface, idx: Int) {
            dialog.dismiss()
            try {
                val id = activity.files[index].candidate_file_upload_id
                val loader = ApiRequest(activity, DeleteUserFileCallback(id, activity))
                loader.execute()
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
    }

    /**
     * 4222 is compared only with activity results and 2002 only with permission results;
     * PICKER_KEY is the Bundle key for pickerPath.
     */
    companion object {
        private const val PERMISSION_CALLBACK_CONSTANT = 4222
        private const val PERMISSION_CAMERA = 2002
        private const val PICKER_KEY = "picker_path"
    }
}
