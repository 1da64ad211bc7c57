/*
 * Posts a receiver_fcm request with an empty parameter list through CandidateApiClient;
 * onMessageReceived runs it on a new thread for every incoming message.
 */
package vn.ca.hope.candidate.chat.services;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.CandidateApiClient;

final class FcmRegistrationTask implements Runnable {
    final CommonFirebaseMessingService service;

    FcmRegistrationTask(CommonFirebaseMessingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        new CandidateApiClient(service.getApplicationContext()).postRequest(
                "receiver_fcm",
                new ArrayList<>()
        );
    }

}
