package contract;

/**
 * The category popup's state as its screens and lists see it; JobSkillModel implements it.
 */
public interface CategorySelectionListener {
}
