/*
 * Shows the user's deleted chat rooms in a vertical list. onCreate sets up the toolbar and a
 * RoomTimeAdapter over the rooms list, then starts one ApiRequest whose body comes from
 * getDeletedRooms. The callback fills rooms from the JSON reply and tells the adapter to redraw.
 * The adapter is created before the request starts because the callback uses it.
 */
package vn.ca.hope.candidate.chat.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.inbox.RoomTimeAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.inbox.Room;

public class DeletedRoomActivity extends BaseActivity {
    /**
     * Raw list given to the adapter; the callback empties and refills this same list instead of
     * assigning a new one.
     */
    private ArrayList rooms = new ArrayList();
    private RoomTimeAdapter adapter;
    private RecyclerView recyclerView;
    ApiRequest.ApiCallback responseListener = new ApiRequest.ApiCallback() {

        @Override
        public void handleResponse(JSONObject jsonObject) {
            try {
                // Only a status of 1 changes the list; any other status keeps the current rooms
                // and skips the redraw.
                if (jsonObject.getInt("status") == 1) {
                    JSONArray jSONArray = jsonObject.getJSONArray("data");
                    // Cleared before parsing, so a new reply replaces the rows instead of adding
                    // to them.
                    rooms.clear();
                    for (int i = 0; i < jSONArray.length(); i = i + 1) {
                        Gson gson = new Gson();
                        // Each array element is turned back into JSON text and mapped onto Room by
                        // Gson.
                        Room room = gson.fromJson(jSONArray.get(i).toString(), Room.class);
                        rooms.add(room);
                    }

                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                // Redraws after an error too, so a partial parse still shows; if the third of
                // three items throws, the list holds the first two.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure() {

        }

        @Override
        public String buildRequestBody(CandidateApiClient candidateApiClient) {
            return candidateApiClient.getDeletedRooms();
        }

        @Override
        public void onStart() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleted_room);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.deleted_room);
        adapter = new RoomTimeAdapter(this, rooms);
        recyclerView = findViewById(R.id.room_time_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        new ApiRequest(this, responseListener).execute();
    }
}
