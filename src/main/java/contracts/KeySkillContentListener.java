package contracts;

/**
 * Host of the soft skill screens: ProfileKynangController (its fragments and adapter call it
 * through casts).
 */
public interface KeySkillContentListener {
}
