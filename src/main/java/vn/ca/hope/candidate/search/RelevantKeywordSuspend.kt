/*
 * Emits the text as the selected keyword; any value other than a String or null makes the cast
 * throw.
 */
package vn.ca.hope.candidate.search

class RelevantKeywordSuspend(
  val fragment: JobResultFragment,
  val text: Any,
) {
  suspend operator fun invoke() {
    JobResultFragment.peekSearchViewModel(fragment).selectedKeyword.emit(text as String?)
  }
}
