/*
 * Handles clicks for two kinds of view, chosen by kind. With kind 0 the target is a category chip
 * and the payload is the category list: the chip's tag holds its selected state and its value is
 * its index in that list, so the chip's look and the matching category's choose flag change
 * together. Any other kind treats the target as a JobListAdapter and passes the Job payload to the
 * adapter's job click listener.
 */
package onboarding;

import app.search.adapter.JobListAdapter;

import android.graphics.Color;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.student.InternCategory;
import vn.ca.hope.candidate.ui.MyTextView;

// kind 0 toggles a category chip; any other kind forwards a job click to its adapter
public final class CategoryClickListener implements View.OnClickListener {
  public final Object target; public final Object payload; public final int kind;
  public CategoryClickListener(Object target, Object payload, int kind) {
    this.kind=kind; this.target=target; this.payload=payload;
  }
  @Override
  public final void onClick(View view) {
    if (kind==0) {
      MyTextView txt=(MyTextView)target; List cats=(List)payload;
      InternCategory internObj; boolean choose;
      // Only the exact tag "unselected" selects the chip; any other tag value takes the else
      // branch and turns the chip off.
      if (txt.getTag().equals("unselected")) {
        txt.setBackgroundResource(R.drawable.bg_chip_selected);
        txt.setTextColor(Color.WHITE);
        txt.setTag("selected");
        // getValue() is the index set in renderCategories, so the list must keep the order it had
        // when the chips were built, or the wrong category is changed.
        internObj = (InternCategory) cats.get(txt.getValue());
        choose = true;
      } else {
        txt.setBackgroundResource(R.drawable.bg_chip_unselected);
        txt.setTextColor(Color.parseColor("#3C3C3C"));
        txt.setTag("unselected");
        internObj = (InternCategory) cats.get(txt.getValue());
        choose = false;
      }
      internObj.setChoose(choose);
    } else {
      JobListAdapter adapter=(JobListAdapter)target; Job item=(Job)payload;
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(item, "$item");
      adapter.getJobClickListener().onJobClick(item);
    }
  }
}
