/*
 * Builds an o_2 from a receiver, with flags set to 0 when the receiver is an o6.b_2 and 1
 * otherwise.
 */
package i6;

public final class p extends o_2 {
  public p(final o6.c_2 receiver, final String name, final String signature) {
    super(
        c_2.g,
        ((d_2)receiver).a(),
        name,
        signature,
        !(receiver instanceof o6.b_2) ? 1 : 0);
  }
}
