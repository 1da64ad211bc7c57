/*
 * Shows the candidate's chat rooms in a RecyclerView and lets the toolbar clear them, mark all
 * read, or open deleted rooms. onCreateView wires views, adapter and button listeners. onResume
 * then picks which of the list, offline and progress views to show from Play services status and
 * the chat sign-in, and fetches rooms when the list is shown. Each server action runs through
 * ApiRequest with a callback whose buildRequestBody picks the request and whose handleResponse
 * acts only when status is 1. The auth state listener is added in onStart and removed in onStop.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.inbox.RoomListAdapter;
import tracking.EventTracker;
import storage.FileStorage;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.chat.activities.DeletedRoomActivity;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.inbox.Room;

/**
 * Lists chat rooms. Rooms load only when Play services are available and the signed-in chat
 * user's uid equals the chat user name stored in hopecms.dat.
 */
public class ChatRoomListFragment extends Fragment {
    
    /**
     * Used as the zero start index when walking the rooms array.
     */
    public static final int NONE = 0;
    
    public View emptyView;
    
    private Toolbar toolbar;
    
    private RecyclerView recyclerView;
    
    private View progressView, offlineView;
    
    private RoomListAdapter rla;
    
    /**
     * Backing list handed to the adapter in onCreateView; the callbacks clear and refill it, then
     * notify the adapter.
     */
    private ArrayList rooms = new ArrayList();
    
    public ChatRoomListFragment() {
    }
    
    /**
     * Fetches rooms with the same callback that onResume and the mark-read action use.
     */
    public void reloadRooms() {
        new ApiRequest(getActivity(), loadCallback).execute();
    }
    
    public void onResume() {
        super.onResume();
        try {
            // Start from the offline state; the branches below replace it, and any case none of
            // them matches keeps it.
            progressView.setVisibility(View.GONE);
            offlineView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(getContext());
            String verifiedEmailAddress, emailAddress;
            try {
                // With no signed-in user getCurrentUser returns null and getUid throws, so the uid
                // falls back to an empty string and no branch below shows the list.
                verifiedEmailAddress = FirebaseAuth.getInstance().getCurrentUser().getUid();
            } catch (Exception e) {
                verifiedEmailAddress = "";
            }
            try {
                // A read failure also yields an empty string; since the uid must be non-empty to
                // match, an empty stored name never shows the list.
                emailAddress = FileStorage.read(getContext(), "hopecms.dat");
            } catch (Exception e) {
                emailAddress = "";
            }
            
            // Example: Play services SUCCESS, uid "u1" and stored "u1" shows the list and loads
            // rooms; stored "u2" takes the next branch and shows the offline view.
            if (resultCode == ConnectionResult.SUCCESS && !verifiedEmailAddress.equals("") && verifiedEmailAddress.equals(emailAddress)) {
                progressView.setVisibility(View.GONE);
                offlineView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                new ApiRequest(getActivity(), loadCallback).execute();
            } else if (resultCode == ConnectionResult.SUCCESS && !verifiedEmailAddress.equals("") && !verifiedEmailAddress.equals(emailAddress)) {
                progressView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                offlineView.setVisibility(View.VISIBLE);
            } else if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                progressView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                offlineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            // emptyView is hidden when notifications are enabled or HomeActivity.previouslyIgnored is
            // set. A host that isn't HomeActivity throws here, and emptyView keeps its visibility.
            if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled() || ((HomeActivity)getActivity()).previouslyIgnored) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_chat_room_list, container, false);
        
        try {
            auth = FirebaseAuth.getInstance();
            rla = new RoomListAdapter((BaseActivity) getActivity(), rooms);
            emptyView = view.findViewById(R.id.emptyView);
            recyclerView = view.findViewById(R.id.recyclerview);
            RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(lm);
            recyclerView.setAdapter(rla);
            
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.inflateMenu(R.menu.menu_chat);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    // Settings sends the deleteAllRooms request, mark-read sends
                    // markAllMessagesRead and reloads on success, and view-deleted opens
                    // DeletedRoomActivity. Other items return false so the toolbar can handle
                    // them.
                    if (id == R.id.action_settings) {
                        new ApiRequest(getContext(), clearCallback).execute();
                        return true;
                    } else if (id == R.id.action_mark_read) {
                        new ApiRequest(getContext(), leaveCallback).execute();
                        return true;
                    } else if (id == R.id.action_view_deleted) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), DeletedRoomActivity.class);
                        startActivity(intent);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            
            progressView = view.findViewById(R.id.chat_progress);
            
            View updateButton = view.findViewById(R.id.btn_update);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the Play Store page for Google Play services through the market
                        // scheme; with no app to handle it, startActivity throws and the click
                        // does nothing.
                        intent.setData(Uri.parse("market://details?id=com.google.android.gms"));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            
            offlineView = view.findViewById(R.id.chat_offline_container);
            
            // Unlike btn_update, this button retries the chat sign-in with the cached token
            // instead of opening the store.
            View offlineUpdateButton = view.findViewById(R.id.btn_update_offline);
            offlineUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        EventTracker tracker = new EventTracker(getContext());
                        // Passes the cached token to signInWithCustomToken. RoomsLoginCompleteListener reruns
                        // onResume when the task succeeds.
                        String cachedToken = tracker.getFirebaseToken();
                        Task<AuthResult> result = auth.signInWithCustomToken(cachedToken);
                        result.addOnCompleteListener(new RoomsLoginCompleteListener(ChatRoomListFragment.this));
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            // Any failure here, such as a host that isn't a BaseActivity, stops wiring at that
            // step. Fields not yet set stay null, and onResume's outer catch absorbs the errors
            // they cause.
            ErrorLogger.log(e);
        }
        
        return view;
    }
    
    public void onStart() {
        super.onStart();
        
        try {
            // Paired with onStop, which passes the same listener to removeAuthStateListener.
            this.auth.addAuthStateListener(authListener);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
    
    public void onStop() {
        super.onStop();
        
        try {
            FirebaseAuth.AuthStateListener iAuthStateListener;
            if ((iAuthStateListener = this.authListener) != null) {
                auth.removeAuthStateListener(iAuthStateListener);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
    
    /**
     * Replaces the room list with the server's rooms when status is 1; any other status, and
     * onFailure, leave the list as it was.
     */
    ApiRequest.ApiCallback loadCallback = new ApiRequest.ApiCallback() {
        @Override
        public void handleResponse(JSONObject response) {
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    JSONArray jsonRooms = response.getJSONArray("data");
                    // Clearing before parsing means a Gson failure part-way leaves only the rooms
                    // parsed so far, and the adapter is not notified of them.
                    rooms.clear();
                    for (int i = ChatRoomListFragment.NONE; i < jsonRooms.length(); i++) {
                        // Each array element is turned back into a JSON string and mapped to a
                        // Room by a new Gson.
                        Gson gson = new Gson();
                        Room room = gson.fromJson(jsonRooms.get(i).toString(), Room.class);
                        rooms.add(room);
                    }
                    rla.notifyDataSetChanged();
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        
        @Override
        public void onFailure() {
        }
        
        @Override
        public void onStart() {
        }
        
        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.getRoomInfo();
        }
    };
    
    /**
     * Empties the local list only after the server answers status 1 to deleteAllRooms.
     */
    ApiRequest.ApiCallback clearCallback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
        }
        
        @Override
        public void handleResponse(JSONObject response) {
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    rooms.clear();
                    rla.notifyDataSetChanged();
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        
        @Override
        public void onFailure() {
        }
        
        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.deleteAllRooms();
        }
    };
    
    /**
     * After markAllMessagesRead succeeds, reloads the list from the server rather than changing
     * the local rooms.
     */
    ApiRequest.ApiCallback leaveCallback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
        }
        
        @Override
        public void handleResponse(JSONObject response) {
            try {
                int status = response.getInt("status");
                if (status == 1) {
                    new ApiRequest(getActivity(), loadCallback).execute();
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        
        @Override
        public void onFailure() {
        }
        
        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.markAllMessagesRead();
        }
    };
    
    /**
     * Created with the fragment, so onStart and onStop always add and remove the same instance.
     */
    private FirebaseAuth.AuthStateListener authListener = new app.chat.AuthStateRefresher();
    
    /**
     * Assigned first in onCreateView, which runs before onStart, so onStart and onStop find it set
     * unless getInstance threw.
     */
    private FirebaseAuth auth;
    
}
