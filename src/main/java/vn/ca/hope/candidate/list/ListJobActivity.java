/*
 * Base screen for a paged list of jobs; subclasses choose its kind through setType and
 * setRemoveType before onCreate runs. onCreate builds the toolbar, RecyclerView and JobAdapter
 * over the jobs list, then starts the first request with loadCallback. That one callback serves
 * every page: it requests type at nextPage, appends the parsed rows and stores the next page
 * number. Scrolling calls loadNextPage while nextPage is above zero, and the loading flag, set in
 * onStart, blocks new requests until onComplete or onFailure. Removal goes through confirmRemove
 * and RemoveJobCallback, which call removeJobAt to drop the row from both the list and the
 * adapter.
 */
package vn.ca.hope.candidate.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.views.EndlessScrollListener;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jobs.adapter.JobAdapter;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.Job;

public class ListJobActivity extends BaseActivity
  implements JobAdapter.OnJobClickListener
{
  public static final int DEFAULT_VALUE = 0;
  /**
   * Package-private so RemoveJobCallback can reach its itemManager.
   */
  JobAdapter adapter;
  private TextView emptyText;
  private boolean loading;
  /**
   * Created once per activity and passed to the JobAdapter. Every page load appends to it, and
   * removeJobAt removes from it.
   */
  private ArrayList jobs = new ArrayList();
  /**
   * Shared by every page load. It reads type and nextPage when the request is built, so the first
   * request asks for page 0, because nextPage starts at 0.
   */
  ServerRequestTask.RequestCallback loadCallback = new ServerRequestTask.RequestCallback()
  {
    @Override
    public String buildRequestBody(CandidateApiClient candidateApiClient)
    {
      return candidateApiClient.listJobsByAction(type, nextPage);
    }

    @Override
    public boolean handleResponse(JSONObject jsonObject)
    {
      try
      {
        if (jsonObject.getInt("status") == 1)
        {
          jsonObject.getJSONArray("data");
          Type localType = new JobTypeToken().getType();
          // Gson parses the "data" array as ArrayList<Job> through JobTypeToken. Each page is
          // appended, so a second page of 10 rows after a first of 10 leaves 20 rows.
          List localList = (List)new Gson().fromJson(jsonObject.get("data").toString(), localType);
          jobs.addAll(localList);
          // Stored only after parsing succeeds. A value of 0 keeps onLoadMore from requesting more
          // pages.
          nextPage = jsonObject.getInt("nextPage");
          return true;
        }
        return false;
      }
      catch (Exception localException)
      {
        // Any parse or field error is logged and reported as failure by returning false.
        ErrorLogger.log(localException);
      }
      return false;
    }

    @Override
    public void onComplete()
    {
      progressView.setVisibility(View.GONE);
      adapter.notifyDataSetChanged();
      loading = false;
      // The empty-state text appears only when no rows have been loaded at all. Its message
      // depends on type, and a type outside the three cases keeps the text the layout already has.
      if (jobs.size() > 0)
      {
        emptyText.setVisibility(View.GONE);
        return;
      }
      emptyText.setVisibility(View.VISIBLE);
      switch (type)
      {
      case "love":
        emptyText.setText(getString(R.string.list_empty_love));
        break;
      case "apply":
        emptyText.setText(getString(R.string.list_empty_apply));
        break;
      case "introduce":
        emptyText.setText(getString(R.string.list_empty_introduce));
        break;
      default:
        break;
      }
    }

    @Override
    public void onFailure()
    {
      // 0 is View.VISIBLE. A failure while the progress view still shows (onComplete hides it)
      // shows a toast and closes the screen; after that, failures only clear loading.
      if (progressView.getVisibility() == 0)
      {
        emptyText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), R.string.error_default, Toast.LENGTH_SHORT).show();
        finish();
      }
      loading = false;
    }

    @Override
    public void onStart()
    {
      loading = true;
    }
  };
  private int nextPage;
  private View progressView;
  private RecyclerView recyclerView;
  String removeType;
  private String type;

  /**
   * Subclasses must call setType and setRemoveType before super.onCreate, because the title, the
   * adapter and the first request all read type here.
   */
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    try
    {
      setContentView(R.layout.activity_list_job);
      Toolbar toolbar = (Toolbar)findViewById(R.id.list_toolbar);
      String str;
      // A type outside these three leaves the toolbar title unset.
      if ("apply".equals(type))
      {
        str = getString(R.string.list_title_apply);
        toolbar.setTitle(str);
      }
      else if ("love".equals(type))
      {
        str = getString(R.string.list_title_love);
        toolbar.setTitle(str);
      }
      else if ("introduce".equals(type))
      {
        str = getString(R.string.list_title_introduce);
        toolbar.setTitle(str);
      }
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowTitleEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      progressView = findViewById(R.id.list_progress);
      recyclerView = ((RecyclerView)findViewById(R.id.list_recycler));
      emptyText = ((TextView)findViewById(R.id.list_empty));
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      recyclerView.setLayoutManager(linearLayoutManager);
      JobAdapter jobAdapter = new JobAdapter(this, jobs, this, type);
      adapter = jobAdapter;
      recyclerView.setAdapter(jobAdapter);
      recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager)
      {
        @Override
        public void onLoadMore()
        {
          // More pages are loaded only while nextPage is above zero. For example, nextPage 3
          // requests page 3, while 0 or a negative value stops loading.
          int i = nextPage;
          int j = 0;
          if (i > 0)
            j = 1;
          if (j != 0)
            loadNextPage();
        }
      });
      if (!loading)
      {
        ServerRequestTask serverRequestTask = new ServerRequestTask(this, loadCallback);
        serverRequestTask.execute();
      }
    }
    catch (Exception localException)
    {
      // Any setup failure is logged, and the screen stays as far as setup got.
      ErrorLogger.log(localException);
    }
  }

  /**
   * Position last tapped in the adapter; ListSavedActivity removes that row when the started
   * screen returns RESULT_OK.
   */
  protected final int getSelectedPosition()
  {
    return adapter.getLastClickedPosition();
  }

  /**
   * Reuses loadCallback, so the request asks for the current nextPage and its rows are appended to
   * jobs.
   */
  protected final void loadNextPage()
  {
    if (!loading)
    {
      ServerRequestTask serverRequestTask = new ServerRequestTask(this, loadCallback);
      serverRequestTask.execute();
    }
  }

  /**
   * Asks before removing. Confirming sends removeType for this job, and RemoveJobCallback removes
   * row paramInt on success. Cancel calls adapter.itemManager.closeAllItems(), as a failed removal does.
   */
  public final void confirmRemove(final int paramInt, final Job paramJob)
  {
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.list_remove_title);
      builder.setMessage(paramJob.getJob_title());
      builder.setPositiveButton(R.string.list_remove_confirm, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialogInterface, int paramAnonymousInt)
        {
          try
          {
            // paramInt is the row captured when the dialog was built. The dialog is dismissed only
            // if starting the task does not throw.
            new ServerRequestTask(ListJobActivity.this, new RemoveJobCallback(ListJobActivity.this, paramJob, paramInt)).execute();
            dialogInterface.dismiss();
            return;
          }
          catch (Exception localException)
          {
          }
        }
      });
      builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialogInterface, int paramAnonymousInt)
        {
          dialogInterface.dismiss();
          adapter.itemManager.closeAllItems();
        }
      });
      builder.show();
      return;
    }
    catch (Exception localException)
    {
      ErrorLogger.log(localException);
    }
  }

  /**
   * Removes the same index from the activity's list and from the adapter, so the index must be
   * valid for both.
   */
  protected final void removeJobAt(int paramInt)
  {
    jobs.remove(paramInt);
    adapter.removeItem(paramInt);
  }

  /**
   * Must run before onCreate, which reads type for the title, the adapter and the first request.
   */
  protected final void setType(String paramString)
  {
    type = paramString;
  }

  /**
   * Read by RemoveJobCallback when it builds the removal request.
   */
  protected final void setRemoveType(String paramString)
  {
    removeType = paramString;
  }
}
