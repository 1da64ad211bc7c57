package contracts;

/**
 * The pre-profile wizard as its screens see it; GarreZaController implements it, and the screens
 * call it as that class.
 */
public interface PreProfileNavigation {
}
