/*
 * Loads the purchases of the fixed test package into the shared list when clicked. The fetch runs
 * on an AsyncTask worker thread inside GBPActivity.retrievePurchases, which posts the list update
 * back to the UI thread.
 */
package com.melmelix.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class PurchasesClickListener implements View.OnClickListener {
            final ListView listView;
            final GBPActivity activity;

            PurchasesClickListener(GBPActivity gbpActivity, ListView listView)
            {
                this.activity = gbpActivity;
                this.listView = listView;
            }

            public void onClick(View view)
            {
                AsyncTask.execute(new Runnable()
                {
                    public void run()
                    {
                        activity.retrievePurchases("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
                    }
                });
            }
        }
