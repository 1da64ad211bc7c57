/*
 * Serializable mutable box for one value of type T; toString prints it, and a null value prints as
 * "null".
 */
package i6;

import java.io.Serializable;

public final class z_2<T> implements Serializable {
  public T a;

  @Override
  public final String toString() {
    return String.valueOf(a);
  }
}
