package app.profile.contracts;

/**
 * Host of the hobby step: ProfileHobbyCOntroller (the fragment calls it through casts).
 */
public interface HobbyController {
}
