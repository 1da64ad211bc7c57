/*
 * Rebuilds a session state with a new status and error code and passes it to
 * SessionStateHandler.updateState. When run, it copies the id, byte counts, module and language
 * lists, resolution intent and split file intents from the stored state into a new SessionState.
 * The lists and intent are shared by reference, not copied.
 */
package app.splitinstall;

import android.app.PendingIntent;

import java.util.List;

final class SessionStateUpdater implements Runnable {
    final SessionStateHandler handler;
    final SessionStateBase state;
    final int status;
    final int errorCode;


    SessionStateUpdater(SessionStateHandler handler, SessionStateBase state, int status, int errorCode){
        this.handler = handler;
        this.state = state;
        this.status = status;
        this.errorCode = errorCode;
    }

    @Override
    public final void run(){
        SessionStateHandler stateHandler = this.handler;
        SessionStateBase sessionState = this.state;

        int status = this.status;
        int errorCode = this.errorCode;

        int sessionId = sessionState.getSessionId();
        long bytesDownloaded = sessionState.getBytesDownloaded();
        long totalBytesToDownload = sessionState.getTotalBytesToDownload();
        List moduleNames = sessionState.getModuleNames();
        List languages = sessionState.getLanguages();
        PendingIntent resolutionIntent = sessionState.getResolutionIntent();

        // Example: a state with status 2 and error 0, updated with 5 and -1, keeps its id, counts
        // and lists but reports status 5 and error -1.
        SessionStateBase newState = new SessionState(sessionId, status, errorCode, bytesDownloaded, totalBytesToDownload, moduleNames, languages, resolutionIntent, sessionState.getSplitFileIntents());

        stateHandler.updateState(newState);
    }
}
