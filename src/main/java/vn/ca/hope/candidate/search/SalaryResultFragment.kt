/*
 * Shows a salary search result from a SearchViewModel that is shared through the grandparent
 * fragment, with a job list and a salary chart. initViews attaches a JobAdapter to the list, and
 * the two coroutines started in initObservers and initData collect the view model's flows while
 * the view is started. Each non-empty Salary fills the text fields, the job list and the chart,
 * then shows scrollView and hides chartContainer. Both collectors write firstCountText, so
 * whichever emits last decides its text.
 */
package vn.ca.hope.candidate.search

import android.os.Build
import android.text.Html
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import com.vn.nm.networking.objects.search.result.Salary
import kotlinx.coroutines.launch
import app.search.adapter.JobAdapter
import app.databinding.ChartBinding
import java.util.TreeMap
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.base.BaseBindingFragment
import vn.ca.hope.candidate.viewmodel.SearchViewModel

class SalaryResultFragment : BaseBindingFragment<ChartBinding>() {
    // Shared with the grandparent fragment
    private val viewModel: SearchViewModel by viewModels({ requireParentFragment().requireParentFragment() })
    private var adapter: JobAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_salary_result
    }

    override fun initViews() {
        // Setup Adapter
        if (adapter == null) {
            // The adapter lives on the fragment rather than the view, so it is reused when the
            // view is recreated.
            adapter = JobAdapter()
        }

        // Setup RecyclerView
        binding.listView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SalaryResultFragment.adapter
        }

        adapter?.setOnItemClickListener(JobClickHandler(this))
    }

    override fun initObservers() {
        // Observe keywordLabel => Update label
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection suspends while the view lifecycle is below STARTED and is cancelled when
            // the view is destroyed.
            viewLifecycleOwner.whenStarted {
                viewModel.keywordLabel.collect { keyword ->
                    keyword?.let {
                        // A null label is skipped and leaves the previous text in place, and the
                        // label is parsed as HTML in legacy mode.
                        binding.firstCountText.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }
            }
        }
    }

    override fun initData() {
        // Observe salary data
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // A Salary whose eleven fields are all null counts the same as null, so
                // chartContainer is shown and scrollView is hidden.
                viewModel.salary.collect { salary ->
                    // An empty salary counts as no result
                    if (salary != null && salary != Salary(null, null, null, null, null, null, null, null, null, null, null)) {
                        // Update UI fields
                        binding.fourthCountText.text = getString(
                            R.string.result_salary,
                            salary.job_role
                        )
                        binding.thirdCountText.text = getString(
                            R.string.result_salary_math,
                            salary.mean_salary.toString()
                        )
                        binding.secondCountText.text = getString(
                            R.string.result_salary_math,
                            salary.salary_min.toString() + " - " + salary.salary_max
                        )
                        // From API 24 the overload that takes flags is used, and older versions
                        // fall back to the single-argument form; toString keeps only the plain
                        // text.
                        binding.firstCountText.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(salary.description.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                            } else {
                                Html.fromHtml(salary.description.toString()).toString()
                            }

                        adapter?.setItems(salary.jobs)

                        salary.salaries?.toList()?.let { salaryList ->
                            if (salaryList.isNotEmpty()) {
                                // The chart receives salary-to-count pairs in ascending salary
                                // order, and invalidate forces a redraw; an empty list leaves the
                                // previous values.
                                binding.chart.setValues(salaryList.sorted().toMap())
                                binding.chart.invalidate()
                            }
                        }

                        binding.chartContainer.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                    } else {
                        binding.chartContainer.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                    }

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Maps each distinct salary to the number of times it occurs, ordered by salary
    private fun List<Int>.sorted(): MutableMap<Float, Float> {
        val map = HashMap<Float, Float>()
        val newMap = HashMap<Float, Float>()
        val newSet = HashSet<Int>().apply { this@sorted.forEach { add(it) } }

        // Each distinct value is counted across the whole list, so for [100, 200, 100] the result
        // is {100f=2f, 200f=1f}.
        for (new in newSet) {
            var index = 0
            forEach {
                if (it == new) {
                    map[new.toFloat()] = (++index).toFloat()
                }
            }
        }
        // The TreeMap orders the keys by ascending salary.
        return TreeMap(map)
    }

    /**
     * The copy into a LinkedHashMap keeps the TreeMap's ascending order.
     */
    private fun Map<Float, Float>.toMap(): LinkedHashMap<Float, Float> = LinkedHashMap(this).apply {
        toString()
    }
}
