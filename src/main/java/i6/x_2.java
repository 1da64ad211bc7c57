/*
 * Serializable mutable box for a single int; toString prints the value.
 */
package i6;

import java.io.Serializable;

public final class x_2 implements Serializable {
  public int a;

  @Override
  public final String toString() {
    return String.valueOf(a);
  }
}
