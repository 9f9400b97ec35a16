/*
 * Stand-in for the Facebook SDK's web dialog. No Facebook network exists here: the feed dialog
 * shows the post (name, caption, description) with Share and Cancel. Share completes with a new
 * post id; Cancel completes with a FacebookOperationCanceledException.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

public class WebDialog extends AlertDialog {

    WebDialog(Context context, Bundle params, OnCompleteListener listener) {
        super(context);
        setTitle(params.getString("name"));
        setMessage(params.getString("caption") + "\n\n" + params.getString("description"));
        setButton(BUTTON_POSITIVE, "Share", (dialog, which) -> {
            Bundle values = new Bundle();
            values.putString("post_id", UUID.randomUUID().toString());
            complete(listener, values, null);
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) ->
                complete(listener, null, new FacebookOperationCanceledException("cancelled")));
    }

    private static void complete(OnCompleteListener listener, Bundle values, FacebookException error) {
        if (listener != null) {
            listener.onComplete(values, error);
        }
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private final Bundle params;
        private OnCompleteListener listener;

        /**
         * This stub ignores the session, unlike the Facebook SDK's builder, which uses it to
         * authorise the feed dialog.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle params) {
            this.context = context;
            this.params = params;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, params, listener);
        }
    }
}
