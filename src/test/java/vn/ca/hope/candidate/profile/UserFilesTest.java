/*
 * Checks the candidate's file screens against one StubServer shared by the class. Uploads go
 * through UploadFileActivity, from a local file, from a content provider that streams, or from the
 * camera. They then show in the flat list of UserFilesActivity and in the grouped list of
 * UserFilesActivityV2. The server's files outlive each test, so every test that uploads deletes
 * its file again, through the screen or the API, and most tests end by checking that the server
 * holds none. ProfileTestSupport supplies sign-in, the upload flow and the polling that waits for
 * worker-thread answers.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.channels.Channels;
import java.nio.file.Files;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.profile.activities.UploadFileActivity;
import vn.ca.hope.candidate.profile.activities.UserFilesActivity;
import vn.ca.hope.candidate.profile.activities.UserFilesActivityV2;

/** The candidate's files: upload through UploadFileActivity, both file lists, delete, the camera. */
@RunWith(RobolectricTestRunner.class)
public class UserFilesTest {
    /**
     * One server serves the whole class, so its files carry over from one test to the next.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /** The files screen as the profile tab and the job detail open it. */
    private static ActivityController<UserFilesActivity> openFiles(Context context) {
        // Builds the screen with a plain intent and no extras, and takes it through setup to
        // resumed.
        return Robolectric.buildActivity(UserFilesActivity.class, new Intent(context, UserFilesActivity.class)).setup();
    }

    private static int serverFileCount(Context context) throws Exception {
        // Counts the entries of the data array the list endpoint returns, which is what the server
        // holds right now.
        return new JSONObject(new CandidateApiClient(context).listUploadedFiles()).getJSONArray("data").length();
    }

    @Test
    public void anUploadedDocumentShowsInBothListsAndIsDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ActivityController<UserFilesActivity> files = openFiles(context);
        UserFilesActivity activity = files.get();

        // Uploads resume.pdf titled My CV through the add button, the dialog and the upload
        // screen. The helper also checks that the upload screen saw the pdf extension.
        ProfileTestSupport.uploadFile(activity, "My CV");

        files.pause().resume(); // back from the upload screen
        RecyclerView list = activity.findViewById(R.id.user_file_list);
        // The list reloads on a worker thread, so the test polls for its single row.
        ProfileTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Laying the list out binds its rows; without this the row lookup below gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("My CV", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        // The first_letter view shows the file's extension, pdf here, not a letter of the title.
        assertEquals("pdf", ((TextView) row.itemView.findViewById(R.id.first_letter)).getText().toString());

        // the grouped list (get-cvs): a file uploaded without a type is in the "cv" group
        UserFilesActivityV2 grouped = Robolectric.buildActivity(UserFilesActivityV2.class).setup().get();
        RecyclerView groups = grouped.findViewById(R.id.files_browse_list);
        // Two groups are expected, and the first, at position 0, is the CV group holding the one
        // new file.
        ProfileTestSupport.waitUntil(() -> groups.getAdapter().getItemCount() == 2);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder cv = groups.findViewHolderForAdapterPosition(0);
        assertEquals("CV", ((TextView) cv.itemView.findViewById(R.id.expanded_date)).getText().toString());
        assertEquals(1, ((RecyclerView) cv.itemView.findViewById(R.id.expanded_list_view)).getAdapter().getItemCount());

        // Tapping the title area asks for confirmation. The dialog's positive button deletes the
        // file, the row leaves the list, and the server count drops to zero.
        row.itemView.findViewById(R.id.title_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, serverFileCount(context));
    }

    /** A document provider that streams its documents, as cloud ones do: available() says 0. */
    public static class StreamingDocuments extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Reports every document as a PDF, whatever its URI.
         */
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aDocumentItsProviderStreamsIsUploadedWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        // Registers the provider under the docs.example authority, so the resolver sends the
        // document URI to it.
        Robolectric.setupContentProvider(StreamingDocuments.class, "docs.example");
        Uri document = Uri.parse("content://docs.example/resume.pdf");
        byte[] pdf = "%PDF-1.4 resume".getBytes();
        // The bytes pass through a channel and back into a stream, so the upload cannot learn
        // their length up front and must read to the end. The resolver hands this stream out when
        // the URI is opened.
        shadowOf(context.getContentResolver()).registerInputStream(document,
                Channels.newInputStream(Channels.newChannel(new ByteArrayInputStream(pdf))));
        UserFilesActivity activity = openFiles(context).get();
        ProfileTestSupport.tap(activity.findViewById(R.id.add_file));
        ShadowDialog.getLatestDialog().findViewById(R.id.action_left).performClick();
        // Follows the same path as uploadFile, except that the picker answers with the content URI
        // instead of a file.
        ProfileTestSupport.upload(shadowOf(activity).getNextStartedActivity(), document, "Streamed CV");

        JSONObject file = new JSONObject(new CandidateApiClient(context).listUploadedFiles()).getJSONArray("data").getJSONObject(0);
        // Deletes the file before the asserts, so the shared server is left empty even if they
        // fail.
        new CandidateApiClient(context).deleteUploadedFile(file.getString("candidate_file_upload_id"));
        assertEquals("resume.pdf", file.getString("file_name"));
        // file_size must equal every byte written, 15 for this text, which shows the stream was
        // read whole.
        assertEquals(String.valueOf(pdf.length), file.getString("file_size"));
    }

    @Test
    public void aCertificateUploadedFromTheGroupedListShowsInItsGroupAndIsDeletedThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ActivityController<UserFilesActivityV2> screen = Robolectric.buildActivity(UserFilesActivityV2.class).setup();
        RecyclerView groups = screen.get().findViewById(R.id.files_browse_list);
        // Waits for both groups to load before looking for the Certificates row.
        ProfileTestSupport.waitUntil(() -> groups.getAdapter().getItemCount() == 2);
        // Taps the banner of the Certificates group to add a file to that group. The row lookup
        // lays the list out before it matches.
        ProfileTestSupport.tapInRow(groups, R.id.expanded_banner, row ->
                "Certificates".contentEquals(((TextView) row.findViewById(R.id.expanded_date)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.action_left).performClick();
        Intent uploadIntent = shadowOf(screen.get()).getNextStartedActivity();
        // The upload screen learns its group from the type extra, certificate here. A file without
        // a type lands in the cv group, as the first test shows.
        assertEquals("certificate", uploadIntent.getStringExtra("type"));
        File png = new File(context.getCacheDir(), "diploma.png");
        // The file only needs to exist with some content for the upload to go through.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ProfileTestSupport.upload(uploadIntent, png, "Diploma");

        screen.pause().resume();
        RecyclerView[] certificates = new RecyclerView[1];
        // Each round lays the groups out again and looks the nested list up anew, because right
        // after the reload its adapter can still be null, as the check allows. The wait ends when
        // the certificates group, at position 1, holds one file.
        ProfileTestSupport.waitUntil(() -> {
            groups.measure(0, 0);
            groups.layout(0, 0, 1080, 2000);
            certificates[0] = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.expanded_list_view);
            return certificates[0].getAdapter() != null && certificates[0].getAdapter().getItemCount() == 1;
        });
        // Taps the delete icon of the group's only row, then the confirmation dialog's positive
        // button.
        ProfileTestSupport.tapInRow(certificates[0], R.id.thumb_delete, row -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the group is empty its expanded_empty view turns visible, and the server must then
        // hold no files.
        ProfileTestSupport.waitUntil(() -> {
            groups.measure(0, 0);
            groups.layout(0, 0, 1080, 2000);
            return groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.expanded_empty).getVisibility() == android.view.View.VISIBLE;
        });
        assertEquals(0, serverFileCount(context));
    }

    @Test
    public void leavingThePickerWithoutAFileClosesTheUploadScreenAndSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ActivityController<UploadFileActivity> upload = Robolectric.buildActivity(UploadFileActivity.class,
                new Intent(context, UploadFileActivity.class)).setup();
        ((EditText) upload.get().findViewById(R.id.titleField)).setText("Nothing");
        shadowOf(upload.get()).clickMenuItem(R.id.doneMenuButton); // no file yet: ignored
        // The document picker was started as the screen came up, and its request carries the
        // allowed MIME types.
        ShadowActivity.IntentForResult picker = shadowOf(upload.get()).getNextStartedActivityForResult();
        // the picker offers Word documents too
        assertTrue(java.util.Arrays.asList(picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("application/msword"));
        // Cancelling the picker with no data finishes the upload screen at once, with nothing
        // sent.
        shadowOf(upload.get()).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(upload.get().isFinishing());
        assertEquals(0, serverFileCount(context));
    }

    @Test
    public void aCameraPhotoGoesToTheUploadScreenOnceTheCameraIsAllowed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        UserFilesActivity activity = openFiles(context).get();

        activity.findViewById(R.id.add_file).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_right).performClick();
        assertEquals(2002, shadowOf(activity).getNextStartedActivityForResult().requestCode); // the CAMERA grant first
        // Plays the grant by calling the permission callback directly with the same request code.
        activity.onRequestPermissionsResult(2002, new String[]{android.Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera capture starts only after the grant, with request code 4222.
        assertEquals(4222, camera.requestCode);
        // Writes the photo bytes at getPickerPath, the output path the screen chose, before the
        // capture reports RESULT_OK.
        Files.write(new File(activity.getPickerPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        Intent uploadIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadFileActivity.class.getName(), uploadIntent.getComponent().getClassName());
        // The upload screen gets that same path under the data extra, so the photo is uploaded
        // from there.
        assertEquals(activity.getPickerPath(), uploadIntent.getStringExtra("data"));
    }
}
