/*
 * Handles the response of the not-followed employer search that FeaturedCompanyLoader starts,
 * sending the keyword with the argument "3" where AllCompanyCallback sends "all". Parsed companies
 * are appended to the loader's list, which then becomes the store's companies, and the listener
 * hears onSuccess. Every other outcome reaches the listener as onFailure.
 */
package candidate.profile;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.CompanyObj;

final class FeaturedCompanyCallback implements ApiRequest.ApiCallback {

    final FeaturedCompanyLoader loader;

    FeaturedCompanyCallback(final FeaturedCompanyLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void handleResponse(final JSONObject jsonObject) {
        try {

            final JSONObject companiesJson = jsonObject;
            final int result = companiesJson.getInt("status");
            // A status other than 1 leaves the store unchanged and reports onFailure.
            if (result == 1) {

                final JSONArray data = companiesJson.getJSONArray("data");
                final int size = data.length();
                // Items parsed before a bad element stay in the loader's list, but the catch skips
                // setCompanies, so the store keeps its previous companies.
                for (int i = 0; i < size; ++i) {

                    CompanyObj item = new CompanyObj();
                    item.parseJsonToObject(data.getJSONObject(i));

                    this.loader.companies.add(item);
                }

                this.loader.store.setCompanies(this.loader.companies);

                // If onSuccess throws, the catch below also calls onFailure on the same listener.
                this.loader.listener.onSuccess();
            } else {
                this.loader.listener.onFailure();
            }

        } catch (final Exception e) {

            this.loader.listener.onFailure();
        }
    }

    @Override
    public final String buildRequestBody(final CandidateApiClient candidateApiClient) {
        return candidateApiClient.searchEmployersNotFollowed(
            this.loader.keyword,
            "3"
        );
    }

    @Override
    public final void onFailure() {
        // Request-level failures reach the listener the same way as a bad response.
        this.loader.listener.onFailure();
    }

    @Override
    public final void onStart() {
    }
}
