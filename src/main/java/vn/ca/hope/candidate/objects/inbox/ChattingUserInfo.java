/*
 * Holds a chat partner's avatar, id, name and employer_id for an inbox Room. The fields have
 * package access, so Room and other code in this package can read or write them without the
 * accessors, and all of them start null.
 */
package vn.ca.hope.candidate.objects.inbox;

public class ChattingUserInfo {
    String avatar;      // Avatar
    String userId;      // ID
    String name;        // Ten
    String employer_id;

    public String getAvatar() {
        return avatar;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
