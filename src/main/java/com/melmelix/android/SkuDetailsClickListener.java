/*
 * Loads the SKU details of the fixed test package into the shared list when clicked. The fetch
 * runs on an AsyncTask worker thread, and retriveSkuDetails posts the list to the UI thread.
 * SkuSelectListener selects from these items.
 */
package com.melmelix.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class SkuDetailsClickListener implements View.OnClickListener {
            final ListView listView;
            final GBPActivity activity;

            SkuDetailsClickListener(GBPActivity gbpActivity, ListView listView)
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
                        activity.retriveSkuDetails("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
                    }
                });
            }
        }
