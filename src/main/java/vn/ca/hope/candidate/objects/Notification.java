package vn.ca.hope.candidate.objects;

/**
 * One notification as the server sends it; Gson fills the fields by name. Status 0 is unread.
 */
public class Notification {
    String id;
    String icon;
    String action_icon;
    String content;
    String formated_date;
    String url;
    int status;

    public String getAction_icon() {
        return action_icon;
    }

    public String getContent() {
        return content;
    }

    public String getFormated_date() {
        return formated_date;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
