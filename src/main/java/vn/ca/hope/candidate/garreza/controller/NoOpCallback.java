/*
 * Listener that ignores both outcomes; onFinishProfile passes it to confirmStatus.
 */
package vn.ca.hope.candidate.garreza.controller;

import app.job.ProfileRepository;

class NoOpCallback implements ProfileRepository.ResultListener {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
