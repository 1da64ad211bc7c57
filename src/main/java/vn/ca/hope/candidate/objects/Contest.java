/*
 * Plain holder for one contest: active flag as an int, title, icon, code, an alert flag and two
 * WebContent parts. It is not a JsonModel and has no parsing of its own.
 * DataContestInfo.saveToLocal writes it to disk through Gson as a nested object, including both
 * WebContent fields.
 */
package vn.ca.hope.candidate.objects;

public class Contest {
    /**
     * Until set, the primitive fields hold their defaults: active is 0 and alert is false.
     */
    int active;
    String title;
    String icon;
    String contest_code;
    boolean alert;
    WebContent xephang_content, huongdan_content;

    public int getActive() {
        return active;
    }

    public String getContest_code() {
        return contest_code;
    }

    public WebContent getHuongdan_content() {
        return huongdan_content;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public WebContent getXephang_content() {
        return xephang_content;
    }

    public boolean isAlert() {
        return alert;
    }


    public void setActive(int active) {
        this.active = active;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public void setContest_code(String contest_code) {
        this.contest_code = contest_code;
    }

    public void setHuongdan_content(WebContent huongdan_content) {
        this.huongdan_content = huongdan_content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXephang_content(WebContent xephang_content) {
        this.xephang_content = xephang_content;
    }
}
