/*
 * Reference fixed to s6.J_2 under a set name and signature, with flag 1. invoke() returns get(),
 * and b() passes this object to A_2.f before returning it.
 */
package i6;

import s6.J_2;

public class s_2 extends v_2 implements o6.f_2 {
  public s_2(final Object receiver) {
    super(receiver, J_2.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
  }

  @Override
  public final Object invoke() {
    return this.get();
  }

  @Override
  protected final o6.a_2 b() {
    A_2.f(this);
    return this;
  }
}
