/*
 * Abstract reference base that forwards its one-argument invoke and its i() lookup to the object
 * a() returns. It throws g6.a_2 when a() yields this object itself, and b() passes this object to
 * A_2.e before returning it.
 */
package i6;

public abstract class o_2 extends q_2 implements o6.e {
  public o_2(
      final Object receiver,
      final Class owner,
      final String name,
      final String signature,
      final int flags) {
    super(receiver, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(final Object receiver) {
    return i().call();
  }

  @Override
  public final o6.g_2.a_2 i() {
    final var reflected = a();
    if (reflected == this) {
      throw new g6.a_2();
    } else {
      return ((o6.e)reflected).i();
    }
  }

  @Override
  protected final o6.a_2 b() {
    A_2.e(this);
    return this;
  }
}
