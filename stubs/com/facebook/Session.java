/*
 * Stand-in for the Facebook SDK's sign-in session. No Facebook account, app id or network exists
 * here: opening a session moves it straight to OPENED and tells the callback so.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Session {

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Opens the active session, made first if there is none, and tells the callback. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
        // allowLoginUi is ignored here and the session always opens; the Facebook SDK opens none
        // and returns null without login UI or a cached token.
        if (activeSession == null) {
            setActiveSession(new Session(activity));
        }
        activeSession.open(callback);
        return activeSession;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED;
    }

    public void openForRead(OpenRequest request) {
        open(request.callback);
    }

    /** Takes the result of a login activity; this stand-in starts none, so there is none to take. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void open(StatusCallback callback) {
        state = SessionState.OPENED;
        if (callback != null) {
            callback.call(this, state, null);
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
