/*
 * Abstract reference fixed to the name Main with a getMain signature. Like o_2, it forwards invoke
 * and i() to the object a() returns, and throws g6.a_2 when that object is itself.
 */
package i6;

public abstract class t_2 extends v_2 implements o6.g_2 {
  public t_2(final Object o, final Class owner, final int flags) {
    super(
        o,
        owner,
        "Main",
        "getMain()Lkotlin/coroutines/CoroutineContext;",
        flags);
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
      return ((o6.g_2)reflected).i();
    }
  }

  @Override
  protected final o6.a_2 b() {
    A_2.g(this);
    return this;
  }
}
