package r4;

/**
 * Stand-in for an unidentified library's options builder that the app calls under its shrunk
 * name (r4.a_2, from CropShapeUtils.buildOptions): it keeps the tag it is given.
 */
public class a_2 {
    private int tag;

    public a_2 b(int tag) {
        this.tag = tag;
        return this;
    }

    public Integer a() {
        return tag;
    }
}
