/*
 * Robolectric tests of the CV export and PDF pages, the list of employers who viewed the profile,
 * video upload and the video guide, camera recording, and the profile preview. One StubServer
 * serves the whole class and is started and stopped once, with its address in hope.server.url.
 * fetch downloads URLs the app loaded, so checks cover the server's content and not WebView
 * rendering. The camera test runs on Robolectric shadows alone, with no server involved.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.widget.Autocomplete;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.HomeEntriesTest;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.previewprofile.PreviewProfileActivity;
import vn.ca.hope.candidate.profile.activities.CompanyViewCVActivity;
import vn.ca.hope.candidate.profile.activities.PDFActivity;
import vn.ca.hope.candidate.profile.activities.UploadVideoActivity;
import vn.ca.hope.candidate.profile.activities.VideoGuideActivity;
import vn.ca.hope.candidate.profile.controllers.ExportCVController;
import vn.ca.hope.candidate.ui.CameraActivity;
import vn.ca.hope.candidate.ui.player.EasyVideoPlayerV2;

/** The CV preview, the employers who viewed the profile, the video profile and the profile preview. */
@RunWith(RobolectricTestRunner.class)
public class CvAndVideoTest {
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

    /**
     * Reads the whole response body and decodes it as UTF-8.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void cvPreviewShowsTheChosenTemplateAndReloadsInTheOtherLanguage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        // The app's Vietnamese interface: with the English one the client adds its own lang=en after the CV language.
        context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE).edit().putString("language", "vi").commit();
        Activity export = Robolectric.buildActivity(ExportCVController.class).setup().get();
        ViewPager pager = export.findViewById(R.id.template_pager);
        // The adapter is set after the templates load, and the test waits for exactly three.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Pager index 1 is sent as template_id "2", as the assertion below requires.
        pager.setCurrentItem(1);
        export.findViewById(R.id.export_button).performClick();
        Intent open = shadowOf(export).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("template_id"));

        Activity pdf = Robolectric.buildActivity(PDFActivity.class, open).setup().get();
        WebView webView = pdf.findViewById(R.id.pdf_webview);
        // String.valueOf turns a URL not yet loaded into "null", so the check cannot throw before
        // the first load.
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).endsWith("-vi.html"));
        String page = fetch(shadowOf(webView).getLastLoadedUrl());
        // The fetched page must hold the chosen template's name, the candidate's name and the
        // escaped heading text.
        assertTrue(page.contains("Modern") && page.contains("Nguyen Van An") && page.contains("H\u1ed3 s\u01a1 xin vi\u1ec7c"));

        // The language menu reloads the CV in the other language, so the loaded URL changes from
        // -vi to -en.
        assertTrue(shadowOf(pdf).clickMenuItem(R.id.pdf_menu_language));
        waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).endsWith("-en.html"));
        assertTrue(fetch(shadowOf(webView).getLastLoadedUrl()).contains("Curriculum vitae"));
        // The language preference is cleared so the later tests in this class do not start in the
        // Vietnamese interface.
        context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE).edit().clear().commit();

        // The English URL now loaded is what the download, share and mail actions must all carry.
        String cvUrl = shadowOf(webView).getLastLoadedUrl();
        shadowOf(pdf).clickMenuItem(R.id.pdf_menu_download);
        Intent download = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(cvUrl, download.getDataString());
        shadowOf(pdf).clickMenuItem(R.id.pdf_menu_share_cv);
        Intent facebook = shadowOf(pdf).getNextStartedActivity();
        // Sharing targets one fixed app package and passes the CV URL as EXTRA_TEXT.
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(cvUrl, facebook.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(pdf).clickMenuItem(R.id.pdf_menu_main);
        // Polls createCvPdf for template 2 in Vietnamese until the server reports it as the main
        // template. Any exception becomes an AssertionError, which ends waitUntil at once instead
        // of waiting for the timeout.
        waitUntil(() -> {
            try {
                return new JSONObject(new CandidateApiClient(context).createCvPdf("2", "vi")).getJSONObject("data").getBoolean("is_main_template");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        shadowOf(pdf).clickMenuItem(R.id.pdf_menu_share_url);
        // The share dialog is the latest one shown, and its positive button sends the typed
        // address.
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.share_cv_email)).setText("hr@company.example");
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stub server records outgoing mail per address, and the mail must contain the CV URL.
        waitUntil(() -> server.lastMailTo("hr@company.example").contains(cvUrl));

        // The up arrow finishes the PDF activity instead of navigating elsewhere.
        HomeEntriesTest.tapUpArrow(pdf);
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void viewersOfTheProfileArePagedNewestFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        // Five employer views are recorded in this order, and newest first means the last one
        // recorded is listed on top.
        for (String id : new String[]{"101", "102", "103", "104", "105"}) {
            server.employerViewedProfile("demo@example.com", id);
        }
        Activity activity = Robolectric.buildActivity(CompanyViewCVActivity.class).setup().get();
        ProfileTestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.cv_company_list);
        // 3 on the first page, 2 on the second (asked for when the list end shows), then the footer row
        waitUntil(() -> {
            // Measuring and laying out on each poll makes the RecyclerView create rows, since
            // Robolectric lays out no views on its own.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Six is the three rows of the first page, the two of the second and the footer row.
            return list.getAdapter().getItemCount() == 6;
        });
        // A final layout after the last adapter change makes sure view holders exist for positions
        // 0 and 4.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_company_name);
        TextView last = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cv_company_name);
        // Position 0 is the newest viewer and position 4 the oldest; position 5 is the footer.
        assertEquals("Blue Media", first.getText().toString());
        assertEquals("Saigon Tech", last.getText().toString());
    }

    @Test
    public void pickedVideoIsUploadedAndShownAsTheCandidatesVideo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        File video = File.createTempFile("clip", ".mp4");
        // The bytes are not a real video, because the test only checks that they come back
        // unchanged.
        byte[] bytes = "not really a video, but bytes to keep".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);
        Intent pick = new Intent(context, UploadVideoActivity.class).setData(Uri.fromFile(video));
        Activity upload = Robolectric.buildActivity(UploadVideoActivity.class, pick).setup().get();
        // The done menu item starts the upload, and the activity finishes with RESULT_OK when it
        // completes.
        shadowOf(upload).clickMenuItem(R.id.doneMenuButton);
        waitUntil(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        String url = User.getLocalUser(context).getVideo_upload();
        // The URL stored on the local user must serve exactly the bytes written to the file.
        assertArrayEquals(bytes, fetch(url).getBytes(StandardCharsets.UTF_8));

        VideoGuideActivity guide = Robolectric.buildActivity(VideoGuideActivity.class).setup().get();
        TextView exampleTitle = guide.findViewById(R.id.video_guide_title);
        // A non-empty title shows the guide's data has loaded before the player source is read.
        waitUntil(() -> exampleTitle.getText().length() > 0);
        EasyVideoPlayerV2 player = guide.findViewById(R.id.video_guide_player);
        assertEquals(url, String.valueOf(player.getSource()));
    }

    @Test
    public void recordingCountsTheSecondsAndHandsBackTheVideo() {
        // the device: a back and a front camera with a recording profile
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 is the back camera and id 1 the front one.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // A single 720p profile (1280x720, 30 fps, H.264 with AAC in MPEG-4) is registered for
        // camera 0.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_720P,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        // The permissions are granted up front so the activity records without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        View record = camera.findViewById(R.id.camera_record);
        record.performClick();
        // idleFor moves the clock 3.5 seconds, so the timer has ticked three whole seconds and
        // shows "03 s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(((TextView) camera.findViewById(R.id.camera_timer)).getText().toString().endsWith(": 03 s"));

        // The second tap stops recording and sets the result at once, with no idling needed.
        record.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(shadowOf(camera).getResultIntent().getData().getPath().endsWith(".mp4"));
        // A missing camera_type extra reads as -1 and fails, and the test expects the front
        // camera.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, shadowOf(camera).getResultIntent().getIntExtra("camera_type", -1));
    }

    @Test
    public void previewShowsTheProfileAndKeepsANewAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        Activity preview = Robolectric.buildActivity(PreviewProfileActivity.class).setup().get();
        // The preview shows the signed-in candidate's stored profile as soon as setup returns.
        assertEquals("Nguyen Van An", ((TextView) preview.findViewById(R.id.tvName)).getText().toString());
        assertEquals("0901234567", ((TextView) preview.findViewById(R.id.tvTel)).getText().toString());
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.rcvCategory)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) preview.findViewById(R.id.rcvPlace)).getAdapter().getItemCount());
        // The education section is hidden because the signed-in profile has no education.
        assertEquals(View.GONE, preview.findViewById(R.id.layoutEducation).getVisibility());

        Intent picker = new Intent(Autocomplete.ACTION);
        // Request code 4 must be the one the preview handles for the place picker, or the result
        // below is ignored.
        preview.startActivityForResult(picker, 4);
        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_ADDRESS, "5 Hang Bai, Ha Noi").putExtra(Autocomplete.EXTRA_LAT, 21.02).putExtra(Autocomplete.EXTRA_LNG, 105.85));
        // The address shows up first on the local user and is then checked on the server, latitude
        // included.
        waitUntil(() -> "5 Hang Bai, Ha Noi".equals(User.getLocalUser(context).getCurrent_address()));
        assertEquals("5 Hang Bai, Ha Noi", ProfileTestSupport.serverProfile(context).getString("current_address"));
        // The server stores the latitude as the string "21.02".
        assertEquals("21.02", ProfileTestSupport.serverProfile(context).getString("current_geo_lat"));

        File picture = File.createTempFile("face", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        // Request code 2000 is the one for a picked gallery image, and the answer carries the file
        // URI as its data.
        preview.startActivityForResult(gallery, 2000);
        shadowOf(preview).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Once uploaded, the avatar points under /uploads/, and the local user and the server must
        // agree on it.
        waitUntil(() -> User.getLocalUser(context).getAvatar().contains("/uploads/"));
        assertEquals(User.getLocalUser(context).getAvatar(), ProfileTestSupport.serverProfile(context).getString("avatar"));
    }
}
