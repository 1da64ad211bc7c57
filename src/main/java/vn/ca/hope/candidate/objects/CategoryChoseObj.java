package vn.ca.hope.candidate.objects;

/**
 * A job category chosen in the pre-profile wizard, with its parent and the years of experience
 * given for it.
 */
public class CategoryChoseObj {
    private int id;
    private int parent_id;
    private String name;
    private String image;
    private String year;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getYear() {
        return year;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
