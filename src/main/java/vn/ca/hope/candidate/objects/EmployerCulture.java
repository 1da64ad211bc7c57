/*
 * Plain holder for one employer culture item: a name, an image and a description. It is not a
 * JsonModel and does no parsing, and each field is null until its setter runs.
 */
package vn.ca.hope.candidate.objects;

public class EmployerCulture {
    String culture_name;
    String culture_image;
    String culture_description;

    public String getCulture_description() {
        return culture_description;
    }

    public String getCulture_image() {
        return culture_image;
    }

    public String getCulture_name() {
        return culture_name;
    }

    public void setCulture_description(String culture_description) {
        this.culture_description = culture_description;
    }

    public void setCulture_image(String culture_image) {
        this.culture_image = culture_image;
    }

    public void setCulture_name(String culture_name) {
        this.culture_name = culture_name;
    }
}
