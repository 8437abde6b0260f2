/*
 * Runs the billing wrapper's auth actions for the activity when the button is clicked.
 * dvwaa_2.doAuthActions is called on an AsyncTask worker thread, not on the UI thread.
 */
package com.melmelix.android;

import android.os.AsyncTask;
import android.view.View;

import com.buongiorno.wrapper.billing.dvwaa_2;

class AuthClickListener implements View.OnClickListener {
            final GBPActivity activity;

            AuthClickListener(GBPActivity gbpActivity)
            {
                this.activity = gbpActivity;
            }

            public void onClick(View view)
            {
                AsyncTask.execute(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // Any exception from this call is caught and dropped, so a failed auth
                            // leaves the panel as it was.
                            dvwaa_2.doAuthActions(activity);
                        }
                        catch (Exception e)
                        {
                        }
                    }
                });
            }
        }
