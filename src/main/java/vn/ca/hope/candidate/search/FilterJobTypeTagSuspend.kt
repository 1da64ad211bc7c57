/*
 * Emits the bound text view's tag into the filter's selected job type flow, ignoring any tag that
 * is not a String.
 */
package vn.ca.hope.candidate.search

import app.databinding.TextOrLinearBinding

class FilterJobTypeTagSuspend(
  val binding: TextOrLinearBinding,
  val fragment: FilterFragment,
) {
  suspend operator fun invoke() {
    val value = binding.textView.getTag()
    if (value is String) fragment.filterViewModel.selectedJobType.emit(value)
  }
}
