/*
 * Builds and sends the candidate app's backend requests: most public methods pack named string
 * pairs, usually starting with the cached candidate id, and hand them to postRequest,
 * multipartRequest or fetchWithSignature. A constructor resolves the device token, the candidate
 * id and one FormRequest that carries the hope-token header. That FormRequest is shared mutable
 * state, so postRequest and fetchWithSignature are synchronized and clear its params before each
 * use. postRequest adds the language, app version and device token and prefixes the path with
 * getServerUrl, while uploads build a fresh MultipartRequest per call. The tracking and
 * apply-and-track helpers start their own threads for follow-up posts, and the device-info helpers
 * return an empty string or null instead of throwing.
 */
package vn.ca.hope.candidate.base;

import app.profile.fragments.AppEventUtils;
import app.profile.fragments.CropShapeUtils;
import tracking.EventTracker;
import storage.FileStorage;
import network.http.FormRequest;
import network.http.MultipartRequest;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import vn.ca.hope.candidate.objects.User;

/**
 * Candidate API client
 */
public final class CandidateApiClient {
    /**
     * Read once in every constructor from EventTracker and appended as device_token by
     * postRequest, multipartRequest and fetchWithSignature, so a token that changes later is not
     * picked up by an existing client.
     */
    private String deviceToken = "";
    /**
     * Stays "" when no id can be resolved, and most methods still send that empty value as
     * candidate_id. It is package-private, and the anonymous Runnable in postTrackingInfo reads it
     * when it runs rather than when it is created.
     */
    String candidateId = "";
    /**
     * Used for shared preferences, the package manager, FileStorage reads and EventTracker.
     * getDisplayMetrics also casts it to Activity, so screen-size fields are only sent when an
     * Activity was passed in.
     */
    Context context;
    /**
     * One instance per client, reused by every postRequest and fetchWithSignature call. Its params
     * are cleared and replaced on each call, which is why those two methods are synchronized on
     * this client.
     */
    private FormRequest apiClient;
    /**
     * Set only when User.getLocalUser is reached. The Boolean constructor skips that call when the
     * stored id file is non-empty, leaving this null, and restoreRoom depends on it being set.
     */
    private User localUser = null;

    /**
     * Creates a client with the given request timeout
     */
    public CandidateApiClient(Context context, int timeout) {
        // Set context
        this.context = context;
        // The device token is captured here. This constructor differs from the one-argument
        // constructor only in the timeout it sets on the FormRequest.
        this.deviceToken = EventTracker.getDeviceToken(context);

        // Try get candidate id
        try {
            // Get current candidate id
            this.localUser = User.getLocalUser(context);
            // A null local user leaves candidateId at "". Any exception from the lookup is
            // swallowed, so construction never fails because no user is stored.
            if (this.localUser != null) {
                this.candidateId = this.localUser.getCandidate_id();
            }
        } catch (Exception e) {
            // do nothing
        }

        // Get api client
        this.apiClient = new FormRequest();
        // Only this constructor sets a timeout. The other two leave FormRequest with whatever
        // default it has.
        this.apiClient.setTimeout(timeout);
        // The hope token is read once and attached as a header, so every request through this
        // FormRequest carries the value current at construction time.
        this.apiClient.addHeader("hope-token", EventTracker.getHopeToken(context));
    }

    /**
     * The server's address: the system property hope.server.url when it is set, else the address
     * the app was built with. Requests go to this address followed by their path.
     */
    public static String getServerUrl() {
        // The result is concatenated directly with each request path, with no separator added. A
        // base ending in "/" plus "api/job-ref/get" gives exactly one slash between them, so a
        // value set through the property should keep the trailing slash.
        return System.getProperty("hope.server.url", "https://admin.candidate.example/");
    }

    /* Default constructor */
    public CandidateApiClient(Context context) {
        // Set context
        this.context = context;
        // Reads the device token the same way the timeout constructor does, so both constructors
        // resolve identical state apart from the timeout.
        this.deviceToken = EventTracker.getDeviceToken(context);

        // Try get candidate id
        try {
            // Get current candidate id
            this.localUser = User.getLocalUser(context);
            if (this.localUser != null) {
                this.candidateId = this.localUser.getCandidate_id();
            }
        } catch (Exception e) {
            // do nothing
        }

        // Get api client
        this.apiClient = new FormRequest();
        // Attaches the same hope-token header as the other constructors. There is no setTimeout
        // call here.
        this.apiClient.addHeader("hope-token", EventTracker.getHopeToken(context));
    }

    /**
     * Creates a client that reads the candidate id from local storage first
     */
    public CandidateApiClient(Context context, Boolean isUseLocalCache) {
        // Set context
        this.context = context;

        // Get device token
        this.deviceToken = EventTracker.getDeviceToken(context);

        // One try block covers both the file read and the fallback. Any exception leaves
        // candidateId holding whatever was assigned before the throw, and localUser stays null if
        // the throw came before the lookup finished.
        try {
            // Get current candidate id, falling back to the local user
            this.candidateId = FileStorage.read(context, "hopetid.dat");
            // The fallback runs only when hopetid.dat yields an empty string. When the file holds
            // an id, User.getLocalUser is never called and localUser stays null.
            if (this.candidateId.equals("")) {
                this.localUser = User.getLocalUser(context);
                // If no local user exists, this call throws a NullPointerException, which the
                // catch swallows, so candidateId keeps the empty value read from the file.
                this.candidateId = this.localUser.getCandidate_id();
                // Stores the recovered id through EventTracker so the id does not have to be
                // resolved again from the user object.
                EventTracker.saveCandidateId(context, this.candidateId);
            }
        } catch (Exception e) {
            // Do nothing
        }

        // Get api client
        this.apiClient = new FormRequest();
        this.apiClient.addHeader("hope-token", EventTracker.getHopeToken(context));
    }

    /**
     * postComment
     */
    public final String postComment(String epid, String emailComment, String telComment, String nameComment, String content, String parent, String jobId) {
        // POST /api/comment/post-comment
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // candidate_id and ep_id are always added, while email, tel, name and content are added
        // only when non-empty. For example, a comment with content "ok" and a blank email sends
        // content but no email field.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("ep_id", epid));
        if (!TextUtils.isEmpty(emailComment)) {
            AppEventUtils.addPair("email", emailComment, params);
        }
        if (!TextUtils.isEmpty(telComment)) {
            AppEventUtils.addPair("tel", telComment, params);
        }
        if (!TextUtils.isEmpty(nameComment)) {
            AppEventUtils.addPair("name", nameComment, params);
        }
        if (!TextUtils.isEmpty(content)) {
            AppEventUtils.addPair("content", content, params);
        }
        // parent and job_id are added unconditionally, so a null or empty parent is still sent as
        // a pair.
        params.add(new Pair<>("parent", parent));
        params.add(new Pair<>("job_id", jobId));
        return this.postRequest("api/comment/post-comment", params);
    }

    /**
     * listComments
     */
    public final String listComments(String jobId) {
        // POST /api/comment/list-comment
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Hands the list, the candidate_id pair and the job_id key and value to
        // CropShapeUtils.addPairs, which builds the body for the list-comment path.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "job_id", jobId);
        return this.postRequest("api/comment/list-comment", params);
    }

    /**
     * Send in background
     */
    public final void sendInBackground(String urlToPing, ArrayList<Pair<String, String>> params) {
        // Runs JobLovePresenter on a new thread with this client, the params and the URL, so this
        // method returns before anything is sent. A failure to create or start the thread is
        // ignored.
        try {
            Thread t = new Thread(new JobLovePresenter(this, params, urlToPing));
            t.start();
        } catch (Exception ignore) {
            // Do nothing
        }
    }

    /**
     * postErrorLog
     */
    public final String postErrorLog(String errorName, String className, String methodName, String errorLine) {
        // POST /api/log/error
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // app_version is added here from getAppVersion. postRequest then appends its own
        // app_version from the same version code, so this request carries that key twice.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("os", "android"));
        params.add(new Pair<>("app_version", this.getAppVersion()));
        params.add(new Pair<>("error_name", errorName));
        params.add(new Pair<>("class_name", className));
        params.add(new Pair<>("method_name", methodName));
        // errorLine goes through AppEventUtils.addPair, while the other error fields are added
        // directly as pairs.
        AppEventUtils.addPair("error_line", errorLine, params);

        // Make post request
        return this.postRequest("api/log/error", params);
    }

    /**
     * markAllMessagesRead
     */
    public final String markAllMessagesRead() {
        // Get current user
        String currentUserId = FileStorage.read(this.context, "hopecms.dat");

        // POST /api/chat/read-all-message
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The user_id is read from hopecms.dat on every call rather than cached, so it reflects
        // whatever that file holds at the time of the call.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "user_id", currentUserId);

        // Make post request
        return this.postRequest("api/chat/read-all-message", params);
    }

    /**
     * markMessageRead
     */
    public final String markMessageRead(String userId, String roomId, String messageId) {
        // POST /api/chat/mark-read-message
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Unlike most methods here, this request carries no candidate_id. It relies only on the
        // caller-supplied userId, roomId and messageId.
        params.add(new Pair<>("user_id", userId));
        params.add(new Pair<>("room_id", roomId));
        AppEventUtils.addPair("message_id", messageId, params);

        // Make post request
        return this.postRequest("api/chat/mark-read-message", params);
    }

    /**
     * cancelApplication
     */
    public final String cancelApplication(String jobId) {
        // POST /api/candidate-ref/job-handle
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends the same fields, action value and path as withdrawApplication, so a job removed
        // through either method produces the same request.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        AppEventUtils.addPair("action", "remove-apply", params);

        // Make post request
        return this.postRequest("api/candidate-ref/job-handle", params);
    }

    /**
     * withdrawApplication
     */
    public final String withdrawApplication(String jobId) {
        // POST /api/candidate-ref/job-handle
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Shares the job-handle path with cancelApplication and uses action remove-apply.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        AppEventUtils.addPair("action", "remove-apply", params);

        // Make post request
        return this.postRequest("api/candidate-ref/job-handle", params);
    }

    /**
     * removeIntroducedJob
     */
    public final String removeIntroducedJob(String jobId) {
        // POST /api/candidate-ref/job-handle-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Uses job-handle-new rather than job-handle, with action remove-introduce, to drop a job
        // from the introduced list.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        AppEventUtils.addPair("action", "remove-introduce", params);

        // Make post request
        return this.postRequest("api/candidate-ref/job-handle-new", params);
    }

    /**
     * listHobbies
     */
    public final String listHobbies() {
        // POST /api/candidate-ref/list-hobby
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Only candidate_id is sent. postRequest adds the language, version and token fields.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/list-hobby", params);
    }


    /**
     * sendFeedback
     */
    public final String sendFeedback(String title,String content) {
        // POST /api/candidate-ref/candidate-feedback
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // title is added directly, while content goes through AppEventUtils.addPair.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("title",title));
        AppEventUtils.addPair("content", content, params);

        // Make post request
        return this.postRequest("api/candidate-ref/candidate-feedback", params);
    }


    /**
     * getEmployer
     */
    public final String getEmployer(String employerId,String jobId) {
        // POST /api/employer-ref/get
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // job_id is added through AppEventUtils.addPair after employer_id, so the employer lookup
        // is sent together with the job it was opened from.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("employer_id",employerId));
        AppEventUtils.addPair("job_id", jobId, params);
        // Make post request
        return this.postRequest("api/employer-ref/get", params);
    }

    /**
     * Sends hobby_id_array unchanged under the key "data". Any list formatting has to be done by
     * the caller before this call.
     */
    public final String postHobbies(String hobby_id_array) {
        // POST /api/candidate-ref/post-hobby
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "data", hobby_id_array);

        // Make post request
        return this.postRequest("api/candidate-ref/post-hobby", params);
    }

    /**
     * Posts only the candidate id to fetch the degree types.
     */
    public final String getDegreeTypes() {
        // POST /api/candidate-ref/get-degree-type
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-degree-type", params);
    }
    /**
     * listJobStats
     */
    public final String listJobStats() {
        // POST /api/candidate-ref/list-job-stat
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts only the candidate id, for the per-candidate job statistics.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/list-job-stat", params);
    }


    /**
     * listFollowedEmployers
     */
    public final String listFollowedEmployers(int page) {
        // POST /api/candidate-ref/list-employer-follow-basic
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // The int page is turned into text by string concatenation. For example, page 3 becomes
        // "3".
        params.add(new Pair<>("page", "" + page));

        // Make post request
        return this.postRequest("api/candidate-ref/list-employer-follow-basic", params);
    }

    /**
     * listEmployerViewProfile By Candidate ID
     */
    public final String listEmployerViewProfile(String page) {
        // POST /api/candidate-ref/list-employer-view-profile
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // page is already a string and is sent as given, ahead of candidate_id.
        params.add(new Pair<>("page", page));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/list-employer-view-profile", params);
    }

    /**
     * getJobCategories from job market
     */
    public final String getJobCategories() {
        // POST /api/candidate-ref/get-job-category
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts only the candidate id to get-job-category, with no group filter.
        // getJobCategoriesGroup1 adds group=1 to the same path.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-job-category", params);
    }

    /**
     * getJobCategoriesOnboarding
     */
    public final String getJobCategoriesOnboarding() {
        // POST /api/candidate-ref/get-job-category-onboarding
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Uses the onboarding variant of the category list path.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-job-category-onboarding", params);
    }

    /**
     * listSuggestedJobs By Candidate ID
     */
    public final String listSuggestedJobs(int page) {
        // POST /api/candidate-ref/list-suggest-job
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // String.valueOf gives the decimal form of page. For example, 0 becomes "0".
        params.add(new Pair<>("page", String.valueOf(page)));

        // Make post request
        return this.postRequest("api/candidate-ref/list-suggest-job", params);
    }

    /**
     * shareJobWithFriends
     */
    public final String shareJobWithFriends(String jobId, List<String> listFriendId, String contest) {
        // POST /api/candidate-ref/share-job-for-friend
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // candidate_id and job_id come first, followed by contest and then the joined friend ids.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        AppEventUtils.addPair("contest", contest, params);
        // Builds a comma-separated id string. For example, ["12","34","56"] becomes "12,34,56",
        // and an empty list sends an empty string.
        String dataListFriendId = "";
        for (int i = 0; i < listFriendId.size(); i++) {
            dataListFriendId = dataListFriendId + listFriendId.get(i);
            // The comma is appended only after items other than the last, so the joined string
            // never ends with a comma.
            if (i < listFriendId.size() - 1) {
                dataListFriendId += ",";
            }
        }
        AppEventUtils.addPair("friend_candidate_id", dataListFriendId, params);

        // Make post request
        return this.postRequest("api/candidate-ref/share-job-for-friend", params);
    }

    /**
     * shareAppWithFriends
     */
    public final String shareAppWithFriends(List<String> listFriendId) {
        // POST /api/candidate-ref/share-app-for-friend
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Shares the friend-id joining used by shareJobWithFriends but sends no job or contest.
        params.add(new Pair<>("candidate_id", this.candidateId));
        // Same joining as in shareJobWithFriends: ["7","8"] becomes "7,8", and an empty list gives
        // "".
        String dataListFriendId = "";
        for (int i = 0; i < listFriendId.size(); i++) {
            dataListFriendId = dataListFriendId + listFriendId.get(i);
            if (i < listFriendId.size() - 1) {
                dataListFriendId += ",";
            }
        }
        AppEventUtils.addPair("friend_candidate_id", dataListFriendId, params);

        // Make post request
        return this.postRequest("api/candidate-ref/share-app-for-friend", params);
    }

    /**
     * checkFacebookLogin
     */
    public final String checkFacebookLogin() {
        // POST /api/candidate-ref/check-fb-login
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // Posts the candidate id to check-fb-login.
        postParams.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/check-fb-login", postParams);
    }

    /**
     * searchEmployers
     */
    public final String searchEmployers(String keyword) {
        // POST /api/employer-ref/search
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The result count is fixed at "20" here. searchEmployersNotFollowed lets the caller
        // choose it.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("keyword", keyword));
        AppEventUtils.addPair("count", "20", params);

        // Make post request
        return this.postRequest("api/employer-ref/search", params);
    }

    /**
     * searchUniversities
     */
    public final String searchUniversities(String keyword) {
        // POST /api/candidate-ref/search-university
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // University search asks for up to "30" results, a fixed value unlike the employer
        // searches.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("keyword", keyword));
        AppEventUtils.addPair("count", "30", params);

        // Make post request
        return this.postRequest("api/candidate-ref/search-university", params);
    }

    /**
     * searchEmployersNotFollowed
     */
    public final String searchEmployersNotFollowed(String keyword, String count) {
        // POST /api/employer-ref/search-no-follow
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("keyword", keyword));
        // count is sent as the caller's string, so the caller sets the page size for employers not
        // yet followed.
        AppEventUtils.addPair("count", count, params);

        // Make post request
        return this.postRequest("api/employer-ref/search-no-follow", params);
    }

    /**
     * unfollowEmployer
     */
    public final String unfollowEmployer(String employerId) {
        // POST /api/candidate-ref/unfollow-employer
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends the candidate and employer ids to unfollow-employer, the same path and fields
        // removeFollowedEmployer uses.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "employer_id", employerId);

        // Make post request
        return this.postRequest("api/candidate-ref/unfollow-employer", params);
    }

    /**
     * listFacebookFriends
     */
    public final String listFacebookFriends() {
        // POST /api/candidate-ref/list-fb-friend
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts the candidate id to list-fb-friend.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/list-fb-friend", params);
    }

    /**
     * listJobPositions
     */
    public final String listJobPositions() {
        // POST /api/candidate-ref/list-job-position
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts only the candidate id for the list of job positions.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/list-job-position", params);
    }

    /**
     * postJobPosition
     */
    public final String postJobPosition(String jobPositionId, String jobPositionName) {
        // POST /api/candidate-ref/post-job-position
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends both the position id and its name, and the name goes through
        // AppEventUtils.addPair.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_position_id", jobPositionId));
        AppEventUtils.addPair("job_position_name", jobPositionName, params);

        // Make post request
        return this.postRequest("/api/candidate-ref/post-job-position", params);
    }

    /**
     * logJobHit
     */
    public final String logJobHit(String jobId) {
        // POST /api/job-ref/log-job-hit
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // Reports that the job was viewed, using the same pair-building helper as getJob.
        CropShapeUtils.addPairs(postParams, new Pair<>("candidate_id", this.candidateId), "job_id", jobId);

        // Make post request
        return this.postRequest("api/job-ref/log-job-hit", postParams);
    }
    /**
     * getJob
     */
    public final String getJob(String jobId) {
        // POST /api/job-ref/get
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // This path is also used by getJobBeforeLoginDetail and getJobFromSearch, which send extra
        // fields to the same path.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "job_id", jobId);

        // Make post request
        return this.postRequest("api/job-ref/get", params);
    }

    /**
     * getJob before login
     */
    public final String getJobBeforeLoginDetail(String jobId) {
        // POST /api/job-ref/get
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        // type "before_login" is the only difference from getJob, and it tells the shared get path
        // which variant was requested.
        AppEventUtils.addPair("type", "before_login", params);

        // Make post request
        return this.postRequest("api/job-ref/get", params);
    }



    /**
     * getJobCategoriesByRole
     */
    public final String getJobCategoriesByRole(String jobRole) {
        // POST /api/candidate-ref/get-job-category-by-job-role
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The role text is sent under the key "txt", before candidate_id.
        params.add(new Pair<>("txt", jobRole));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-job-category-by-job-role", params);
    }


    /**
     * getJobCategoriesGroup1
     */
    public final String getJobCategoriesGroup1() {
        // POST /api/candidate-ref/get-job-category
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The group filter travels in the URL query string as "?group=1", while candidate_id stays
        // in the posted body.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-job-category?group=1", params);
    }


    /**
     * putJobCategories
     */
    public final String putJobCategories(String jobCategories, String experimentDuration) {
        // POST /api/candidate-ref/put-candidate-job-category
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // Sends the category ids as given, plus the experience duration added through
        // AppEventUtils.addPair.
        postParams.add(new Pair<>("candidate_id", this.candidateId));
        postParams.add(new Pair<>("job_category_ids", jobCategories));
        AppEventUtils.addPair("experiment_duration", experimentDuration, postParams);

        // Make post request
        return this.postRequest("api/candidate-ref/put-candidate-job-category", postParams);
    }

    /**
     * putJobCategoryOnboarding
     */
    public final String putJobCategoryOnboarding(String job_category_ids) {
        // POST /api/candidate-ref/put-candidate-job-category-onboarding
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // Stores onboarding category ids. putInternCategory posts to the same path with an
        // intern_category key instead.
        CropShapeUtils.addPairs(postParams, new Pair<>("candidate_id", this.candidateId), "job_category_ids", job_category_ids);

        // Make post request
        return this.postRequest("api/candidate-ref/put-candidate-job-category-onboarding", postParams);
    }


    /**
     * update
     */
    public final String updateCandidateProfile(ArrayList<Pair<String, String>> updateParams) {
        // POST /api/candidate-crud/update
        updateParams.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-crud/update", updateParams);
    }

    /**
     * completeGarreZa
     */
    public final String completeGarreZa() {
        // POST /api/candidate-crud/update-complete-pre-profile
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts only candidate_id to update-complete-pre-profile.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-crud/update-complete-pre-profile", params);
    }

    /**
     * read
     */
    public final String readCandidateProfile() {
        // POST /api/candidate-crud/read
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // Reads the full profile for the cached candidate id.
        postParams.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-crud/read", postParams);
    }

    /**
     * postTrackingInfo
     */
    public final void postTrackingInfo(final String action, final ArrayList<Pair<String, String>> params) {
        // Thread creation is wrapped in its own try, so a failure to start tracking never reaches
        // the caller. The method returns before the post is made.
        try {
            // Runs on its own thread and calls postRequest on this instance. That shares this
            // client's FormRequest with the caller's requests, which postRequest serializes.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every exception inside the worker, including failures while collecting
                    // device details, is swallowed, so a tracking failure is silent.
                    try {
                        // Begin with POST request
                        params.add(new Pair<>("action_type", action));

                        // Add device info
                        params.add(new Pair<>("candidate_id", candidateId));
                        params.add(new Pair<>("device_name", Build.MODEL));
                        // This is the locale's display name, such as "English" for an English
                        // locale, not a code like "en". It differs from the lang field that
                        // postRequest adds.
                        params.add(new Pair<>("content_language", getContentLanguage()));
                        // Formatted as a signed hours:minutes string by getTimezoneOffset, for
                        // example "+07:00".
                        params.add(new Pair<>("timezone", getTimezoneOffset()));
                        params.add(new Pair<>("os_name", "android"));
                        params.add(new Pair<>("os_version", getOsVersion()));
                        // May be an empty string when the advertising id cannot be obtained. The
                        // field is still sent.
                        params.add(new Pair<>("advertising_id", getAdvertisingId()));
                        params.add(new Pair<>("app_version", getAppVersion()));
                        // Null whenever context is not an Activity, in which case both screen-size
                        // fields are omitted.
                        DisplayMetrics metrics = getDisplayMetrics();
                        if (metrics != null) {
                            params.add(new Pair<>("screen_size_width", metrics.widthPixels + ""));
                            params.add(new Pair<>("screen_size_height", metrics.heightPixels + ""));
                        }

                        // The response is discarded. Because the call goes through postRequest,
                        // the request also gets lang, app_version and device_token.
                        postRequest("api/tracking/post-tracking-info", params);
                    } catch (Exception ignore) {
                        // Do nothing
                    }
                }
            });
            // Tracking runs on its own thread, so the caller continues while postRequest waits on
            // this client's lock.
            t.start();
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Fetches the search options for the cached candidate id.
     */
    public final String getSearchOptions() {
        // POST /api/candidate-ref/get-search-option
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-search-option", params);
    }

    /**
     * getRelatedJobs
     */
    public final String getRelatedJobs(String jobId, String fromPage) {
        // POST /api/job-ref/get-job-relate
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // Sends the job id and, through AppEventUtils.addPair, the page the job was opened from.
        postParams.add(new Pair<>("candidate_id", this.candidateId));
        postParams.add(new Pair<>("job_id", jobId));
        AppEventUtils.addPair("page", fromPage, postParams);

        // Make post request
        return this.postRequest("api/job-ref/get-job-relate", postParams);
    }

    /**
     * getSlides
     */
    public final String getSlides() {
        // POST /api/candidate-ref/get-slide-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Requests slides from the get-slide-new path.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-slide-new", params);
    }

    /**
     * searchJobs
     */
    public final String searchJobsNew(String keyword, String salary, String sortBy, int page, String place) {
        // POST /api/candidate-ref/search-job-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // sortBy is sent under "search_type", and the int page is converted with String.valueOf.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("keyword", keyword));
        params.add(new Pair<>("place", place));
        params.add(new Pair<>("salary", salary));
        params.add(new Pair<>("search_type", sortBy));
        params.add(new Pair<>("page", String.valueOf(page)));

        // Make post request
        return this.postRequest("api/candidate-ref/search-job-new", params);
    }

    /**
     * searchJobs
     */
    public final String searchJobs(String keyword, String place, String category, String salary, String level, String sortBy, int page) {
        // POST /api/candidate-ref/search-job
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("keyword", keyword));
        // Here the place is sent under "location" and level under "distance". searchJobsNew uses
        // the key "place" instead.
        params.add(new Pair<>("location", place));
        params.add(new Pair<>("category", category));
        params.add(new Pair<>("salary", salary));
        // The parameter named level is the one the backend receives as distance.
        params.add(new Pair<>("distance", level));
        params.add(new Pair<>("search_type", sortBy));
        params.add(new Pair<>("page", String.valueOf(page)));

        // Make post request
        return this.postRequest("api/candidate-ref/search-job", params);
    }

    /**
     * getContests
     */
    public final String getContests() {
        // POST /api/contest/get-contest-new
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // Fetches contests from get-contest-new using only the candidate id.
        postParams.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/contest/get-contest-new", postParams);
    }

    /**
     * getContestJobs
     */
    public final String getContestJobs(String contest, int page) {
        // POST /api/contest/get-contest-job
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // contest and page select which page of a contest's job list is returned. page 2 is sent
        // as "2".
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("contest", contest));
        params.add(new Pair<>("page", String.valueOf(page)));

        // Make post request
        return this.postRequest("api/contest/get-contest-job", params);
    }

    /**
     * getJobFromSearch
     */
    public final String getJobFromSearch(String jobId, String keyword, String place) {
        // POST /api/job-ref/get
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        postParams.add(new Pair<>("candidate_id", this.candidateId));
        postParams.add(new Pair<>("job_id", jobId));
        // The keyword is sent as search_id and place as search_index, so the shared get path can
        // tell the job was opened from search results.
        postParams.add(new Pair<>("search_id", keyword));
        postParams.add(new Pair<>("search_index", place));

        // Make post request
        return this.postRequest("api/job-ref/get", postParams);
    }

    /**
     * getJobBeforeLogin
     */
    public final String getJobBeforeLogin() {
        // POST /api/job-ref/get-job-before-login
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // No candidate_id is sent. This request identifies the device only through model,
        // language, timezone, OS and advertising id, plus what postRequest appends.
        postParams.add(new Pair<>("device_name", Build.MODEL));
        postParams.add(new Pair<>("content_language", getContentLanguage()));
        postParams.add(new Pair<>("timezone", getTimezoneOffset()));
        postParams.add(new Pair<>("os_name", "android"));
        postParams.add(new Pair<>("os_version", getOsVersion()));
        postParams.add(new Pair<>("advertising_id", getAdvertisingId()));

        // Screen size is included only when the context is an Activity and getDisplayMetrics
        // succeeds.
        DisplayMetrics metrics = getDisplayMetrics();
        if (metrics != null) {
            postParams.add(new Pair<>("screen_size_width", metrics.widthPixels + ""));
            postParams.add(new Pair<>("screen_size_height", metrics.heightPixels + ""));
        }

        // Make post request
        return this.postRequest("api/job-ref/get-job-before-login", postParams);
    }

    /**
     * candidateRefJobHandle
     */
    public final String candidateRefJobHandle(String jobId, String code) {
        // POST /api/candidate-ref/job-handle-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The action code is caller-supplied and passed to job-handle-new unchanged.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        AppEventUtils.addPair("action", code, params);

        // Make post request
        return this.postRequest("api/candidate-ref/job-handle-new", params);
    }

    /**
     * applyToJob
     */
    public final String applyToJob(String jobId, String employerId, String jobAction) {
        // POST /api/candidate-ref/job-handle-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // jobAction is passed through unchanged. submitJobDecision calls this with "apply",
        // "ignore", "love" or any other decision string.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        params.add(new Pair<>("employer_id", employerId));
        params.add(new Pair<>("action", jobAction));

        // Add tracking source to params
        String recordedSource = new EventTracker(this.context).getSource();
        // source is attached only for the "apply" action and only when a source was recorded. A
        // "love" action never carries source even if one exists.
        if ("apply".equals(jobAction) && !TextUtils.isEmpty(recordedSource)) {
            AppEventUtils.addPair("source", recordedSource, params);
        }

        // The same device fields as getJobBeforeLogin are sent with every job action.
        params.add(new Pair<>("device_name", Build.MODEL));
        params.add(new Pair<>("content_language", getContentLanguage()));
        params.add(new Pair<>("timezone", getTimezoneOffset()));
        params.add(new Pair<>("os_name", "android"));
        params.add(new Pair<>("os_version", getOsVersion()));
        params.add(new Pair<>("advertising_id", getAdvertisingId()));
        // Adds app_version and enb_verify "1" through the shared helper. postRequest later appends
        // another app_version.
        CropShapeUtils.addPairs(params, new Pair<>("app_version", this.getAppVersion()), "enb_verify", "1");

        // Make post request
        return this.postRequest("api/candidate-ref/job-handle-new", params);
    }

    /**
     * listUploadedFiles
     */
    public final String listUploadedFiles() {
        // POST /api/candidate-ref/list-uploaded-file
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Lists the candidate's uploaded files.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/list-uploaded-file", params);
    }

    /**
     * listPlaces
     */
    public final String listPlaces() {
        // POST /api/candidate-ref/list-place
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts the candidate id to list-place.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/list-place", params);
    }

    /**
     * shareCvByEmail
     */
    public final String shareCvByEmail(String email, String cvId) {
        // POST /api/candidate-ref/share-cv-by-email
        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        postParams.add(new Pair<>("candidate_id", this.candidateId));
        // The cvId parameter is sent under the key cv_url.
        postParams.add(new Pair<>("cv_url", cvId));
        AppEventUtils.addPair("email", email, postParams);

        // Make post request
        return this.postRequest("api/candidate-ref/share-cv-by-email", postParams);
    }


    /**
     * checkFirebasePhoneAllowed
     */
    public final String checkFirebasePhoneAllowed() {
        // POST /api/candidate-verify/check-allow-firebase-phone
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Asks whether phone verification through Firebase is allowed for this candidate.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-verify/check-allow-firebase-phone", params);
    }

    /**
     * verifyPhone
     */
    public final String verifyPhone(String code, String phone) {
        // POST /api/candidate-ref/verify-phone
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // The verification code is sent as authorization_code, and phone is added after it through
        // AppEventUtils.addPair.
        params.add(new Pair<>("authorization_code", code));
        AppEventUtils.addPair("phone", phone, params);

        // Make post request
        return this.postRequest("api/candidate-ref/verify-phone", params);
    }

    /**
     * getJobTypes
     */
    public final String getJobTypes() {
        // POST /api/candidate-ref/get-job-type
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Requests the job types for the cached candidate id.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-job-type", params);
    }

    /**
     * getCvTemplates
     */
    public final String getCvTemplates() {
        // POST /api/candidate-ref/get-cv-template
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Fetches the CV templates available to the candidate.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-cv-template", params);
    }

    /**
     * getJobLanguages
     */
    public final String getJobLanguages() {
        // POST /api/candidate-ref/get-job-language
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Requests job languages with only the candidate id.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-job-language", params);
    }

    /**
     * updateJobType
     */
    public final String updateJobType(String oldJobTypes, String newJobTypes, String oldJobPosition, String newJobPosition) {
        // POST /api/candidate-crud/update
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // Key mapping: oldJobTypes goes to job_type_id, newJobTypes to job_type, newJobPosition to
        // job_position and oldJobPosition to job_position_id. Swapping the arguments swaps the
        // stored values.
        params.add(new Pair<>("job_type_id", oldJobTypes));
        params.add(new Pair<>("job_type", newJobTypes));
        params.add(new Pair<>("job_position", newJobPosition));
        AppEventUtils.addPair("job_position_id", oldJobPosition, params);

        // Make post request
        return this.postRequest("api/candidate-crud/update", params);
    }

    /**
     * updateParttimeType
     */
    public final String updateParttimeType(String workingType, String workingShift) {
        // POST /api/candidate-crud/update
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // Shift and type both go to candidate-crud/update, with parttime_type added through
        // AppEventUtils.addPair.
        params.add(new Pair<>("parttime_shift", workingShift));
        AppEventUtils.addPair("parttime_type", workingType, params);

        // Make post request
        return this.postRequest("api/candidate-crud/update", params);
    }

    /**
     * getDeletedRooms
     */
    public final String getDeletedRooms() {
        // Get current user
        String currentUserId = FileStorage.read(this.context, "hopecms.dat");

        // POST /api/chat/get-deleted-room
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The chat user id comes from hopecms.dat, as in the other chat-room methods.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "user_id", currentUserId);

        // Make post request
        return this.postRequest("api/chat/get-deleted-room", params);
    }

    /**
     * checkVersion
     */
    public final String checkVersion() {
        // POST /api/candidate-ref/check-version
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Checks the version through postRequest, which also supplies the app version code.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/check-version", params);
    }

    /**
     * pushIntroducedJob
     */
    public final String pushIntroducedJob() {
        // POST /api/candidate-ref/push-introduced-job
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts the candidate id to push-introduced-job.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/push-introduced-job", params);
    }


    /**
     * getFirstPriorityJob
     */
    public final String getFirstPriorityJob() {
        // POST /api/candidate-ref/get-first-priority-job
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Requests the first-priority job for the cached candidate.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-first-priority-job", params);
    }

    /**
     * getAds
     */
    public final String getAds() {
        // POST /api/ads/get-ads
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Fetches ads for the candidate id.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/ads/get-ads", params);
    }





    /**
     * getRoomInfo
     */
    public final String getRoomInfo() {
        // Get current user
        String currentUserId = FileStorage.read(this.context, "hopecms.dat");

        // POST /api/chat/get-room-info
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends the candidate id and the stored chat user id to get-room-info.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "user_id", currentUserId);

        // Make post request
        return this.postRequest("api/chat/get-room-info", params);
    }

    /**
     * restoreRoom
     */
    public final String restoreRoom(String roomId) {
        // POST /api/chat/candidate-restore-room
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Requires localUser to be loaded. A client built with the Boolean constructor whose id
        // came from hopecms-free storage leaves it null, and getChat_username then throws a
        // NullPointerException that this method does not catch.
        CropShapeUtils.addPairs(params, new Pair<>("user_id", this.localUser.getChat_username()), "room_id", roomId);

        // Make post request
        return this.postRequest("api/chat/candidate-restore-room", params);
    }

    /**
     * postEducation
     */
    public final String postEducation(String json) {
        // POST /api/candidate-ref/post-education
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends the education JSON under the key "json". postEducationData builds exactly the same
        // request.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "json", json);

        // Make post request
        return this.postRequest("api/candidate-ref/post-education", params);
    }

    /**
     * postEducationData
     */
    public final String postEducationData(String json) {
        // POST /api/candidate-ref/post-education
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Same key, value and path as postEducation.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "json", json);

        // Make post request
        return this.postRequest("api/candidate-ref/post-education", params);
    }

    /**
     * listJobsByAction
     */
    public final String listJobsByAction(String action, int page) {
        // POST /api/candidate-ref/list-job-by-action
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("action", action));
        // page is converted by string concatenation, so 1 becomes "1".
        params.add(new Pair<>("page", "" + page));

        // Make post request
        return this.postRequest("api/candidate-ref/list-job-by-action", params);
    }

    /**
     * getBrowseDetail
     */
    public final String getBrowseDetail(String code, String browseCount) {
        // POST /api/browse/detail
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // code is sent as list_code and browseCount as page, so the count the caller holds selects
        // the page.
        params.add(new Pair<>("list_code", code));
        AppEventUtils.addPair("page", browseCount, params);

        // Make post request
        return this.postRequest("api/browse/detail", params);
    }

    /**
     * shareJobByEmail
     */
    public final String shareJobByEmail(String jobId, String emailShareJob) {
        // POST /api/candidate-ref/share-job-by-email
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        // The email is added through AppEventUtils.addPair after the job id.
        AppEventUtils.addPair("email", emailShareJob, params);

        // Make post request
        return this.postRequest("api/candidate-ref/share-job-by-email", params);
    }

    /**
     * shareAppByEmail
     */
    public final String shareAppByEmail(String emailShareJob) {
        // POST /api/candidate-ref/share-app-by-email
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends the candidate id and the recipient email to share-app-by-email.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "email", emailShareJob);

        // Make post request
        return this.postRequest("api/candidate-ref/share-app-by-email", params);
    }

    /**
     * shareJobByEmailWithContest
     */
    public final String shareJobByEmailWithContest(String jobId, String emailShareJob, String contest) {
        // POST /api/candidate-ref/share-job-by-email
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        params.add(new Pair<>("email", emailShareJob));
        // contest is always added, even when null or empty. Otherwise the fields and path match
        // shareJobByEmail.
        params.add(new Pair<>("contest", contest));

        // Make post request
        return this.postRequest("api/candidate-ref/share-job-by-email", params);
    }

    /**
     * uploadCandidateFile
     */
    public final String uploadCandidateFile(Uri uri, String fileName, String description, String fileType) {
        // POST /api/candidate-ref/upload-file
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The file name is sent as title and the file type as upload_type, alongside a free-text
        // description.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("title", fileName));
        params.add(new Pair<>("description", description));
        params.add(new Pair<>("upload_type", fileType));

        // List files
        ArrayList<Pair<String, Uri>> files = new ArrayList<>();
        // The file part is named "candidatefile". multipartRequest reads the Uri through its own
        // MultipartRequest.
        files.add(new Pair<>("candidatefile", uri));

        // Make post request
        return this.multipartRequest("api/candidate-ref/upload-file", files, params);
    }

    /**
     * uploadVideoProfile
     */
    public final String uploadVideoProfile(Uri uri) {
        // POST /api/candidate-ref/upload-video-profile
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));

        // List files
        ArrayList<Pair<String, Uri>> files = new ArrayList<>();
        // The video goes under the part name video_profile.
        files.add(new Pair<>("video_profile", uri));

        // Make post requests
        return this.multipartRequest("api/candidate-ref/upload-video-profile", files, params);
    }

    /**
     * uploadAvatar
     */
    public final String uploadAvatar(Uri uri) {
        // POST /api/candidate-crud/update
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));

        // List files
        ArrayList<Pair<String, Uri>> files = new ArrayList<>();
        // The avatar is posted to candidate-crud/update, the same path the text profile updates
        // use, but as a multipart request with an avatar part.
        files.add(new Pair<>("avatar", uri));

        // Make post requests
        return this.multipartRequest("api/candidate-crud/update", files, params);
    }


    /**
     * followEmployerFromProfile
     */
    public final String followEmployerFromProfile(String employerId) {
        // POST /api/candidate-ref/follow-employer-in-profile
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Uses follow-employer-in-profile rather than follow-employer, with the same two fields.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "employer_id", employerId);

        // Make post request
        return this.postRequest("api/candidate-ref/follow-employer-in-profile", params);
    }

    /**
     * removeFollowedEmployer
     */
    public final String removeFollowedEmployer(String employerId) {
        // POST /api/candidate-ref/unfollow-employer
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Same path and fields as unfollowEmployer.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "employer_id", employerId);

        // Make post request
        return this.postRequest("api/candidate-ref/unfollow-employer", params);
    }

    /**
     * followEmployer
     */
    public final String followEmployer(String employerId) {
        // POST /api/candidate-ref/follow-employer
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts the candidate and employer ids to follow-employer.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "employer_id", employerId);

        // Make post request
        return this.postRequest("api/candidate-ref/follow-employer", params);
    }

    /**
     * postJobHistory
     */
    public final String postJobHistory(String jobJson) {
        // POST /api/candidate-ref/post-job-history
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The job JSON comes before candidate_id. postJobHistoryData builds the identical request.
        params.add(new Pair<>("json", jobJson));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/post-job-history", params);
    }

    /**
     * postJobHistoryData
     */
    public final String postJobHistoryData(String jobJson) {
        // POST /api/candidate-ref/post-job-history
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Same fields, order and path as postJobHistory.
        params.add(new Pair<>("json", jobJson));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/post-job-history", params);
    }

    /**
     * postSoftSkill
     */
    public final String postSoftSkill(String softSkillId, String softSkillName, String level) {
        // POST /api/candidate-ref/post-soft-skill
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Each soft skill is sent with its id, name and level as given.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("soft_skill_id", softSkillId));
        params.add(new Pair<>("soft_skill_name", softSkillName));
        params.add(new Pair<>("level", level));

        // Make post request
        return this.postRequest("api/candidate-ref/post-soft-skill", params);
    }

    /**
     * postJobCategories
     */
    public final String postJobCategories(String jobCategoryIds) {
        // POST /api/candidate-ref/post-job-category
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Category ids are sent as job_category_id_array, in whatever format the caller passes.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "job_category_id_array", jobCategoryIds);

        // Make post request
        return this.postRequest("api/candidate-ref/post-job-category", params);
    }

    /**
     * postLanguages
     */
    public final String postLanguages(String languageIds) {
        // POST /api/candidate-ref/post-language
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Language ids are sent as language_id_array, unchanged.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "language_id_array", languageIds);

        // Make post request
        return this.postRequest("api/candidate-ref/post-language", params);
    }

    /**
     * postJobPlaces
     */
    public final String postJobPlaces(String placeIds) {
        // POST /api/candidate-ref/post-job-place
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Place ids are sent as place_id_array, unchanged.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "place_id_array", placeIds);

        // Make post request
        return this.postRequest("api/candidate-ref/post-job-place", params);
    }

    /**
     * requestEmailCode
     */
    public final String requestEmailCode(String email) {
        // POST /api/candidate-verify/request-email-code
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // email is sent before candidate_id to request a verification code.
        params.add(new Pair<>("email", email));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-verify/request-email-code", params);
    }

    /**
     * verifyEmail
     */
    public final String verifyEmail(String email, String code) {
        // POST /api/candidate-verify/verify-email
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The email is added directly, then the candidate id and code go through the pair helper.
        params.add(new Pair<>("email", email));
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "code", code);

        // Make post request
        return this.postRequest("api/candidate-verify/verify-email", params);
    }

    /**
     * deleteUploadedFile
     */
    public final String deleteUploadedFile(String uploadedFileId) {
        // POST /api/candidate-ref/delete-uploaded-file
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The uploaded file id is sent as candidate_file_upload_id.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "candidate_file_upload_id", uploadedFileId);

        // Make post request
        return this.postRequest("api/candidate-ref/delete-uploaded-file", params);
    }

    /**
     * deleteJobHistory
     */
    public final String deleteJobHistory(String ids) {
        // POST /api/candidate-ref/delete-job-history
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // ids are sent as candidate_job_history_ids, in whatever format the caller joined them.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "candidate_job_history_ids", ids);

        // Make post request
        return this.postRequest("api/candidate-ref/delete-job-history", params);
    }

    /**
     * setMainCvTemplate
     */
    public final String setMainCvTemplate(String id) {
        // POST /api/candidate-ref/set-main-cv-template
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The template id is sent as cv_template_id.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "cv_template_id", id);

        // Make post request
        return this.postRequest("api/candidate-ref/set-main-cv-template", params);
    }

    /**
     * deleteEducation
     */
    public final String deleteEducation(String ids) {
        // POST /api/candidate-ref/delete-education
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // ids are sent as candidate_education_ids.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "candidate_education_ids", ids);

        // Make post request
        return this.postRequest("api/candidate-ref/delete-education", params);
    }

    /**
     * updateCurrentLocation
     */
    public final String updateCurrentLocation(Location location) {
        // POST /api/candidate-ref/update-current-lat-long
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // Coordinates are converted with String.valueOf(double). For example, latitude 10.5
        // becomes "10.5". The keys here are lat and long.
        params.add(new Pair<>("lat", String.valueOf(location.getLatitude())));
        params.add(new Pair<>("long", String.valueOf(location.getLongitude())));

        // Make post request
        return this.postRequest("api/candidate-ref/update-current-lat-long", params);
    }

    /**
     * addLocation
     */
    public final String addLocation(Location location) {
        // POST /api/candidate-ref/add-location
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // Uses geo_lat and geo_long, unlike updateCurrentLocation. A null Location makes these
        // calls throw before any request is sent.
        params.add(new Pair<>("geo_lat", String.valueOf(location.getLatitude())));
        params.add(new Pair<>("geo_long", String.valueOf(location.getLongitude())));

        // Make post request
        return this.postRequest("api/candidate-ref/add-location", params);
    }

    /**
     * createCvPdf
     */
    public final String createCvPdf(String templateId, String contentLang) {
        // POST /api/candidate-ref/create-cv-pdf
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("template_id", templateId));
        // lang here is the CV content language chosen by the caller. postRequest may add a second
        // lang pair when the app language is English.
        AppEventUtils.addPair("lang", contentLang, params);

        // Make post request
        return this.postRequest("api/candidate-ref/create-cv-pdf", params);
    }

    /**
     * getVideoGuide
     */
    public final String getVideoGuide() {
        // POST /api/candidate-ref/video-guide
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Requests the guide video for the candidate.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/video-guide", params);
    }

    /**
     * markProfileFieldChecked
     */
    public final String markProfileFieldChecked(String fieldName) {
        // POST /api/candidate-ref/mark-checked-profile-field
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends the name of the profile field being marked as checked.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "field_name", fieldName);

        // Make post request
        return this.postRequest("api/candidate-ref/mark-checked-profile-field", params);
    }

    /**
     * getCheckProfile
     */
    public final String getCheckProfile() {
        // POST /api/candidate-ref/get-candidate-check-profile
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Fetches the profile check state for the cached candidate.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-candidate-check-profile", params);
    }

    /**
     * postRequest
     */
    public final synchronized String postRequest(String url, ArrayList<Pair<String, String>> params) {
        // Clear request params
        this.apiClient.clearParams();

        // Read the chosen app language
        SharedPreferences languagePreferences = this.context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE);
        // The app-chosen language is read fresh on each request from the LANGUAGE_PRE preferences,
        // key "language".
        String languageCode = languagePreferences.getString("language", "");

        // Fall back to the device language
        if (languageCode.equals("")) {
            // With no saved choice, the device locale's language code is used. For example, a
            // Vietnamese device gives "vi".
            languageCode = Locale.getDefault().getLanguage();
        }

        // Only English is sent as an explicit language
        if (!TextUtils.isEmpty(languageCode) && languageCode.equals("en")) {
            // lang is sent only when the resolved code is "en". A saved "vi" or a device "vi" adds
            // nothing, so the backend receives no lang field.
            AppEventUtils.addPair("lang", languageCode, params);
        }

        // Get application version code
        try {
            // A missing package is ignored, and the request then goes without this app_version
            // pair.
            PackageManager manager = this.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.context.getPackageName(), 0);
            // versionCode is the integer build number. For example, 42 is sent as "42".
            params.add(new Pair<>("app_version", String.valueOf(info.versionCode)));
        } catch (PackageManager.NameNotFoundException ignore) {
            // Do nothing
        }

        // Added last, after all caller and language fields, to the caller's own list. Reusing the
        // same list for a second call therefore sends duplicate lang, app_version and device_token
        // pairs.
        params.add(new Pair<>("device_token", this.deviceToken));

        // Apply params to api client
        this.apiClient.setParams(params);

        // Get backend response
        String response = this.apiClient.post(getServerUrl() + url);

        // Start the follow-up task after a non-empty response
        if (!TextUtils.isEmpty(response)) {
            try {
                // After a non-empty response, UrlPingTask is started with the request path. An
                // empty or null response skips it, and a failure to start the thread is ignored.
                Thread t = new Thread(new UrlPingTask(url));
                t.start();
            } catch (Exception ignore) {
                // Do nothing
            }
        }

        // Build a query string of the sent params
        StringBuilder logParams = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            logParams.append(params.get(i).first).append("=");
            logParams.append(params.get(i).second).append("&");
        }

        // Returns whatever FormRequest.post returned, which callers treat as the raw response
        // string.
        return response;
    }

    /**
     * multipartRequest
     */
    public final String multipartRequest(String url, ArrayList<Pair<String, Uri>> files, ArrayList<Pair<String, String>> params) {
        // Get multipart client
        MultipartRequest multipartApi = new MultipartRequest(this.context);
        // Each upload gets its own MultipartRequest, so uploads do not touch the shared
        // FormRequest and need no synchronization. The hope token is read again at call time.
        multipartApi.setToken(EventTracker.getHopeToken(context));

        // Apply device token
        params.add(new Pair<>("device_token", this.deviceToken));

        // Apply post params
        multipartApi.setParams(params);

        // Apply file list
        multipartApi.setFiles(files);

        // Make post request
        String response = multipartApi.post(getServerUrl() + url);

        // Build a query string of the sent params
        StringBuilder logParams = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            logParams.append(params.get(i).first).append("=");
            logParams.append(params.get(i).second).append("&");
        }

        logParams.append(files.toString());
        // Unlike postRequest, no lang or app_version is added and no follow-up task is started.
        return response;
    }

    /**
     * loginWithFacebook
     */
    public final String loginWithFacebook(String id, String token) {
        // POST /api/candidate-login/loginfb
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Login sends no candidate_id. The Facebook user id and access token identify the user.
        params.add(new Pair<>("fb_user_id", id));
        params.add(new Pair<>("fb_access_token", token));
        // The advertising id is sent as android_advertising_id here, while the device-info blocks
        // use advertising_id.
        params.add(new Pair<>("android_advertising_id", this.getAdvertisingId()));

        // Make post request
        return this.postRequest("api/candidate-login/loginfb", params);
    }

    /**
     * Posts to the onboarding category path, as putJobCategoryOnboarding does, but with the key
     * intern_category.
     */
    public final String putInternCategory(String categoryId) {
        // POST /api/candidate-ref/put-candidate-job-category-onboarding
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "intern_category", categoryId);

        // Make post request
        return this.postRequest("api/candidate-ref/put-candidate-job-category-onboarding", params);
    }

    /**
     * loginWithEmail
     */
    public final String loginWithEmail(String username, String password) {
        // POST /api/candidate-login/login-email
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Username and password are sent as form fields with no candidate id.
        params.add(new Pair<>("user_name", username));
        params.add(new Pair<>("password", password));
        params.add(new Pair<>("android_advertising_id", this.getAdvertisingId()));

        // Make post request
        return this.postRequest("api/candidate-login/login-email", params);
    }

    /**
     * loginWithEmailNew
     */
    public final String loginWithEmailNew(String username, String password, boolean autoReset) {
        // POST /api/candidate-login/login-email-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("user_name", username));
        params.add(new Pair<>("password", password));
        params.add(new Pair<>("android_advertising_id", this.getAdvertisingId()));
        // auto_reset "true" is added only when requested. Otherwise the request matches
        // loginWithEmail apart from the path.
        if (autoReset) {
            AppEventUtils.addPair("auto_reset", "true", params);
        }

        // Make post request
        return this.postRequest("api/candidate-login/login-email-new", params);
    }

    /**
     * loginPc
     */
    public final String loginPc(String token) {
        // POST /api/candidate-login/loginpc
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The token parameter is sent as referrer, together with the full device description used
        // by the other device-info requests.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("referrer", token));
        params.add(new Pair<>("device_name", Build.MODEL));
        params.add(new Pair<>("content_language", getContentLanguage()));
        params.add(new Pair<>("timezone", getTimezoneOffset()));
        params.add(new Pair<>("os_name", "android"));
        params.add(new Pair<>("os_version", getOsVersion()));
        params.add(new Pair<>("advertising_id", getAdvertisingId()));
        params.add(new Pair<>("app_version", this.getAppVersion()));

        // Screen size is sent only when the context is an Activity.
        DisplayMetrics metrics = getDisplayMetrics();
        if (metrics != null) {
            params.add(new Pair<>("screen_size_width", metrics.widthPixels + ""));
            params.add(new Pair<>("screen_size_height", metrics.heightPixels + ""));
        }

        // Make post request
        return this.postRequest("api/candidate-login/loginpc", params);
    }

    /**
     * registerCandidate
     */
    public final String registerCandidate(String name, String email, String tel, String birthday) {
        // POST /api/candidate-register
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Registration sends name, email, tel and date of birth as given, with no candidate id.
        params.add(new Pair<>("name", name));
        params.add(new Pair<>("email", email));
        params.add(new Pair<>("tel", tel));
        params.add(new Pair<>("date_of_birth", birthday));
        params.add(new Pair<>("android_advertising_id", this.getAdvertisingId()));

        // Make post request
        return this.postRequest("api/candidate-register", params);
    }

    /**
     * getSalaryRange
     */
    public final String getSalaryRange() {
        // POST /api/candidate-ref/get-salary-range
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        String response = this.postRequest("api/candidate-ref/get-salary-range", params);
        // Returns the response unchanged. Storing it in a local first changes nothing.
        return response;
    }

    /**
     * updateCandidateField
     */
    public final String updateCandidateField(String key, String value) {
        // POST /api/candidate-crud/update
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The field name is chosen by the caller. For example, ("name","An") updates only that
        // field through candidate-crud/update.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), key, value);

        // Make post request
        return this.postRequest("api/candidate-crud/update", params);
    }

    /**
     * getCvsWithAuthToken
     */
    public final String getCvsWithAuthToken(String token) {
        // POST /api/v2/candidate/get-cvs
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        this.apiClient.addHeader("auth-token", token);
        // The auth-token header is added to the shared FormRequest before postRequest runs. Only
        // params, not headers, are cleared by postRequest.
        return this.postRequest("/api/v2/candidate/get-cvs", params);
    }

    /**
     * searchJobRoles
     */
    public final String searchJobRoles() {
        // POST /api/candidate-ref/search-job-role
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends an empty keyword and no candidate_id, so all job roles are requested.
        AppEventUtils.addPair("keyword", "", params);

        // Make post request
        return this.postRequest("api/candidate-ref/search-job-role", params);
    }

    /**
     * searchJobCategories
     */
    public final String searchJobCategories(String keyword) {
        // POST /api/candidate-ref/search-job-category
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends the candidate id and the keyword to search-job-category.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "keyword", keyword);

        // Make post request
        return this.postRequest("api/candidate-ref/search-job-category", params);
    }

    /**
     * updateStudentType
     */
    public final String updateStudentType(String studentType) {
        // POST /api/candidate-crud/update
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Writes student_type through candidate-crud/update.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "student_type", studentType);

        // Make post request
        return this.postRequest("api/candidate-crud/update", params);
    }

    /**
     * insertChatMessage
     */
    public final String insertChatMessage(String roomId, String receiverId, String message, String id) {
        // Get current user
        String currentUserId = FileStorage.read(this.context, "hopecms.dat");

        // POST /api/chat/insert-new-message
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The sender is the chat user id from hopecms.dat, while the caller supplies the receiver
        // and room. The message id is also caller-supplied.
        params.add(new Pair<>("room_id", roomId));
        params.add(new Pair<>("receiver_id", receiverId));
        params.add(new Pair<>("sender_id", currentUserId));
        params.add(new Pair<>("message", message));
        params.add(new Pair<>("message_id", id));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/chat/insert-new-message", params);
    }

    /**
     * updateCandidateNoNewMessage
     */
    public final String updateCandidateNoNewMessage(String roomId, String userId) {
        // POST /api/chat/update-candidate-no-new-message
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts room, user and candidate ids to update-candidate-no-new-message.
        params.add(new Pair<>("room_id", roomId));
        params.add(new Pair<>("user_id", userId));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/chat/update-candidate-no-new-message", params);
    }

    /**
     * getRoomMessages
     */
    public final String getRoomMessages(String roomId) {
        // Get current user
        String currentUserId = FileStorage.read(this.context, "hopecms.dat");

        // POST /api/chat/get-room-message
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The user id is read from hopecms.dat, as for the other chat calls.
        params.add(new Pair<>("room_id", roomId));
        params.add(new Pair<>("user_id", currentUserId));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/chat/get-room-message", params);
    }

    /**
     * readCampaignNotification
     */
    public final String readCampaignNotification(String id) {
        // POST /api/notification/mark-read-notification
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Uses the same path and fields as markNotificationRead, but without an action.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "notification_id", id);

        // Make post request
        return this.postRequest("api/notification/mark-read-notification", params);
    }

    /**
     * deleteNotification
     */
    public final String deleteNotification(String id) {
        // POST /api/notification/delete-notification
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Sends the notification id to delete-notification.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "notification_id", id);

        // Make post request
        return this.postRequest("api/notification/delete-notification", params);
    }

    /**
     * markNotificationRead
     */
    public final String markNotificationRead(String id, String action) {
        // POST /api/notification/mark-read-notification
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("notification_id", id));
        // action is added through AppEventUtils.addPair after the notification id.
        AppEventUtils.addPair("action", action, params);

        // Make post request
        return this.postRequest("api/notification/mark-read-notification", params);
    }

    /**
     * getEmployerSectors
     */
    public final String getEmployerSectors() {
        // POST /api/candidate-ref/get-employer-sector
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Lists the employer sectors.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-employer-sector", params);
    }

    /**
     * getNotifications
     */
    public final String getNotifications(int page) {
        // POST /api/notification/get-notification-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("candidate_id", this.candidateId));
        // page is converted with String.valueOf, so 2 becomes "2".
        params.add(new Pair<>("page", String.valueOf(page)));

        // Make post request
        return this.postRequest("/api/notification/get-notification-new", params);
    }

    /**
     * markAllNotificationsViewed
     */
    public final String markAllNotificationsViewed() {
        // POST /api/notification/mark-view-all
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts only the candidate id to mark-view-all.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/notification/mark-view-all", params);
    }

    /**
     * deleteAllRooms
     */
    public final String deleteAllRooms() {
        // Get current user
        String currentUserId = FileStorage.read(this.context, "hopecms.dat");

        // POST /api/chat/delete-all-room
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Deletes every chat room for the candidate and the stored chat user.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "user_id", currentUserId);

        // Make post request
        return this.postRequest("api/chat/delete-all-room", params);
    }

    /**
     * deleteChatRoom
     */
    public final String deleteChatRoom(String roomId) {
        // Get current user
        String currentUserId = FileStorage.read(this.context, "hopecms.dat");

        // POST /api/chat/candidate-delete-room
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // room_id is added first, then the candidate and chat user ids.
        params.add(new Pair<>("room_id", roomId));
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "user_id", currentUserId);

        // Make post request
        return this.postRequest("api/chat/candidate-delete-room", params);
    }

    /**
     * applyJob
     */
    public final String applyJob(String jobId, String employerId) {
        // POST /api/candidate-ref/job-handle-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The action is fixed to "apply", so the recorded source, when present, is attached below.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        params.add(new Pair<>("employer_id", employerId));
        params.add(new Pair<>("action", "apply"));

        // Add tracking source to params
        String recordedSource = new EventTracker(this.context).getSource();
        // The check is only whether the source is non-empty. The action is already fixed to apply,
        // so no action check is needed here.
        if (!TextUtils.isEmpty(recordedSource)) {
            AppEventUtils.addPair("source", recordedSource, params);
        }

        params.add(new Pair<>("device_name", Build.MODEL));
        params.add(new Pair<>("content_language", getContentLanguage()));
        params.add(new Pair<>("timezone", getTimezoneOffset()));
        params.add(new Pair<>("os_name", "android"));
        params.add(new Pair<>("os_version", getOsVersion()));
        params.add(new Pair<>("advertising_id", getAdvertisingId()));
        params.add(new Pair<>("app_version", this.getAppVersion()));
        // enb_verify "1" is sent directly here, while applyToJob sends it through
        // CropShapeUtils.addPairs.
        params.add(new Pair<>("enb_verify", "1"));

        // Select candidate profile when apply job
        AppEventUtils.addPair("selectcv", "1", params);

        // Make post request
        return this.postRequest("api/candidate-ref/job-handle-new", params);
    }

    /**
     * applyJobWithCv
     */
    public final String applyJobWithCv(String jobId, String employerId, String cvId) {
        // POST /api/candidate-ref/job-handle-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Built like applyJob but with a cv_id field instead of selectcv.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        params.add(new Pair<>("employer_id", employerId));
        params.add(new Pair<>("action", "apply"));

        // Add tracking source to params
        String recordedSource = new EventTracker(this.context).getSource();
        // Same source handling as applyJob.
        if (!TextUtils.isEmpty(recordedSource)) {
            AppEventUtils.addPair("source", recordedSource, params);
        }

        params.add(new Pair<>("device_name", Build.MODEL));
        params.add(new Pair<>("content_language", getContentLanguage()));
        params.add(new Pair<>("timezone", getTimezoneOffset()));
        params.add(new Pair<>("os_name", "android"));
        params.add(new Pair<>("os_version", getOsVersion()));
        params.add(new Pair<>("advertising_id", getAdvertisingId()));
        params.add(new Pair<>("app_version", this.getAppVersion()));
        // The same device block as the other apply variants.
        params.add(new Pair<>("enb_verify", "1"));

        // Apply with the chosen CV
        AppEventUtils.addPair("cv_id", cvId, params);

        // Make post request
        return this.postRequest("api/candidate-ref/job-handle-new", params);
    }

    /**
     * applyJobWithOptions
     */
    public final String applyJobWithOptions(String jobId, String employerId, boolean skipTelVerify) {
        // POST /api/candidate-ref/job-handle-new
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Built like applyJob, plus an optional skip_tel_verify flag and without selectcv.
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("job_id", jobId));
        params.add(new Pair<>("employer_id", employerId));
        params.add(new Pair<>("action", "apply"));

        // skip_tel_verify "1" is added only when the flag is true. False sends nothing rather than
        // "0".
        if (skipTelVerify) {
            AppEventUtils.addPair("skip_tel_verify", "1", params);
        }


        // Add tracking source to params
        String recordedSource = new EventTracker(this.context).getSource();
        // The recorded source is attached when non-empty.
        if (!TextUtils.isEmpty(recordedSource)) {
            AppEventUtils.addPair("source", recordedSource, params);
        }

        params.add(new Pair<>("device_name", Build.MODEL));
        params.add(new Pair<>("content_language", getContentLanguage()));
        params.add(new Pair<>("timezone", getTimezoneOffset()));
        params.add(new Pair<>("os_name", "android"));
        params.add(new Pair<>("os_version", getOsVersion()));
        params.add(new Pair<>("advertising_id", getAdvertisingId()));
        // App version and enb_verify are added through the pair helper, as in applyToJob.
        CropShapeUtils.addPairs(params, new Pair<>("app_version", this.getAppVersion()), "enb_verify", "1");

        // Make post request
        return this.postRequest("api/candidate-ref/job-handle-new", params);
    }

    /**
     * getNearbyJobs
     */
    public final String getNearbyJobs(Double lat, Double lon, Double range) {
        // POST /api/candidate-ref/get-near-by-job
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Boxed Doubles go through String.valueOf(Object), so 10.5 becomes "10.5" and a null range
        // becomes the text "null".
        params.add(new Pair<>("candidate_id", this.candidateId));
        params.add(new Pair<>("geo_lat", String.valueOf(lat)));
        params.add(new Pair<>("geo_long", String.valueOf(lon)));
        params.add(new Pair<>("range", String.valueOf(range)));

        // Make post request
        return this.postRequest("api/candidate-ref/get-near-by-job", params);
    }

    /**
     * getMenuConfig
     */
    public final String getMenuConfig() {
        // POST /api/candidate-ref/get-menu-config
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Fetches the menu configuration for the candidate.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/candidate-ref/get-menu-config", params);
    }

    /**
     * getNews
     */
    public final String getNews(String newsId) {
        // POST /api/common/get-news
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // newsId is sent under the key page.
        params.add(new Pair<>("page", newsId));
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/common/get-news", params);
    }
    /**
     * getReferralInfo
     */
    public final String getReferralInfo() {
        // POST /api/referral/get-referral-info
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Posts the candidate id to get-referral-info.
        params.add(new Pair<>("candidate_id", this.candidateId));

        // Make post request
        return this.postRequest("api/referral/get-referral-info", params);
    }

    /**
     * Posts to the signature string as a complete URL without the server prefix. It adds only
     * device_token, so no lang or app_version is sent and no follow-up task starts. It is
     * synchronized like postRequest because it uses the same FormRequest.
     */
    public final synchronized String fetchWithSignature(String signature, ArrayList<Pair<String, String>> inputParams) {
        // Clear request params
        this.apiClient.clearParams();

        // Get client device token
        inputParams.add(new Pair<>("device_token", this.deviceToken));

        // Apply params
        this.apiClient.setParams(inputParams);

        // Make post request
        String response = this.apiClient.post(signature);

        // Build a query string of the sent params
        StringBuilder logParams = new StringBuilder();
        for (int i = 0; i < inputParams.size(); i++) {
            logParams.append(inputParams.get(i).first).append("=");
            logParams.append(inputParams.get(i).second).append("&");
        }

        // Returns the raw response from the shared client.
        return response;
    }

    /**
     * chatWithEmployer
     */
    public final String chatWithEmployer(String recieverId) {
        // POST /api/chat/chat-with-employer
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The parameter recieverId is sent as job_id.
        CropShapeUtils.addPairs(params, new Pair<>("candidate_id", this.candidateId), "job_id", recieverId);

        // Make post request
        return this.postRequest("/api/chat/chat-with-employer", params);
    }

    /**
     * applyJobAndTrack
     */
    public final String applyJobAndTrack(String jobId, String employerId) {
        // "" is what callers receive when apply is blocked or an exception is thrown before the
        // request returns.
        String response = "";
        try {
            EventTracker eventTracker = new EventTracker(this.context);
            // When EventTracker reports apply blocked, no request is sent and no ApplyJobTask is
            // started.
            if (eventTracker.isApplyBlocked()) {
                return response;
            }

            // applyJob runs synchronously first. ApplyJobTask starts only after the response is
            // back, and not at all if applyJob throws.
            response = applyJob(jobId, employerId);
            Thread backgroundThread = new Thread(new ApplyJobTask(this, jobId));
            backgroundThread.start();
        } catch (Exception e) {
            // Do nothing
        }
        return response;
    }

    /**
     * applyJobWithOptionsAndTrack
     */
    public final String applyJobWithOptionsAndTrack(String jobId, String employerId, boolean skipTelVerify) {
        String response = "";
        try {
            // With skipTelVerify the request goes through applyJobWithOptions. Without it,
            // applyToJob sends the same apply request with source handling but no skip flag.
            if (skipTelVerify) {
                response = applyJobWithOptions(jobId, employerId, skipTelVerify);
            } else {
                response = applyToJob(jobId, employerId, "apply");
            }
            // The background task is started after either branch, but the apply-blocked check used
            // by applyJobAndTrack is not made here.
            Thread backgroundThread = new Thread(new ApplyJobTask(this, jobId));
            backgroundThread.start();
        } catch (Exception e) {
            // Do nothing
        }

        return response;
    }

    /**
     * applyJobWithCvAndTrack
     */
    public final String applyJobWithCvAndTrack(String jobId, String employerId, String cvId) {
        String response = "";
        try {
            // Applies with the chosen CV, then starts ApplyJobTask with this client and the job
            // id.
            response = applyJobWithCv(jobId, employerId, cvId);
            Thread backgroundThread = new Thread(new ApplyJobTask(this, jobId));
            backgroundThread.start();
        } catch (Exception e) {
            // Do nothing
        }

        return response;
    }

    /**
     * submitJobDecision
     */
    public final String submitJobDecision(String jobId, String employerId, String decision) {
        // "" is returned when apply is blocked or when something throws, for example a null
        // decision making equals throw.
        String response = "";
        try {
            // Only "apply" is checked against the apply block. Other decisions such as "ignore" go
            // through.
            if (decision.equals("apply")) {
                EventTracker eventTracker = new EventTracker(this.context);
                if (eventTracker.isApplyBlocked()) {
                    return response;
                }
            }

            // Sent synchronously, and the response is returned to the caller regardless of what
            // the tracking thread does.
            response = applyToJob(jobId, employerId, decision);
            final String finalDecision = decision;
            Thread backgroundThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A fresh client built with the Boolean constructor is used, so tracking
                        // does not share this client's FormRequest or its lock.
                        CandidateApiClient self = new CandidateApiClient(context, Boolean.TRUE);
                        ArrayList<Pair<String, String>> params = new ArrayList<>();
                        params.add(new Pair<>("job_id", jobId));

                        String actionType = "";

                        // Mapping: "apply" becomes apply_job, "ignore" becomes ignore_job and
                        // "love" becomes save_job. For example, "love" posts tracking with
                        // action_type save_job.
                        if (finalDecision.equals("apply")) {
                            actionType = "apply_job";
                        } else {
                            if (finalDecision.equals("ignore")) {
                                actionType = "ignore_job";
                            } else {
                                // Any other decision returns here without sending tracking.
                                if (!finalDecision.equals("love")) {
                                    return;
                                }
                                actionType = "save_job";
                            }
                        }

                        // postTrackingInfo starts yet another thread, so this worker ends right
                        // after handing off.
                        self.postTrackingInfo(actionType, params);
                    } catch (Exception ignore) {
                        // Do nothing
                    }
                }
            });
            backgroundThread.start();
        } catch (Exception e) {
            // Do nothing
        }

        return response;
    }

    /**
     * getContentLanguage
     */
    final String getContentLanguage() {
        // Returns the display name in the default locale's own reporting. For example, an English
        // locale yields "English".
        try {
            return Locale.getDefault().getDisplayLanguage();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * getTimezoneOffset
     */
    final String getTimezoneOffset() {
        // The offset is taken for the current instant, so daylight saving in effect now is
        // included.
        try {
            TimeZone timezone = TimeZone.getDefault();
            Calendar calendar = Calendar.getInstance(timezone);
            long milliseconds = calendar.getTimeInMillis();
            int offset = timezone.getOffset(milliseconds);
            // For +7 hours, offset 25200000 gives "07:00". For -4:30, offset -16200000 gives hours
            // -4 and minutes -270 % 60 = -30, which Math.abs turns into "04:30".
            String formattedTime = String.format("%02d:%02d", Math.abs(offset / 3600000), Math.abs((offset / 60000) % 60));
            String temp;
            // A zero offset counts as non-negative, so UTC gives "+00:00".
            if (offset >= 0) {
                temp = "+" + formattedTime;
            } else {
                temp = "-" + formattedTime;
            }
            return temp;
        } catch (Exception e) {
            // Do nothing
        }

        return "";
    }

    /**
     * getAdvertisingId
     */
    final String getAdvertisingId() {
        // Starts empty, so any failure returns "".
        String advertisingId = "";
        try {
            SharedPreferences pref = this.context.getSharedPreferences("gms", Context.MODE_PRIVATE);
            advertisingId = pref.getString("aid", "");
            // The value cached in the "gms" preferences under "aid" is used when present. The
            // library is queried only when no id is cached.
            if (advertisingId.equals("")) {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                advertisingId = adInfo.getId();
                // Only a non-empty id is cached, so a missing id is looked up again on the next
                // call.
                if (advertisingId != null && !advertisingId.equals("")) {
                    pref.edit().putString("aid", advertisingId).apply();
                }
            }
        } catch (Exception e) {
            // Failures, including the library call throwing, go to ErrorLogger.log, and the method
            // returns what was set before the throw.
            ErrorLogger.log(e);
        }
        return advertisingId;
    }

    /**
     * getOsVersion
     */
    final String getOsVersion() {
        // Starts empty and is returned as "" if reading the release string fails.
        String osVersion = "";
        try {
            // Concatenation with "" turns a null RELEASE into the text "null".
            osVersion = "" + Build.VERSION.RELEASE;
        } catch (Exception e) {
            // Do nothing
        }

        return osVersion;
    }

    /**
     * getAppVersion
     */
    private String getAppVersion() {
        // Starts empty, so a lookup failure yields "".
        String version = "";
        try {
            PackageManager manager = this.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.context.getPackageName(), 0);
            // Uses the integer versionCode, not the version name. For example, 42 becomes "42".
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            // Do nothing
        }

        return version;
    }

    /**
     * getDisplayMetrics
     */
    final DisplayMetrics getDisplayMetrics() {
        // The cast is the gate: any non-Activity context throws a ClassCastException, which is
        // caught below, and callers then get null and skip the screen-size fields.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity;
            activity = (Activity) this.context;
            // Fills metrics from the default display of the Activity's window manager, giving
            // widthPixels and heightPixels.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Returned only when the cast and the display query both succeed.
            return metrics;
        } catch (Exception ignore) {
            // Do nothing
            return null;
        }
    }
}
