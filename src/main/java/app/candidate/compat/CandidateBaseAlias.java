package app.candidate.compat;

import vn.ca.hope.candidate.base.JsonModel;

/**
 * One button of a push notification, as the message's "button" list gives it: the action
 * ("open_url" or "close"), the label, and the address an "open_url" button opens.
 */
public final class CandidateBaseAlias extends JsonModel {
    String action;
    String title;
    String url;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
