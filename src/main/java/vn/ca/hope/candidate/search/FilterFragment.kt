/*
 * Builds a search-filter screen with four single-choice chip groups: experience, job type,
 * position and salary. The options come from resultViewModel.optionFlow. Each group is inflated
 * from the response into its own flow container, and the current choice lives in the
 * activity-scoped FilterViewModel. A chip tap flips the chip and writes its tag to the group's
 * state flow, or writes null. A collector per group then deselects the other chips in that group.
 * Leaving through the icon or the action button sets the reload flag before navigating up.
 */
package vn.ca.hope.candidate.search

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.forEach
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.NavHostFragment
import com.vn.nm.networking.objects.search.option.Experience
import com.vn.nm.networking.objects.search.option.JobPosition
import com.vn.nm.networking.objects.search.option.JobType
import com.vn.nm.networking.objects.search.option.OptionResponse
import com.vn.nm.networking.objects.search.option.SalaryRange
import app.databinding.FlowTagsBinding
import app.databinding.TextOrLinearBinding
import viewmodel.FilterViewModel
import java.util.ArrayList
import kotlinx.coroutines.launch
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.viewmodel.ResultViewModel
import vn.ca.hope.candidate.viewmodel.SearchViewModel

class FilterFragment : HiltFilterFragment<FlowTagsBinding>() {

    /**
     * Fragment-scoped; it loads the search options and exposes them through optionFlow, which
     * initObservers collects.
     */
    private val resultViewModel: ResultViewModel by viewModels()
    private val searchViewModel: SearchViewModel by viewModels()
    /**
     * Activity-scoped, so the selections and the reload flag outlive this fragment after
     * navigateUp. It is not private because the companion functions read and write it through the
     * fragment argument.
     */
    val filterViewModel: FilterViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.fragment_filter

    override fun initViews() {
        // The back icon drops all four selections before flagging a reload, so it leaves with no
        // filter applied. The chips are not visually reset because the screen is left right away.
        binding.iconView.setOnClickListener {
            clearViewModelSelections()
            filterViewModel.setNeedReload(true)
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    /**
     * This clears only the view-model state. The observers below ignore null, so this alone never
     * changes chip highlighting.
     */
    private fun clearViewModelSelections() {
        filterViewModel.selectedJobType.value = null
        filterViewModel.selectedSalary.value = null
        filterViewModel.selectedPosition.value = null
        filterViewModel.selectedExperience.value = null
    }

    override fun initData() {
        // This resets both the chip highlighting and the stored selections, so the screen stays
        // open with nothing chosen.
        binding.emptyText.setOnClickListener {
            resetFilters(this@FilterFragment)
        }

        // Unlike the back icon, this keeps the current selections and only signals that results
        // must be reloaded.
        binding.actionButton.setOnClickListener {
            filterViewModel.setNeedReload(true)
            NavHostFragment.findNavController(this).navigateUp()
        }

        // This starts the option fetch. The chips appear later, when optionFlow emits, through the
        // collector in initObservers.
        resultViewModel.getSearchOption(requireContext())
    }

    /**
     * Each group is built only if its list is present in the data. The scroll view is made visible
     * only after every group has been added.
     */
    private fun updateUI(response: OptionResponse) {
        response.data?.jobType?.let { addJobTypeChips(this@FilterFragment, it) }
        response.data?.jobPosition?.let { addPositionChips(this@FilterFragment, it) }
        response.data?.salaryRange?.let { addSalaryChips(this@FilterFragment, it) }
        response.data?.experience?.let { addExperienceChips(this@FilterFragment, it) }
        binding.scrollView.visibility = View.VISIBLE
    }

    override fun initObservers() {
        // whenStarted runs the collection only while the view lifecycle is at least started, and
        // it ends with the view. If optionFlow is null, nothing is collected and the chips never
        // appear.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                resultViewModel.optionFlow?.collect { response ->
                    updateUI(response)
                }
            }
        }

        // Each observer deselects the chips whose tag differs from the selected value
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // Job type chips live in secondFlow, salary in fourthFlow, position in thirdFlow
                // and experience in firstFlow. Each collector must target the matching container.
                filterViewModel.selectedJobType.collect { value ->
                    value?.let { selected ->
                        binding.secondFlow.forEach { child ->
                            if (selected != child.tag) child.isSelected = false
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                filterViewModel.selectedSalary.collect { value ->
                    value?.let { selected ->
                        binding.fourthFlow.forEach { child ->
                            if (selected != child.tag) child.isSelected = false
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                filterViewModel.selectedPosition.collect { value ->
                    value?.let { selected ->
                        binding.thirdFlow.forEach { child ->
                            if (selected != child.tag) child.isSelected = false
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                filterViewModel.selectedExperience.collect { value ->
                    value?.let { selected ->
                        binding.firstFlow.forEach { child ->
                            if (selected != child.tag) child.isSelected = false
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * This unselects every chip in all four groups, then clears the view-model selections.
         */
        fun resetFilters(fragment: FilterFragment) {
            fragment.binding.secondFlow.let { flow ->
                flow.forEach { item -> item.isSelected = false }
            }

            fragment.binding.fourthFlow.let { flow ->
                flow.forEach { item -> item.isSelected = false }
            }

            fragment.binding.thirdFlow.let { flow ->
                flow.forEach { item -> item.isSelected = false }
            }

            fragment.binding.firstFlow.let { flow ->
                flow.forEach { item -> item.isSelected = false }
            }

            fragment.clearViewModelSelections()
        }

        /**
         * One chip is inflated per option and appended to firstFlow in list order.
         */
        fun addExperienceChips(fragment: FilterFragment, list: ArrayList<Experience>) {
            list.forEach { item ->
                val binding =
                    TextOrLinearBinding.inflate(
                        LayoutInflater.from(fragment.requireContext()),
                        fragment.binding.contentLayout
                    )

                // This restores the highlight from an earlier visit. For example, a stored value
                // of "3" selects the chip whose key prints as "3".
                binding.textView.isSelected =
                    fragment.filterViewModel.selectedExperience.value == item.key.toString()

                fragment.binding.firstFlow.addView(binding.asTextView())
                binding.asTextView().setOnClickListener {
                    // A tap toggles the chip. Selecting emits its tag, which makes the experience
                    // collector unselect the other chips, so only one chip per group stays
                    // selected.
                    binding.textView.isSelected = !binding.textView.isSelected

                    if (binding.textView.isSelected) {
                        fragment.lifecycleScope.launch {
                            fragment.filterViewModel.selectedExperience
                                .emit(binding.textView.tag?.toString() ?: "")
                        }
                    } else {
                        // Deselecting writes null directly. The collector skips null, so the other
                        // chips are left untouched.
                        fragment.filterViewModel.selectedExperience.value = null
                    }
                }

                binding.asTextView().text = item.value
                binding.textView.tag = item.key
            }
        }

        /**
         * Same toggle pattern as experience, but the text, the tag and the click listener are set
         * before the selection is restored and the chip is added to secondFlow.
         */
        fun addJobTypeChips(fragment: FilterFragment, list: ArrayList<JobType>) {
            list.forEach { item ->
                val binding =
                    TextOrLinearBinding.inflate(
                        LayoutInflater.from(fragment.requireContext()),
                        fragment.binding.contentLayout
                    )
                binding.asTextView().text = item.value
                binding.textView.tag = item.key

                binding.asTextView().setOnClickListener {
                    binding.textView.isSelected = !binding.textView.isSelected
                    if (binding.textView.isSelected) {
                        fragment.lifecycleScope.launch {
                            fragment.filterViewModel.selectedJobType
                                .emit(binding.textView.tag?.toString() ?: "")
                        }
                    } else {
                        fragment.filterViewModel.selectedJobType.value = null
                    }
                }
                // The restore compares against item.key.toString(), matching the string form that
                // the click listener emits.
                binding.textView.isSelected =
                    fragment.filterViewModel.selectedJobType.value == item.key.toString()
                fragment.binding.secondFlow.addView(binding.asTextView())
            }
        }

        fun addPositionChips(fragment: FilterFragment, list: ArrayList<JobPosition>) {
            list.forEach { item ->
                val binding =
                    TextOrLinearBinding.inflate(
                        LayoutInflater.from(fragment.requireContext()),
                        fragment.binding.contentLayout
                    )

                binding.textView.isSelected =
                    fragment.filterViewModel.selectedPosition.value == item.key.toString()

                fragment.binding.thirdFlow.addView(binding.asTextView())
                // Position chips get a separate listener object instead of an inline lambda.
                binding.asTextView().setOnClickListener(DispatchingClickListener(binding, fragment, 0))

                binding.asTextView().text = item.value
                // Unlike the other groups, the tag is stored as a string, or as null when the key
                // is null.
                binding.textView.tag = item.key?.toString()
            }
        }

        /**
         * This applies the same toggle and emit logic as the inline listeners, targeting
         * selectedPosition.
         */
        @JvmStatic
        fun onPositionClicked(binding: TextOrLinearBinding, fragment: FilterFragment) {
            binding.textView.isSelected = !binding.textView.isSelected

            if (binding.textView.isSelected) {
                fragment.lifecycleScope.launch {
                    fragment.filterViewModel.selectedPosition
                        .emit(binding.textView.tag?.toString() ?: "")
                }
            } else {
                fragment.filterViewModel.selectedPosition.value = null
            }
        }

        /**
         * Salary chips follow the job type order: text, tag and listener first, then the selection
         * restore, then adding to fourthFlow.
         */
        fun addSalaryChips(fragment: FilterFragment, list: ArrayList<SalaryRange>) {
            list.forEach { item ->
                val binding =
                    TextOrLinearBinding.inflate(
                        LayoutInflater.from(fragment.requireContext()),
                        fragment.binding.contentLayout
                    )
                binding.asTextView().text = item.value
                binding.textView.tag = item.key

                binding.asTextView().setOnClickListener {
                    binding.textView.isSelected = !binding.textView.isSelected
                    if (binding.textView.isSelected) {
                        fragment.lifecycleScope.launch {
                            fragment.filterViewModel.selectedSalary
                                .emit(binding.textView.tag?.toString() ?: "")
                        }
                    } else {
                        fragment.filterViewModel.selectedSalary.value = null
                    }
                }

                binding.textView.isSelected =
                    fragment.filterViewModel.selectedSalary.value == item.key.toString()

                fragment.binding.fourthFlow.addView(binding.asTextView())
            }
        }
    }
}
