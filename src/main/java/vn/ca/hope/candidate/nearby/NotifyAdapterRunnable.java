/*
 * Posted to the UI thread by AutocompleteSuccessListener to tell the place suggestion adapter that
 * its list has grown.
 */
package vn.ca.hope.candidate.nearby;

final class NotifyAdapterRunnable implements Runnable {
    final AutocompleteRunnable searchTask;

    NotifyAdapterRunnable(AutocompleteRunnable searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public final void run() {
        this.searchTask.activity.placeAdapter
                      .notifyDataSetChanged();
    }
}
