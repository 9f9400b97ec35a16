/*
 * Handles the Post button. It makes sure a Facebook session exists and opens it with the share
 * activity as status callback, so posting continues in ShareActivity.call once the session is
 * OPENED.
 */
package com.torsato.speedgauge;

import android.view.View;

import com.facebook.Session;

/**
 * Listens for click events on "Post" button.
 */
class ShareClickListener implements View.OnClickListener {

    final ShareActivity activity;
    
    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        
        Session session = Session.getActiveSession();
        if (session == null) {
            session = new Session(activity);
            Session.setActiveSession(session);
        }
        
        // A session that is neither opened nor closed is opened for read here. Otherwise
        // openActiveSession is used, with the login UI allowed.
        if (!session.isOpened() && !session.isClosed()) {           
            session.openForRead(new Session.OpenRequest(activity).setCallback(activity));         
        } else {            
            Session.openActiveSession(activity, true, activity);
        }
    }
}
