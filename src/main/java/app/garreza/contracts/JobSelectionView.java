package app.garreza.contracts;

/**
 * The job step as its position list sees it; JobSelectionFragment implements it.
 */
public interface JobSelectionView {
}
