/*
 * Shows one row per JobEmployer with its logo, name and address, and attaches a
 * CompanyDetailClickListener to each row. The constructor caches the activity's LayoutInflater,
 * which onCreateViewHolder uses to inflate each employer row. onBindViewHolder then takes the
 * employer at the bound position and fills the EmployerViewHolder's views. The logo is loaded
 * through the activity's shared imageLoader and displayOptions.
 */
package app.jobs.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobEmployer;

public final class EmployerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	BaseActivity activity;
	LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with its argument, so the adapter works on the
	 * caller's list itself and sees later changes to it.
	 */
	List<JobEmployer> employers = new ArrayList();

	public EmployerAdapter(BaseActivity activity, List<JobEmployer> employers) {
		this.activity = activity;
		this.employers = employers;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public int getItemCount() {
		return this.employers.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when rows before it are added or removed.
		return (long)position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EmployerViewHolder holder = (EmployerViewHolder)viewHolder;

        try {
            JobEmployer employer = this.employers.get(position);
            this.activity.imageLoader.displayImage(employer.getLogo(), holder.logo, this.activity.displayOptions);
            holder.nameText.setText(employer.getName());
            holder.addressText.setText(employer.getAddress());
            holder.rootView.setOnClickListener(new CompanyDetailClickListener(this, employer));
        } catch (Exception e) {
            // Errors during binding are logged, and any fields not yet set keep their earlier
            // content.
            ErrorLogger.log(e);
        }
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = this.inflater.inflate(R.layout.item_employer, parent, false);
		return new EmployerAdapter.EmployerViewHolder(view);
	}

	final class EmployerViewHolder extends RecyclerView.ViewHolder {
		ImageView logo;
		TextView nameText;
		View rootView;
		TextView addressText;

		public EmployerViewHolder(View view) {
			super(view);
			this.rootView = view;
			this.logo = (ImageView)view.findViewById(R.id.employerLogo);
			this.nameText = (TextView)view.findViewById(R.id.employerName);
			this.addressText = (TextView)view.findViewById(R.id.employerAddress);
		}
	}
}
