/*
 * Shows a list of companies, each row with a name, a logo and a loading overlay, and lets a tap
 * send a follow request for that company's employer. onCreateViewHolder inflates the row, and
 * CompanyHolder looks up its three views once. onBindViewHolder fills them from the CompanyObj at
 * that position and installs the click handler. The click shows the overlay, then runs an
 * ApiRequest whose callback builds the body from the employer id. On status 1 the callback hides
 * the overlay and asks the controller behind contentView to show the followed list.
 */
package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.profile.contracts.CompanyFollowView;
import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.CompanyObj;
import vn.ca.hope.candidate.profile.controllers.CompanyFollowController;

public final class CompanyFollowAdapter extends RecyclerView.Adapter {

    /**
     * List shared with the caller, since the reference is stored as given. getItemCount and
     * binding read it directly, so a change to it shows only after the adapter is notified.
     */
    private ArrayList<CompanyObj> companies;
    /**
     * Supplies the image loader and its options, string resources, and the context used for
     * requests and toasts.
     */
    private BaseActivity activity;
    private CompanyFollowView contentView;



    public CompanyFollowAdapter(BaseActivity activity,ArrayList<CompanyObj> companies,
                                CompanyFollowView contentView) {
        this.companies = companies;
        this.activity = activity;
        this.contentView = contentView;

    }

    @Override
    public final int getItemCount() {
        return companies.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            final CompanyObj company = companies.get(position);
            final CompanyHolder holder = (CompanyHolder) viewHolder;
            
            // Rows are recycled, so a holder reused from a row whose request was still running
            // could otherwise show that row's overlay here.
            holder.loadingView.setVisibility(View.GONE);
            holder.nameView.setText(company.getName());
            activity.imageLoader.displayImage(company.getLogo(),
                    holder.logoView,
                    activity.imageOptions);
            
            // set click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The overlay stays visible until a response with status 1 or a failure hides it.
                    holder.loadingView.setVisibility(View.VISIBLE);
                    
                    // The callback captures holder and company from this bind, so the response
                    // acts on the row as it was when it was tapped.
                    new ApiRequest(activity, new ApiRequest.ApiCallback() {
                        @Override
                        public final String buildRequestBody(CandidateApiClient client) {
                            return client.followEmployer(company.getEmployer_id());
                        }

                        @Override
                        public final void handleResponse(JSONObject response) {
                            try {
                                // A response without an integer status field makes getInt throw,
                                // and the empty catch below then leaves the overlay as it is.
                                final int status = response.getInt("status");

                                if (status == 1) {
                                    holder.loadingView.setVisibility(View.GONE);

                                    ((CompanyFollowController) contentView).showFollowedList();
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public final void onStart() {

                        }

                        @Override
                        public final void onFailure() {
                            // On failure the overlay is hidden and a short data_error toast is
                            // shown; the followed list is not refreshed.
                            holder.loadingView.setVisibility(View.GONE);
                            Toast.makeText(activity,
                                    activity.getString(R.string.data_error),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }).execute();


                }
            });
        } catch (Exception v) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppEventUtils.inflateView(parent, R.layout.social_company_item, parent, false);
        return new CompanyHolder(v);
    }

    /**
     * Holds the row's views, found once per inflated row so that each bind does not search the
     * layout again.
     */
    public final class CompanyHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CircleImageView logoView;
        public RelativeLayout loadingView;


        public CompanyHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.company_item_title);
            logoView = (CircleImageView) itemView.findViewById(R.id.company_item_logo);
            loadingView = (RelativeLayout) itemView.findViewById(R.id.company_item_loading);
        }


    }
}
