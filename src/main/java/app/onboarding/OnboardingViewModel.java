/*
 * Holds the StudentType options behind the onboarding screen and turns the chosen one into a
 * server request. loadLocalData fills the list from stored data, and fetchOnboardingData fills it
 * from a response; both append to the same observable list that the layout and click handlers
 * read. submitChoice checks that some option is flagged chosen, then sends its id through a
 * ServerRequestTask. That task's callback stores next_screen and passes it to the listener.
 */
package app.onboarding;

import app.tasks.ContextRunnable;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.student.Internship;
import vn.ca.hope.candidate.objects.student.StudentType;

public final class OnboardingViewModel extends ViewModel {

    /**
     * Shared with the fragment through getStudentTypeList; the code here only appends to it and
     * never clears it.
     */
    private ObservableArrayList<StudentType> studentTypes;
    private OnboardingListener listener;
    /**
     * Written by handleResponse when the status is 1 and read by onComplete; null until then.
     */
    private String nextScreen;

    public OnboardingViewModel() {
        this.studentTypes = new ObservableArrayList<StudentType>();
    }

    /**
     * Static, so it runs with the model passed in. postRequest hands back the response as a
     * String, so this call blocks until that string is returned. Only a non-empty body with status
     * 1 changes anything: the data object is parsed, saved locally and its types appended after
     * the current entries. Every exception, including JSON errors, is logged and swallowed.
     */
    public static void fetchOnboardingData(Context context, OnboardingViewModel onboardingViewModel){
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(onboardingViewModel, "this$0");
        try{
            CandidateApiClient hopeClient = new CandidateApiClient(context);
            // Posts to the onboard config path with an empty parameter list.
            String str = hopeClient.postRequest("api/config/onboard", new ArrayList<>());
            if(!TextUtils.isEmpty(str)){
                JSONObject jSONObject = new JSONObject(str);
                if(jSONObject.getInt("status") == 1){
                    Internship st = Internship.getFromJson(jSONObject.getJSONObject("data"));
                    st.saveToLocal(context);
                    onboardingViewModel.studentTypes.addAll(st.getStudent_type());
                    return;
                }
            }
            return;
        } catch(Exception exception){
            ErrorLogger.log(exception);
            return;
        }
    }

    /**
     * Static accessors that the anonymous callback in submitChoice uses to reach the private
     * fields.
     */
    public static final ObservableArrayList getStudentTypes(OnboardingViewModel o){
        return o.studentTypes;
    }

    public static final OnboardingListener getListener(OnboardingViewModel o) {
        return o.listener;
    }

    public static final String getNextScreen(OnboardingViewModel o){
        return o.nextScreen;
    }

    public static final void setNextScreen(OnboardingViewModel o, String next) {
        o.nextScreen = next;
    }

    /**
     * Appends the locally stored types after any current entries. checkNotNullExpressionValue
     * throws if getLocalCategory returns null. The fragment calls this only while the list is
     * empty.
     */
    public final void loadLocalData(Context context){
        Internship category = Internship.getLocalCategory(context);
        Intrinsics.checkNotNullExpressionValue(category, "getLocalCategory(context)");
        this.studentTypes.addAll(category.getStudent_type());
        
        if(this.studentTypes.size() < 0){
        }
        else{
            // Starts a new thread running ContextRunnable with kind 3; no reference to the thread
            // is kept.
            new Thread(new ContextRunnable(context, this, 3)).start();
        }
        return;
    }

    /**
     * Returns the live list itself, so a caller's changes show up here and in the bound layout.
     */
    public final ObservableArrayList<StudentType> getStudentTypeList(){
        return this.studentTypes;
    }

    /**
     * Looks for any option flagged chosen. With none, the listener gets onNoSelection and a short
     * toast shows the pl_student_choice string; a null listener throws before the toast. With one,
     * a ServerRequestTask is built with the callback below and executed.
     */
    public final void submitChoice(final Context context){
        Iterator<StudentType> iterator = this.studentTypes.iterator();
        boolean isSelected = false;
        while (true) {
            if (!iterator.hasNext()) break;
            StudentType next = iterator.next();
            StudentType option = next;
            Intrinsics.checkNotNullExpressionValue(option, "listOption");
            if (option.isChoose()) {
                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            OnboardingListener onboardingListener = this.listener;
            if (onboardingListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            } else {
                onboardingListener.onNoSelection();
                Toast.makeText(context, context.getResources().getString(R.string.pl_student_choice), Toast.LENGTH_SHORT).show();
                return;
            }
        } else{
            ServerRequestTask.RequestCallback cb = new ServerRequestTask.RequestCallback() {
                // Any status other than 1 returns false and leaves nextScreen as it was. A missing
                // status or next_screen key makes getInt or getString throw JSONException.
                @Override
                public final boolean handleResponse(JSONObject jsonObject) throws JSONException {
                    boolean status_1 = jsonObject.getInt("status") == 1 ? true : false;
                    if (status_1) {
                        String screen = jsonObject.getString("next_screen");
                        Intrinsics.checkNotNullExpressionValue(screen, "jsonObject.getString(\"next_screen\")");
                        OnboardingViewModel model = OnboardingViewModel.this;
                        OnboardingViewModel.setNextScreen(model, screen);
                        return true;
                    } else {
                        return false;
                    }
                }
        
                @Override
                public final void onStart() {
                }
        
                // Sends the id of the first chosen option, read again when the body is built. If
                // no option is chosen by then, id stays null and String.valueOf turns it into the
                // text null.
                @Override
                public final String buildRequestBody(CandidateApiClient hopeClient) {
                    Integer id = null;
                    StudentType type;
                    Iterator typeIterator = OnboardingViewModel.getStudentTypes(OnboardingViewModel.this).iterator();

                    while (typeIterator.hasNext()) {
                        Object listOption = typeIterator.next();
                        Intrinsics.checkNotNullExpressionValue(listOption, "listOption");
                        type = (StudentType)listOption;
                        if (type.isChoose()) {
                            id = type.getId();
                            break;
                        }
                    }
                    String rq = hopeClient.updateStudentType(String.valueOf(id));
                    Intrinsics.checkNotNullExpressionValue(rq, "hopeClient!!.updateStude\u2026choosedTypeId.toString())");
                    return rq;
                }
        
                // Failure is reported to the listener the same way as an empty selection.
                @Override
                public final void onFailure() {
                    OnboardingListener listener = OnboardingViewModel.getListener(OnboardingViewModel.this);
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    }
                    listener.onNoSelection();
                }
        
                // Needs both the listener and nextScreen. If handleResponse never stored a screen,
                // this throws UninitializedPropertyAccessException instead of navigating.
                @Override
                public final void onComplete() {
                    OnboardingListener listener = OnboardingViewModel.getListener(OnboardingViewModel.this);
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    }

                    String screen = OnboardingViewModel.getNextScreen(OnboardingViewModel.this);
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    listener.onNavigate2(screen);
                }
            };
            ServerRequestTask st = new ServerRequestTask(context, cb);
            st.execute();

        }
    }

    /**
     * The fragment calls this from onCreateView; a null stored here makes submitChoice throw
     * later.
     */
    public final void setListener(OnboardingListener listener){
        this.listener = listener;
    }
}
