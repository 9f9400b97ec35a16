/*
 * Reports the feed dialog's outcome: with no error and a post id in the result, it shows a
 * confirmation toast and closes the share screen.
 */
package com.torsato.speedgauge;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

/**
 * Completion listener, in there we validate if the message 
 * was posted on Facebook.
 */
class ShareCompleteListener implements WebDialog.OnCompleteListener {
    
    final ShareActivity activity;
    
    ShareCompleteListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        
        // A null error without post_id, a cancel, or any other error leaves the screen open with
        // no message, so the user can try again.
        if (error == null) {            
            
            final String postId = values.getString("post_id");
            if (postId != null) {
                Toast.makeText(activity, activity.getString(R.string.fb_posted), Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } else if (error instanceof FacebookOperationCanceledException) {           
            // user canceled...
        } else {            
            // other error
        }
    }  
}
