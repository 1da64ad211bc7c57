/*
 * Loads CV templates with getCvTemplates and keeps the parsed list, along with a title and a count
 * that change only through their setters. A status-1 response replaces templates with the parsed
 * list and then calls the listener, which has only onSuccess.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.TemplateModel;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.TemplateObject;

public final class TemplateStore implements TemplateModel {

    private ArrayList<TemplateObject> templates;
    private String title;
    /**
     * count starts at 0 and title at null. templates stays null until a response with a readable
     * status arrives.
     */
    private int count = 0;

    public final ArrayList<TemplateObject> getTemplates() {
        return this.templates;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void loadTemplates(
        final Context context,
        final TemplateListener templateListener
    ) {

        // Filled only inside handleResponse. A parse error part way through leaves templates at
        // its previous value.
        final ArrayList templates = new ArrayList();

        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public final void handleResponse(final JSONObject jsonObject) {
                try {

                    final JSONObject linkJson = jsonObject;
                    final int status = linkJson.getInt("status");

                    if (status == 1) {

                        final JSONArray data = linkJson.getJSONArray("data");
                        final int size = data.length();
                        for (int i = 0; i < size; ++i) {

                            final JSONObject link = data.getJSONObject(i);

                            TemplateObject item = new TemplateObject();
                            item.parseJsonToObject(link);

                            templates.add(item);
                        }

                        setTemplates(templates);
                        templateListener.onSuccess();
                        return;
                    }

                    // Any other status stores the still-empty list and returns; the listener is
                    // not called, since it has no failure method.
                    setTemplates(templates);
                    return;

                } catch (final Exception e) {

                    // A parse error is only logged: templates keeps its previous value and the
                    // listener is not called.
                    ErrorLogger.log(e);
                }
            }

            @Override
            public final String buildRequestBody(final CandidateApiClient candidateApiClient) {
                return candidateApiClient.getCvTemplates();
            }

            @Override
            public final void onFailure() {
            }

            @Override
            public final void onStart() {
            }
        }).execute();
    }

    public final void setTemplates(final ArrayList<TemplateObject> templates) {
        this.templates = templates;
    }

    public final void setCount(final int count) {
        this.count = count;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public interface TemplateListener {

        void onSuccess();
    }
}
