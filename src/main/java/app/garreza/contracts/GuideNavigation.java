package app.garreza.contracts;

/**
 * The guide's host as GuideFragment sees it; HuongdanController implements it.
 */
public interface GuideNavigation {
}
