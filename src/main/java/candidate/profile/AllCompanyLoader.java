/*
 * CompanyFollowStore.loadAllCompanies runs this Runnable on a new thread. It holds the store,
 * context, search keyword, an empty list to fill and the listener. It starts an ApiRequest whose
 * AllCompanyCallback reads all of them back through this object.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.ErrorLogger;

final class AllCompanyLoader implements Runnable {

    final CompanyFollowStore store;
    final Context context;
    final String keyword;
    final ArrayList companies;
    final CompanyFollowStore.CompanyFollowListener listener;

    AllCompanyLoader(
        final CompanyFollowStore store,
        final Context context,
        final String keyword,
        final ArrayList companies,
        final CompanyFollowStore.CompanyFollowListener listener
    ) {
        this.store = store;
        this.context = context;
        this.keyword = keyword;
        this.companies = companies;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {

            new ApiRequest(this.context, new AllCompanyCallback(
                this
            )).execute();

        } catch (final Exception e) {

            // Only errors from building or starting the request are logged here, and the listener
            // is not told of them.
            ErrorLogger.log(e);
        }
    }
}
