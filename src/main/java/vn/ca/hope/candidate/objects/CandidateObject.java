/*
 * Plain holder for one name string; unlike the JsonModel classes beside it, it has no JSON
 * parsing.
 */
package vn.ca.hope.candidate.objects;

public class CandidateObject {
    String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
