/*
 * Opens subscription management for this app when clicked, calling GBPActivity.manageSubs directly
 * on the UI thread.
 */
package com.melmelix.android;

import android.view.View;

class ManageSubsClickListener implements View.OnClickListener {
            final GBPActivity activity;

            ManageSubsClickListener(GBPActivity gbpActivity)
            {
                activity = gbpActivity;
            }

            public void onClick(View view)
            {
                activity.manageSubs();
            }
        }
