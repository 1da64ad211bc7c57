package o4;

/**
 * Stand-in for an unidentified library's options object that the app calls under its shrunk name
 * (o4.c_2 with its builder b_2, from CropShapeUtils.buildOptions): it carries the tag its builder
 * was given.
 */
public class c_2 {
    private final Object tag;

    c_2(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public static class b_2 {
        private Object tag;

        public b_2 b(Object tag) {
            this.tag = tag;
            return this;
        }

        public c_2 a() {
            return new c_2(tag);
        }
    }
}
