/*
 * A plain holder for one slide; title and description start null and image starts 0 until their
 * setters run.
 */
package model;

/**
 * One built-in intro slide: title, description and image.
 */
public class SlideItem {
    private String title;
    private String description;
    /**
     * An int stored exactly as given, with no check.
     */
    private int image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
