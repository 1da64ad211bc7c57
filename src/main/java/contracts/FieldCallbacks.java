package contracts;

/**
 * Host of the job category screens: ProfileLinhVucContaint (its fragments and adapters call it
 * through casts).
 */
public interface FieldCallbacks {
}
