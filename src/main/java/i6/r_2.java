/*
 * Wraps a Java Class as a d_2 and exposes it through a(). Equality requires another r_2 whose
 * class matches via Intrinsics.a, the hash is the class's own hash, and toString adds a notice
 * that Kotlin reflection is not available.
 */
package i6;

public final class r_2 implements d_2 {
  private final Class<?> jClass;

  @Override
  public final boolean equals(final Object other) {
    return other instanceof r_2 && Intrinsics.a(this.jClass, ((r_2)other).jClass);
  }

  @Override
  public final int hashCode() {
    return this.jClass.hashCode();
  }

  @Override
  public final String toString() {
    return this.jClass + " (Kotlin reflection is not available)";
  }

  public r_2(final Class<?> jClass, final String simpleName) {
    super();
    Intrinsics.f(jClass, "jClass");
    this.jClass = jClass;
  }

  @Override
  public final Class<?> a() {
    return this.jClass;
  }
}
