/*
 * Plain holder of four strings: chat username, employer id, avatar and user name. It has no
 * parsing of its own, and every field starts null.
 */
package vn.ca.hope.candidate.objects;

public class Partner {
    /**
     * The fields are package-private, so code in this package can set them directly as well as
     * through the setters.
     */
    String chat_username;
    String employer_id;
    String user_avatar;
    String user_name;

    public String getChat_username() {
        return chat_username;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setChat_username(String chat_username) {
        this.chat_username = chat_username;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
