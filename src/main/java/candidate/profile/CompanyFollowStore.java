/*
 * Holds the candidate's followed employers and the employers found by a keyword search, and loads
 * both from the server. The two searches check the keyword, then give a fresh list to a loader run
 * on a new thread; its callback fills the list and stores it through setCompanies. The followed
 * loads go through a ServerRequestTask: they empty follows first, and onStart sets loading. A
 * successful response replaces follows and nextPage, and loading is cleared before the listener
 * hears onComplete or onFailure. Callers read the results through the getters after their listener
 * fires.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.CompanyFollowModel;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.CompanyObj;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

public final class CompanyFollowStore implements CompanyFollowModel {

    /**
     * Replaced by an empty list at the start of every followed load, so it reads empty while the
     * request runs and stays empty if the request fails.
     */
    private ArrayList<CompanyFollowObject> follows;
    private ArrayList<CompanyObj> companies;
    /**
     * Taken from the "nextPage" field of the last successful followed load; 0 until one arrives.
     */
    private int nextPage;
    /**
     * True between a followed load's onStart and its onComplete or onFailure; the two company
     * searches never change it.
     */
    private boolean loading;
    private String keyword;

    public final void loadFeaturedCompanies(Context context, String keyword, CompanyFollowListener companyFollowListener) {

        // keyword must not be null, since equals is called on it. An empty keyword replaces
        // companies with a new empty list and returns without starting a thread or calling the
        // listener.
        if (keyword.equals("") || keyword.isEmpty()) {

            this.companies = new ArrayList<>();
            return;
        }

        // Each search fills its own new list. Every successful search replaces companies with its
        // list, so the last one to finish decides what getCompanies returns.
        ArrayList companies = new ArrayList();
        new Thread(new FeaturedCompanyLoader(this, context, keyword, companies, companyFollowListener)).start();
    }

    public final void loadAllCompanies(Context context, String keyword, CompanyFollowListener companyFollowListener) {

        // Same empty-keyword rule as loadFeaturedCompanies: companies is cleared and the listener
        // is never called.
        if (keyword.equals("") || keyword.isEmpty()) {

            this.companies = new ArrayList<>();
            return;
        }

        ArrayList companies = new ArrayList();
        new Thread(new AllCompanyLoader(this, context, keyword, companies, companyFollowListener)).start();
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final ArrayList<CompanyFollowObject> getFollows() {
        return this.follows;
    }

    public final ArrayList<CompanyObj> getCompanies() {
        return this.companies;
    }

    public final int getNextPage() {
        return this.nextPage;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final void loadFollowedCompanies(Context context, final CompanyFollowListener companyFollowListener) {

        this.follows = new ArrayList<>();

        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {

            @Override
            public final boolean handleResponse(JSONObject jSONObject) {

                try {

                    final JSONObject companiesJson = jSONObject;
                    final int result = companiesJson.getInt("status");
                    // Example: {"status":1,"data":[a,b],"nextPage":2} sets follows to two parsed
                    // items and nextPage to 2. If "nextPage" is missing, follows is already
                    // replaced when getInt throws, and the method returns false with nextPage
                    // unchanged.
                    if (result == 1) {

                        final JSONArray data = companiesJson.getJSONArray("data");
                        final int size = data.length();
                        final ArrayList<CompanyFollowObject> parsed = new ArrayList<>();
                        for (int i = 0; i < size; ++i) {

                            CompanyFollowObject item = new CompanyFollowObject();
                            item.parseJsonToObject(data.getJSONObject(i));

                            // Appends to a list local to this response.
                            // setFollows then stores that list.
                            parsed.add(item);
                        }

                        setFollows(parsed);
                        setNextPage(companiesJson.getInt("nextPage"));

                        return true;
                    }
                } catch (Exception e) {

                }
                // Returns true only after a status-1 response was fully stored; a non-1 status or
                // any parse error returns false.
                return false;
            }

            @Override
            public final String buildRequestBody(CandidateApiClient candidateApiClient) {
                // Always asks for page 0; loadFollowedCompaniesByPage sends its page argument
                // instead.
                return candidateApiClient.listFollowedEmployers(0);
            }

            @Override
            public final void onFailure() {
                try {

                    // loading is cleared before the listener runs, so a listener that checks
                    // isLoading sees false. Exceptions thrown by the listener are swallowed.
                    setLoading(false);

                    companyFollowListener.onFailure();

                } catch (Exception e) {

                }
            }

            @Override
            public final void onComplete() {
                try {

                    setLoading(false);

                    companyFollowListener.onSuccess();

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
     * Same flow and state changes as loadFollowedCompanies; only the requested page differs.
     */
    public final void loadFollowedCompaniesByPage(Context context, int page, final CompanyFollowListener companyFollowListener) {

        this.follows = new ArrayList<>();

        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {

            @Override
            public final boolean handleResponse(JSONObject jSONObject) {

                try {

                    final JSONObject companiesJson = jSONObject;
                    final int result = companiesJson.getInt("status");
                    if (result == 1) {

                        final JSONArray data = companiesJson.getJSONArray("data");
                        final int size = data.length();
                        final ArrayList<CompanyFollowObject> parsed = new ArrayList<>();
                        for (int i = 0; i < size; ++i) {

                            CompanyFollowObject item = new CompanyFollowObject();
                            item.parseJsonToObject(data.getJSONObject(i));

                            parsed.add(item);
                        }

                        setFollows(parsed);
                        setNextPage(companiesJson.getInt("nextPage"));

                        return true;
                    }
                } catch (Exception e) {

                }
                return false;
            }

            @Override
            public final String buildRequestBody(CandidateApiClient candidateApiClient) {
                return candidateApiClient.listFollowedEmployers(page);
            }

            @Override
            public final void onFailure() {
                try {

                    setLoading(false);

                    companyFollowListener.onFailure();

                } catch (Exception e) {

                }
            }

            @Override
            public final void onComplete() {
                try {

                    setLoading(false);

                    companyFollowListener.onSuccess();

                } catch (Exception e) {

                }
            }

            @Override
            public final void onStart() {
                setLoading(true);
            }
        }).execute();
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setFollows(ArrayList<CompanyFollowObject> follows) {
        this.follows = follows;
    }

    public final void setCompanies(ArrayList<CompanyObj> companies) {
        this.companies = companies;
    }

    public final void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Notified by all four loads in this class. For the followed loads, both calls come after
     * loading has been reset to false.
     */
    public interface CompanyFollowListener {

        void onSuccess();

        void onFailure();
    }
}
