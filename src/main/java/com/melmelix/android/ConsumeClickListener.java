/*
 * Consumes the purchase of the selected SKU when clicked, and does nothing while no list item has
 * been picked. The consume and the reload of purchases run on an AsyncTask worker thread.
 * GBPActivity.consumePurchase then posts the list update back to the UI thread.
 */
package com.melmelix.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class ConsumeClickListener implements View.OnClickListener {
            final GBPActivity activity;
            final ListView listView;
            ConsumeClickListener(GBPActivity gbpActivity, ListView listView)
            {
                this.activity = gbpActivity;
                this.listView = listView;
            }

            public void onClick(View view)
            {
                if (activity.skuDetailSelected != null) {
                    AsyncTask.execute(new Runnable()
                    {
                        public void run()
                        {
                            activity.consumePurchase("com.buongiorno.android.billingtest.trivialdrivesample.huawei", activity.skuDetailSelected.title, activity.skuDetailSelected.productId, listView);
                        }
                    });
                }
            }
        }
