/*
 * Shows one chat room and keeps it in sync. On each resume it reloads the whole history through
 * apiCallback, cancels the room's notification and clears the room's new-message flag on the
 * server. While resumed, it also listens to this user's Firebase newMessages node. Incoming
 * children pass childListener's filters before being appended to messages, the list shared with
 * the adapter. Sent messages are appended at once under a generated key and removed again if the
 * send fails. The static currentRoomId names the room on screen while resumed and is empty
 * otherwise.
 */
package vn.ca.hope.candidate.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.inbox.MessageListAdapter;
import listeners.ChildAddedListener;
import tracking.EventTracker;
import storage.FileStorage;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import vn.ca.hope.candidate.home.HomeActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.Message;
import vn.ca.hope.candidate.objects.Partner;

public class ChatActivity extends BaseActivity
{
    private MessageListAdapter adapter;
    /**
     * onCreate reads this from the same file as userId, so the two hold the same value; it is
     * passed to the adapter and used in outgoing requests.
     */
    String senderId = "";
    private String roomId;
    private String userId;
    private Partner partner;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Raw list shared by the adapter, the send flow, the history reload and the Firebase listener;
     * every read casts entries to Message.
     */
    ArrayList messages = new ArrayList();
    public static String currentRoomId = "";
    /**
     * True while the history request runs; childListener drops incoming messages during that time.
     */
    boolean loading = false;
    private View loadingView;
    private View scrollDownButton;
    /**
     * Set by the scroll listener; true only while the last adapter item is visible.
     */
    private boolean atBottom = false;
    /**
     * Keeps childListener from being added twice across resumes; onPause clears it.
     */
    boolean listening = false;
    private DatabaseReference newMessagesRef;
    CandidateApiClient apiService;
    CircleImageView avatarView;
    TextView nameView;
    EditText inputView;

    static void bindPartnerHeader(ChatActivity activity)
    {
        try
        {
            activity.imageLoader.displayImage(activity.partner.getUser_avatar(), activity.avatarView, activity.displayOptions);
            activity.nameView.setText(activity.partner.getUser_name());
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    static boolean containsMessage(ChatActivity activity, Message message)
    {
        if (activity.messages != null)
        {
            for (int i = 0; i < activity.messages.size(); i++)
            {
                // Matches by key: sent messages carry the generated hash, Firebase messages carry
                // the snapshot key.
                if (((Message) activity.messages.get(i)).getKey().equals(message.getKey()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private void readRoomFromIntent(Intent intent)
    {
        try
        {
            this.roomId = intent.getStringExtra("room");
            if (this.roomId == null || this.roomId.isEmpty())
            {
                if (intent.getDataString().startsWith("hope://"))
                {
                    this.roomId = Uri.parse(intent.getDataString()).getLastPathSegment();
                }
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    public void onClickSendMess(View view)
    {
        try
        {
            // A hash of the sender id plus the current time, so each send gets its own key, which
            // goes to the server and lets onFailure find the local copy.
            String encodedId = EventTracker.hash(senderId + String.valueOf(System.currentTimeMillis()));
            final String msgText = inputView.getText().toString();

            // Empty input sends nothing.
            if (msgText != null && !msgText.isEmpty())
            {
                new ApiRequest(this, new ApiRequest.ApiCallback()
                {
                    @Override
                    public final void handleResponse(JSONObject response)
                    {
                        try
                        {
                            int status = response.getInt("status");
                            // Any status other than 1 undoes the local append through onFailure.
                            if (status != 1)
                            {
                                onFailure();
                            }
                        }
                        catch (Exception e)
                        {
                            ErrorLogger.log(e);
                        }
                    }

                    @Override
                    public final void onStart()
                    {
                        // Clears the input and shows the message immediately. onFailure removes
                        // the entry with this key to undo this step.
                        inputView.setText("");
                        Message message = new Message();
                        message.setMessage(msgText);
                        message.setSenderId(senderId);
                        message.setRoomId(roomId);
                        message.setKey(encodedId);
                        message.setType("text");
                        message.setCreated(System.currentTimeMillis());

                        messages.add(message);
                        adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(messages.size() - 1);
                    }

                    @Override
                    public final String buildRequestBody(CandidateApiClient apiClient)
                    {
                        return apiClient.insertChatMessage(roomId, partner.getChat_username(), msgText, encodedId);
                    }

                    @Override
                    public final void onFailure()
                    {
                        // Bỏ tin nhắn vừa thêm khỏi danh sách
                        for (int i = messages.size() - 1; i >= 0; i--)
                        {
                            // Scans from the end because the pending message was appended last;
                            // only the first match found is removed.
                            if (encodedId.equals(((Message) messages.get(i)).getKey()))
                            {
                                messages.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        view.setEnabled(true);
                    }
                }).execute();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_chat);
            userId = FileStorage.read(this, "hopecms.dat");
            // Firebase node for this user's new messages, built from the id stored in hopecms.dat;
            // childListener is attached to it in onResume.
            newMessagesRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://chat-app.example/users" + "/" + this.userId + "/newMessages");

            apiService = new CandidateApiClient(this);
            readRoomFromIntent(getIntent());

            senderId = FileStorage.read(this, "hopecms.dat");

            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            loadingView = findViewById(R.id.loading_view);

            adapter = new MessageListAdapter(this, messages, this.senderId);
            recyclerView = (RecyclerView) findViewById(R.id.message_list);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
            {
                @Override
                public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    // Only when the list's bottom edge moves up does it scroll to the last message
                    // after layout. With an empty list, the scroll to position -1 throws and is
                    // ignored.
                    if (bottom < oldBottom)
                    {
                        recyclerView.post(new Runnable()
                        {
                            @Override
                            public final void run()
                            {
                                try
                                {
                                    recyclerView.smoothScrollToPosition(messages.size() - 1);
                                }
                                catch (Exception e)
                                {
                                }
                            }
                        });
                    }
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1)
                    {
                        atBottom = true;
                    }
                    else
                    {
                        atBottom = false;
                    }
                }
            });

            scrollDownButton = findViewById(R.id.scroll_down_button);
            scrollDownButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    recyclerView.smoothScrollToPosition(messages.size() - 1);
                    scrollDownButton.setVisibility(View.GONE);
                }
            });

            avatarView = (CircleImageView) findViewById(R.id.avatar);
            nameView = (TextView) findViewById(R.id.name);
            inputView = (EditText) findViewById(R.id.edit_text_message);

        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Called after a message is appended. If the list is not at the bottom, or the last visible
     * position already reaches the new end, it shows the scroll-down button and vibrates for 100
     * ms. Otherwise it scrolls: for example, with atBottom true, size 10 and last visible 8, the
     * test 8 >= 9 fails and the list scrolls to the new message.
     */
    static void onNewMessageReceived(ChatActivity activity)
    {
        activity.adapter.notifyDataSetChanged();
        int lastVisibleItemPosition = activity.layoutManager.findLastVisibleItemPosition();

        if (!activity.atBottom || lastVisibleItemPosition >= activity.messages.size() - 1)
        {
            activity.scrollDownButton.setVisibility(View.VISIBLE);
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
        }
        else
        {
            activity.recyclerView.post(new ScrollToBottomRunnable(activity));
        }
    }

    @Override
    protected final void onPause()
    {
        super.onPause();

        try
        {
            // Stops Firebase delivery while paused; clearing currentRoomId also makes
            // childListener drop any message that still arrives.
            newMessagesRef.removeEventListener(childListener);
            listening = false;
            currentRoomId = "";
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected final void onResume()
    {
        super.onResume();
        try
        {
            if (!listening)
            {
                listening = true;
                newMessagesRef.addChildEventListener(childListener);
            }
            currentRoomId = roomId;
            // The id is the low 32 bits of the room id's bytes read as a big-endian number; for
            // example "AB" is 0x41 0x42, giving 16706. A null or empty roomId throws here, so the
            // history reload below is skipped.
            int notificationId = new BigInteger(roomId.getBytes()).intValue();
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);

            // Reloads the full history on every resume; apiCallback replaces the whole list.
            new ApiRequest(this, apiCallback).execute();
            new Thread(new Runnable()
            {
                @Override
                public final void run()
                {
                    // Runs on its own thread; its result is not used.
                    new CandidateApiClient(getApplicationContext()).updateCandidateNoNewMessage(roomId, senderId);
                }
            }).start();
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    ApiRequest.ApiCallback apiCallback = new ApiRequest.ApiCallback()
    {
        @Override
        public final void handleResponse(JSONObject response)
        {
            try
            {
                int status = response.getInt("status");
                // On status 1 the response's partner fills the header and its data array replaces
                // every message, then the list jumps without animation to the last one.
                if (status == 1)
                {
                    partner = new Gson().fromJson(response.getJSONObject("partner").toString(), Partner.class);
                    bindPartnerHeader(ChatActivity.this);
                    JSONArray data = response.getJSONArray("data");

                    messages.clear();
                    for (int i = 0; i < data.length(); i++)
                    {
                        Message message = new Gson().fromJson(data.get(i).toString(), Message.class);
                        messages.add(message);
                    }

                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(messages.size() - 1);

                    loading = false;
                    loadingView.setVisibility(View.GONE);
                    return;
                }
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
            // Any other status, or a parse error, clears the loading flag and hides the loading
            // view.
            loading = false;
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public final String buildRequestBody(CandidateApiClient apiClient)
        {
            return apiClient.getRoomMessages(roomId);
        }

        @Override
        public final void onStart()
        {
            try
            {
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }

        @Override
        public final void onFailure()
        {
            loading = false;
            loadingView.setVisibility(View.GONE);
        }
    };

    private ChildAddedListener childListener = new ChildAddedListener()
    {
        @Override
        public final void onChildAdded(DataSnapshot snapshot)
        {
            final Message message = snapshot.getValue(Message.class);
            message.setKey(snapshot.getKey());

            // Drops messages this user sent, messages for a room other than the one currently on
            // screen, and messages for a room other than this activity's roomId.
            if (message.getSenderId().equals(userId) || !currentRoomId.equals(message.getRoomId()) || !message.getRoomId().equals(roomId))
            {
                return;
            }
            // Skips while the history is loading and skips keys already in the list.
            if (loading || containsMessage(ChatActivity.this, message))
            {
                return;
            }

            messages.add(message);
            onNewMessageReceived(ChatActivity.this);
            // Marks the message read on a separate thread, after the list is updated.
            new Thread(new MarkReadRunnable(ChatActivity.this, message)).start();
        }
    };

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.actions_message, menu);
        return true;
    }

    @Override
    protected final void onNewIntent(Intent intent)
    {
        // Android pauses the activity before delivering a new intent and calls onResume
        // afterwards, so the reload there uses the new roomId.
        readRoomFromIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public final void onBackPressed()
    {
        try
        {
            // Back goes to HomeActivity with go_to_inbox set, then closes this screen, instead of
            // the default back navigation.
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("go_to_inbox", true);
            startActivity(intent);

            finish();
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            if (item.getItemId() == R.id.menu_company)
            {
                Intent intent = new Intent();
                intent.setClass(this, CompanyDetailV3Activity.class);
                // partner is set only once the history loads; before that this throws and the
                // error is only logged.
                intent.putExtra("employer_id", partner.getEmployer_id());
                startActivity(intent);
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        return super.onOptionsItemSelected(item);
    }
}
