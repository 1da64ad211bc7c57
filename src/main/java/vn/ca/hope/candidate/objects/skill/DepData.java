package vn.ca.hope.candidate.objects.skill;

/**
 * An image with its link, in a skill description.
 */
public class DepData {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
