package vn.ca.hope.candidate.objects;

/**
 * One line of text of a contest's job list.
 */
public class ContestText {
    private String text;
}
