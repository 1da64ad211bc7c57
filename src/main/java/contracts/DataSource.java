package contracts;

/**
 * What the pre-profile screens hold their state in; the wizard hands them its ProfileRepository.
 */
public interface DataSource {
}
