/*
 * Plain holder for an employer's relax event: its own id, the employer id, an image and a name.
 * All are strings that start null and change only through the setters or by direct access from
 * this package, since the fields are package-private.
 */
package vn.ca.hope.candidate.objects;

public class RelaxEvent {
    String employer_id;
    String employer_relax_event_id;
    String relax_event_image;
    String relax_event_name;

    public String getEmployer_id() {
        return employer_id;
    }

    public String getEmployer_relax_event_id() {
        return employer_relax_event_id;
    }

    public String getRelax_event_image() {
        return relax_event_image;
    }

    public String getRelax_event_name() {
        return relax_event_name;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setEmployer_relax_event_id(String employer_relax_event_id) {
        this.employer_relax_event_id = employer_relax_event_id;
    }

    public void setRelax_event_image(String relax_event_image) {
        this.relax_event_image = relax_event_image;
    }

    public void setRelax_event_name(String relax_event_name) {
        this.relax_event_name = relax_event_name;
    }
}
