package vn.ca.hope.candidate.objects;

/**
 * One text detail of an education entry.
 */
public class QTHocDetailObject {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
