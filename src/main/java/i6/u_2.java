/*
 * Concrete t_2 built from c_2.g, the class from the receiver's a(), and flags 0.
 */
package i6;

public final class u_2 extends t_2 {
  public u_2(final o6.c_2 receiver) {
    super(
        c_2.g,
        ((d_2)receiver).a(),
        0);
  }
}
