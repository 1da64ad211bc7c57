/*
 * Serializable mutable box for a single boolean; toString prints the value.
 */
package i6;

import java.io.Serializable;

public final class w_2 implements Serializable {
  public boolean a;

  @Override
  public final String toString() {
    return String.valueOf(a);
  }
}
