/*
 * Drives the static GarreZaController.profileSteps after category choices load: success fills its
 * list and restores the submit state, failure shows its error view.
 */
package vn.ca.hope.candidate.garreza.controller;

import app.job.ProfileRepository;

class StepCompleteCallback implements ProfileRepository.ResultListener {
    @Override
    public void onSuccess() {
        GarreZaController.profileSteps.loadCategories();
        GarreZaController.profileSteps.showSubmitState();
        GarreZaController.profileSteps.hideErrorView();
    }

    @Override
    public void onFailure() {
        GarreZaController.profileSteps.showErrorView();
    }
}
