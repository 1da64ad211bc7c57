/*
 * Shows degree names in a single-choice list and maps the checked row back to its DegreeObj. A
 * stored non-empty list is shown at once. Otherwise a ServerRequestTask asks for
 * client.getDegreeTypes() and saves a status-1 answer's data to local storage, and onComplete
 * rereads that storage to fill the list.
 */
package degree;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.objects.ListDegree;

/**
 * The degree step of onboarding: one education degree picked from the stored list, or from the
 * server's when none is stored. The host activity reads it through getSelectedDegree().
 */
public final class ProfileFragment extends Fragment {
    /**
     * Kept in the adapter's row order, so a checked position indexes straight into it.
     */
    private final ArrayList<DegreeObj> degrees = new ArrayList<>();
    private ListView degreeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step2_onboarding, container, false);
        degreeList = view.findViewById(R.id.degree_list);
        // Single choice mode is what lets getCheckedItemPosition report a row; without it the
        // ListView returns INVALID_POSITION.
        degreeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ListDegree stored = ListDegree.getLocalListDegree(getContext());
        // An empty stored list counts as none, so the server is asked again.
        if (stored != null && stored.getData() != null && !stored.getData().isEmpty()) {
            showDegrees(stored.getData());
        } else {
            new ServerRequestTask(getContext(), new ServerRequestTask.RequestCallback() {
                @Override
                public boolean handleResponse(JSONObject response) {
                    try {
                        // Only a status-1 answer is saved; other statuses still return true, and a
                        // missing key or bad data returns false.
                        if (response.getInt("status") == 1) {
                            ListDegree.getFromJson(response.getJSONArray("data")).saveToLocal(getContext());
                        }
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public String buildRequestBody(CandidateApiClient client) {
                    return client.getDegreeTypes();
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onComplete() {
                    // Reads storage back rather than the response, so nothing is shown unless some
                    // list has been saved there.
                    ListDegree loaded = ListDegree.getLocalListDegree(getContext());
                    if (loaded != null && loaded.getData() != null) {
                        showDegrees(loaded.getData());
                    }
                }
            }).execute();
        }
        return view;
    }

    private void showDegrees(ArrayList<DegreeObj> list) {
        degrees.clear();
        degrees.addAll(list);
        ArrayList<String> names = new ArrayList<>();
        for (DegreeObj degree : degrees) {
            names.add(degree.getDegree_name());
        }
        // Setting a new adapter clears the ListView's checked row, so a reload drops an earlier
        // pick.
        degreeList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
    }

    /**
     * Null until a degree is picked.
     */
    public DegreeObj getSelectedDegree() {
        // INVALID_POSITION is -1 and fails the range check, which gives null. With three degrees
        // and row 2 checked, degrees.get(2) is returned.
        int position = degreeList == null ? ListView.INVALID_POSITION : degreeList.getCheckedItemPosition();
        return position >= 0 && position < degrees.size() ? degrees.get(position) : null;
    }
}
