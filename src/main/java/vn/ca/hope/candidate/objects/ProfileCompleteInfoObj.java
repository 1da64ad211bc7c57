/*
 * Plain holder for profile-completion data: a description, a hint, a completion percentage, a
 * progress colour string and a show flag. Values arrive only through the setters.
 */
package vn.ca.hope.candidate.objects;

public class ProfileCompleteInfoObj{
    private DescriptionObj description;
    private HintObj hint;
    /**
     * Not range-checked on set, and stays 0 until setPercent_complete is called;
     * show_complete_info likewise starts false.
     */
    private int percent_complete;
    private String progress_color;
    private boolean show_complete_info;

    public DescriptionObj getDescription() {
        return description;
    }

    public HintObj getHint() {
        return hint;
    }

    public int getPercent_complete() {
        return percent_complete;
    }

    public String getProgress_color() {
        return progress_color;
    }

    public boolean getShow_complete_info() {
        return show_complete_info;
    }

    public void setDescription(DescriptionObj description) {
        this.description = description;
    }

    public void setHint(HintObj hint) {
        this.hint = hint;
    }

    public void setPercent_complete(int percent_complete) {
        this.percent_complete = percent_complete;
    }

    public void setProgress_color(String progress_color) {
        this.progress_color = progress_color;
    }

    public void setShow_complete_info(boolean show_complete_info) {
        this.show_complete_info = show_complete_info;
    }
}
