package vn.ca.hope.candidate.objects;

/**
 * One suggestion of the school / speciality search (search-university, search-edu-spec).
 */
public class SuggestInputItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
