/*
 * Abstract holder of public view references for a chart screen: a bar chart, a container, a
 * scrolling area, a list and four count texts. The constructor passes 0 to the data-binding base,
 * so no observable fields are tracked. ChartBindingImpl supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.ca.hope.candidate.ui.BarChart;

public abstract class ChartBinding extends ViewDataBinding {
    public final BarChart chart;
    public final LinearLayout chartContainer;
    public final RecyclerView listView;
    public final NestedScrollView scrollView;
    public final TextView firstCountText;
    public final TextView secondCountText;
    public final TextView thirdCountText;
    public final TextView fourthCountText;

    /**
     * Parameter order differs from field order, since scrollView comes before listView here, and
     * callers must pass the views in this order.
     */
    protected ChartBinding(Object bindingComponent, View view, BarChart chart, LinearLayout chartContainer, NestedScrollView scrollView, RecyclerView listView, TextView firstCountText, TextView secondCountText, TextView thirdCountText, TextView fourthCountText) {
        super(bindingComponent, view, 0);
        this.chart = chart;
        this.chartContainer = chartContainer;
        this.scrollView = scrollView;
        this.listView = listView;
        this.firstCountText = firstCountText;
        this.secondCountText = secondCountText;
        this.thirdCountText = thirdCountText;
        this.fourthCountText = fourthCountText;
    }
}
