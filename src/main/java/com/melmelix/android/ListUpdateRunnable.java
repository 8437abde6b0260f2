/*
 * Carries a list fetched on a worker thread over to the UI thread, where run passes it to
 * GBPActivity.refreshList. retriveSkuDetails posts it with the SKU details.
 */
package com.melmelix.android;

import android.widget.ListView;

import java.util.ArrayList;

class ListUpdateRunnable implements Runnable {
            final ArrayList list;
            final ListView listView;
            final GBPActivity activity;

            ListUpdateRunnable(GBPActivity gbpActivity, ListView listView, ArrayList list)
            {
                this.activity = gbpActivity;
                this.listView = listView;
                this.list = list;
            }

            public void run()
            {
                activity.refreshList(this.listView, this.list);
            }
        }
