/*
 * Runnable posted after the typing delay. It creates the search request, stores it in the
 * fragment's searchTask so a later keystroke can cancel it, then starts it; exceptions are
 * swallowed.
 */
package app.candidate.fragments;

final class CompanySearchTask implements Runnable {
    final CompanySearchFragment fragment;
    final String keyword;

    CompanySearchTask(CompanySearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        try {
            this.fragment.searchTask = this.fragment.createSearchTask(this.keyword);
            this.fragment.searchTask.execute();
        } catch (Exception ignored) {
        }
    }
}
