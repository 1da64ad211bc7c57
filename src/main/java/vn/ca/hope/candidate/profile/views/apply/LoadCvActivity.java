/*
 * Screen where the candidate picks one of their CVs and applies with it to a job. onCreate reads
 * the CV list, job id and employer id from the launching Intent. It shows the list through
 * CvAdapter in a one-column grid, with this activity as the adapter's CvSelectionListener. The
 * submit button starts an ApiRequest with an ApplyCvCallback built from the ids held at click
 * time; that callback shows and dismisses this activity's progressDialog. The close button only
 * finishes the screen.
 */
package vn.ca.hope.candidate.profile.views.apply;

import app.profile.adapters.CvAdapter;
import app.profile.callbacks.CvSelectionListener;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.CvResponse;

public class LoadCvActivity
extends BaseActivity
implements CvSelectionListener {
    private RecyclerView cvRecycler;
    private ImageView closeButton;
    /**
     * context and activity both point at this instance; they are the Context and owner passed to
     * the layout manager and adapter.
     */
    private LoadCvActivity context;
    private LoadCvActivity activity;
    private String jobId;
    private String employerId;
    /**
     * Package-visible so ApplyCvCallback can show and dismiss it around the request.
     */
    ProgressDialog progressDialog;
    private Button submitButton;
    private String cvId;
    /**
     * The initial empty list is replaced in onCreate by the "list_cv" extra; when that extra is
     * missing, getSerializableExtra gives null and the adapter receives null.
     */
    private List<CvResponse> cvList = new ArrayList<CvResponse>();

    @Override
    public final void onSelectionChanged(String string) {
        // The adapter reports the chosen CV id here. Submit sends the last one chosen, and does
        // nothing while none was picked yet.
        this.cvId = string;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_load_cv);
        this.context = this;
        this.activity = this;

        this.submitButton = (Button) this.findViewById(R.id.apply_btn);
        this.cvRecycler = (RecyclerView) this.findViewById(R.id.load_cv_list);
        this.closeButton = (ImageView) this.findViewById(R.id.load_cv_close);

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.sending_application));

        // Raw, unchecked cast: any extra that is not a List throws ClassCastException here and
        // onCreate stops.
        this.cvList = (List) this.getIntent().getSerializableExtra("list_cv");
        // Span count 1 makes the grid a single vertical column.
        this.cvRecycler.setLayoutManager(new GridLayoutManager(this.context, 1));
        CvAdapter cvAdapter = new CvAdapter(this.cvList, this.activity, this);
        this.cvRecycler.setAdapter(cvAdapter);
        this.closeButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                LoadCvActivity.this.finish();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (LoadCvActivity.this.cvId == null) {
                    return;
                }
                // Each tap with a CV chosen builds a new callback from the current field values
                // and starts a new request.
                new ApiRequest(LoadCvActivity.this, new ApplyCvCallback(LoadCvActivity.this, LoadCvActivity.this.jobId, LoadCvActivity.this.employerId, LoadCvActivity.this.cvId)).execute();
            }
        });
        // Set after the listeners are attached; that order holds because the click handlers read
        // jobId and employerId only when tapped. A missing extra leaves them null.
        this.jobId = this.getIntent().getStringExtra("job_id");
        this.employerId = this.getIntent().getStringExtra("employer_id");
    }


}
