/*
 * Abstract base that gives references value semantics from d(), c() and e(). When a() resolves to
 * another object, toString defers to that object and equality against non-v_2 references uses it.
 */
package i6;

import app.profile.fragments.EnumCodes;

public abstract class v_2 extends c_2 implements o6.h_2 {
  @Override
  public final boolean equals(final Object other) {
    if (other == this) {
      return true;
    } else if (other instanceof v_2) {
      final var reference = (v_2)other;
      return this.d().equals(reference.d()) && this.c().equals(reference.c()) && this.e().equals(reference.e()) && Intrinsics.a(this.b, reference.b);
    } else {
      return other instanceof o6.h_2 && other.equals(this.a());
    }
  }

  @Override
  public final String toString() {
    final var reflected = this.a();
    if (reflected != this) {
      return reflected.toString();
    }
    final var sb = EnumCodes.newBuilder("property ");
    sb.append(c());
    sb.append(" (Kotlin reflection is not available)");
    return sb.toString();
  }

  public v_2() {
    super();
  }

  public v_2(final Object receiver, final Class owner, final String name, final String signature, final int flags) {
    // Only the lowest bit of flags is passed on, as a boolean; for example, 1 or 3 give true, and
    // 0 or 2 give false.
    super(receiver, owner, name, signature, (flags & 0x1) == 0x1);
  }

  @Override
  public final int hashCode() {
    // Combines the three parts with multiplier 31. Field b, which equals also compares, is left
    // out, so equal objects still share a hash.
    return (this.d().hashCode() * 31 + this.c().hashCode()) * 31 + this.e().hashCode();
  }
}
