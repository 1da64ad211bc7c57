package vn.ca.hope.candidate.objects;

/**
 * The description text of the profile-completion card.
 */
public class DescriptionObj {
    private String text;

    public String getText() {
        return text;
    }
}
