/*
 * Backs an autocomplete list of job roles whose filter works in two modes. An empty query rebuilds
 * the list from the set of all role names on the calling thread. A non-empty query starts a thread
 * that matches roles by accent-free substring and posts the matches through resultHandler. The
 * shared searchGeneration counter ties each posted result to its query, so only the newest one
 * reaches the list, and tapping a row sends its name to the select listener.
 */
package app.jobs.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Pattern;

import app.candidate.fragments.SearchFragment3;
import listeners.JobRoleSelectListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.JobRoleObj;

public final class JobRoleAdapter extends ArrayAdapter<JobRoleObj> {
    private Set<String> allJobRoleNames;
    private ArrayList<JobRoleObj> allRoles;
    private ArrayList<JobRoleObj> displayedRoles;

    private ArrayList<JobRoleObj> filteredRoles;
    /**
     * Raised on every publishResults call, including empty queries; resultHandler drops any
     * message whose arg1 differs, so typing "ke" (generation 1) then "ket" (generation 2) discards
     * a late result for "ke".
     */
    private int searchGeneration;
    private Filter filter = new Filter() {
        public CharSequence convertResultToString(Object resultValue) {
            JobRoleObj res = (JobRoleObj) resultValue;
            return res.getJob_role_name();
        }

        // Does no matching: a non-empty query only clears filteredRoles and returns null, and an
        // empty one reports the name set, or null before setAllJobRoleNames has been called.
        protected FilterResults performFiltering(CharSequence constraint) {
            if (!TextUtils.isEmpty(constraint)) {
                filteredRoles.clear();
                return null;
            } else if (allJobRoleNames == null) {
                return null;
            } else {
                FilterResults filterResults = new FilterResults();
                filterResults.values = allJobRoleNames;
                filterResults.count = allJobRoleNames.size();
                return filterResults;
            }
        }

        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Raising the counter for an empty query too means a search thread still running for
            // an earlier query posts a stale generation and cannot overwrite the rebuilt full
            // list.
            final int generation = ++searchGeneration;
            if (TextUtils.isEmpty(constraint)) {
                if (allJobRoleNames != null) {
                    clear();
                    for (String name : allJobRoleNames) {
                        JobRoleObj obj = new JobRoleObj();
                        obj.setJob_role_name(name);
                        add(obj);
                    }
                    notifyDataSetChanged();
                    return;
                }
                return;
            }
            new Thread(new Runnable() {
                public void run() {
                    // Any exception ends the thread silently with nothing posted, so the list
                    // stays as it was.
                    try {
                        // The query is trimmed, lowercased and stripped of accents, so "Kế Toán "
                        // becomes "ke toan" and matches a role named "Kế toán viên".
                        String constraintString = JobRoleAdapter.this.removeDiacritics(constraint.toString().trim().toLowerCase());
                        if (!TextUtils.isEmpty(constraintString)) {
                            ArrayList<JobRoleObj> matches = new ArrayList<>();
                            for (JobRoleObj role : allRoles) {
                                if (JobRoleAdapter.this.removeDiacritics(role.getJob_role_name().toLowerCase()).contains(constraintString)) {
                                    matches.add(role);
                                }
                            }
                            // After the matches, one extra entry named with the normalized query
                            // is appended, so the list ends with the typed text as a choice, in
                            // its lowercase accent-free form.
                            JobRoleObj customRole = new JobRoleObj();
                            customRole.setJob_role_name(constraintString);
                            matches.add(customRole);
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", matches);
                            message.setData(bundle);
                            message.arg1 = generation;
                            resultHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    };
    private int layoutRes;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the adapter, and clear, addAll and notifyDataSetChanged happen there.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (bundle != null) {
                try {
                    ArrayList<JobRoleObj> results = (ArrayList) bundle.get("data");
                    if (results != null && msg.arg1 == searchGeneration) {
                        clear();
                        addAll(results);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    private JobRoleSelectListener selectListener;

    public JobRoleAdapter(Context context, ArrayList<JobRoleObj> arrayList, JobRoleSelectListener jobRoleSelectListener, ArrayList<JobRoleObj> arrayList2) {
        super(context, R.layout.item_place_option, arrayList2);
        this.displayedRoles = arrayList2;
        this.allRoles = arrayList;
        this.layoutRes = R.layout.item_place_option;
        this.filteredRoles = new ArrayList<>();
        this.selectListener = jobRoleSelectListener;
    }

    public Filter getFilter() {
        return this.filter;
    }

    /**
     * Rows come from displayedRoles, the list passed to the superclass. The click looks the name
     * up again when tapped, and its cast requires the select listener to be a SearchFragment3.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(this.layoutRes, null);
        }
        JobRoleObj roleObj = displayedRoles.get(position);
        TextView textView = (TextView) view.findViewById(R.id.option);
        textView.setText(roleObj.getJob_role_name());
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((SearchFragment3) JobRoleAdapter.this.selectListener).selectKeyword(displayedRoles.get(position).getJob_role_name());
            }
        });
        return view;
    }

    public void setAllJobRoleNames(Set<String> set) {
        this.allJobRoleNames = set;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, which the regex
     * deletes. "đ" has no such decomposition, so it is replaced by hand, and only in lowercase,
     * since callers lowercase first.
     */
    private String removeDiacritics(String input) {
        return Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(Normalizer.normalize(input, Normalizer.Form.NFD)).replaceAll("").replaceAll("đ", "d");
    }
}
