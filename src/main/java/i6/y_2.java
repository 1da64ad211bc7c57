/*
 * Serializable mutable box for a single long; toString prints the value.
 */
package i6;

import java.io.Serializable;

public final class y_2 implements Serializable {
  public long a;

  @Override
  public final String toString() {
    return String.valueOf(a);
  }
}
