package app.candidate.compat;

import vn.ca.hope.candidate.base.JsonModel;

/**
 * Adds no members, so instances behave exactly as a JsonModel.
 */
public final class CandidateBaseAlias extends JsonModel {
}
