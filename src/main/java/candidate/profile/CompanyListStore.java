/*
 * Loads a company list through listEmployerViewProfile with ServerRequestTask and keeps the latest
 * list, its next page number and a loading flag. Both loads build a new local list and fill it
 * from the "data" array of a status-1 response. They then store it along with nextPage. onStart
 * raises loading, and onComplete or onFailure lowers it before telling the listener. Unlike
 * CompanyFollowStore, the current companies stay readable while a request runs.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.CompanyListModel;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.CompanyObj;

public final class CompanyListStore implements CompanyListModel {

    /**
     * null until the first successful load; each successful load replaces it rather than appending
     * to it.
     */
    private ArrayList<CompanyObj> companies;
    /**
     * Read from the response's "nextPage"; 0 before any successful load.
     */
    private int nextPage;
    private boolean loading;

    public final void loadCompanies(Context context, CompanyListListener companyListListener) {

        // A fresh list per call, so two loads never share items. A parse error stops before
        // setCompanies and leaves the previous list in place.
        ArrayList<CompanyObj> companies = new ArrayList<>();

        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {

            @Override
            public final boolean handleResponse(JSONObject jSONObject) {

                try {

                    final JSONObject companiesJson = jSONObject;
                    final int result = companiesJson.getInt("status");
                    // Example: status 1 with a three-element data array and nextPage 1 stores
                    // three CompanyObj items and nextPage 1. Status 0 returns false without
                    // touching either field.
                    if (result == 1) {

                        final JSONArray data = companiesJson.getJSONArray("data");
                        final int size = data.length();
                        for (int i = 0; i < size; ++i) {

                            CompanyObj item = new CompanyObj();
                            item.parseJsonToObject(data.getJSONObject(i));

                            companies.add(item);
                        }

                        setCompanies(companies);
                        // If "nextPage" is absent, companies has already been replaced when getInt
                        // throws, and false is returned.
                        setNextPage(companiesJson.getInt("nextPage"));

                        return true;
                    }
                } catch (Exception e) {

                }
                return false;
            }

            @Override
            public final String buildRequestBody(CandidateApiClient candidateApiClient) {
                // Sends the string "0"; loadCompaniesById sends its id instead.
                return candidateApiClient.listEmployerViewProfile("0");
            }

            @Override
            public final void onFailure() {
                try {

                    // loading is reset before the listener runs, and exceptions thrown by the
                    // listener are swallowed.
                    setLoading(false);

                    companyListListener.onFailure();

                } catch (Exception e) {

                }
            }

            @Override
            public final void onComplete() {
                try {

                    setLoading(false);

                    companyListListener.onSuccess();

                } catch (Exception e) {

                }
            }

            @Override
            public final void onStart() {

                setLoading(true);
            }
        }).execute();
    }

    /**
     * Same parsing and state changes as loadCompanies, with the callbacks written in a different
     * order; only the request argument differs.
     */
    public final void loadCompaniesById(Context context, int id, CompanyListListener companyListListener) {

        ArrayList<CompanyObj> companies = new ArrayList<>();

        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {

            @Override
            public final void onStart() {

                setLoading(true);
            }

            @Override
            public final String buildRequestBody(CandidateApiClient candidateApiClient) {
                // Example: id 42 becomes the string "42".
                return candidateApiClient.listEmployerViewProfile("" + id);
            }

            @Override
            public final boolean handleResponse(JSONObject jSONObject) {

                try {

                    final JSONObject companiesJson = jSONObject;
                    final int result = companiesJson.getInt("status");
                    if (result == 1) {

                        final JSONArray data = companiesJson.getJSONArray("data");
                        final int size = data.length();
                        for (int i = 0; i < size; ++i) {

                            CompanyObj item = new CompanyObj();
                            item.parseJsonToObject(data.getJSONObject(i));

                            companies.add(item);
                        }

                        setCompanies(companies);
                        setNextPage(companiesJson.getInt("nextPage"));

                        return true;
                    }
                } catch (Exception e) {

                }
                return false;
            }

            @Override
            public final void onFailure() {
                try {

                    setLoading(false);

                    companyListListener.onFailure();

                } catch (Exception e) {

                }
            }

            @Override
            public final void onComplete() {
                try {

                    setLoading(false);

                    companyListListener.onSuccess();

                } catch (Exception e) {

                }
            }
        }).execute();
    }

    public final boolean isLoading() {
        return loading;
    }

    public final ArrayList<CompanyObj> getCompanies() {
        return companies;
    }

    public final int getNextPage() {
        return nextPage;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setCompanies(ArrayList<CompanyObj> companies) {
        this.companies = companies;
    }

    public final void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Notified by both loads after loading has been reset to false.
     */
    public interface CompanyListListener {

        void onFailure();

        void onSuccess();
    }
}
