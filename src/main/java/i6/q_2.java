/*
 * Abstract layer that passes all five constructor arguments straight on to v_2.
 */
package i6;

public abstract class q_2 extends v_2 {
  public q_2(
      final Object receiver,
      final Class owner,
      final String name,
      final String signature,
      final int flags) {
    super(receiver, owner, name, signature, flags);
  }
}
