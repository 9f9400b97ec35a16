package com.torsato.speedgauge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens an e-mail to the maker, with the app's name as subject.
 */
class ContactClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ContactClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // SENDTO with a mailto URI lets only mail apps answer, not every share target.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@appmaker.example"));
        // The subject comes from app_name, so it follows the app's localised name.
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // As with the market page, a missing mail app is only logged.
        try {
            activity.startActivity(mailIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
