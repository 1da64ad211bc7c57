package model;

/**
 * Marks the profile store of this kind of list.
 */
public interface JobPositionModel {
}
