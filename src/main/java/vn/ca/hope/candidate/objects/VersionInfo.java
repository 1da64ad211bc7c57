/*
 * Holds release details as plain fields with getters and setters: a delay, a force_update value, a
 * code, a name, content text and a download URL. It has no logic of its own, so any comparison
 * with the running build happens elsewhere.
 */
package vn.ca.hope.candidate.objects;

/**
 * All fields are package-private with no initializers. An instance built without values reports 0
 * for the numbers and null for the strings.
 */
public class VersionInfo {
    long delay_second;
    int force_update;
    long version_code;
    String version_name;
    String version_content;
    String version_download_url;

    public long getDelay_second() {
        return delay_second;
    }

    public int getForce_update() {
        return force_update;
    }

    public long getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_content() {
        return version_content;
    }

    public String getVersion_download_url() {
        return version_download_url;
    }

    public void setDelay_second(long delay_second) {
        this.delay_second = delay_second;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public void setVersion_code(long version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_content(String version_content) {
        this.version_content = version_content;
    }

    public void setVersion_download_url(String version_download_url) {
        this.version_download_url = version_download_url;
    }
}
