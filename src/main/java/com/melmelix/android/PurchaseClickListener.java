/*
 * Starts the billing flow for the selected SKU when clicked, and does nothing while no item is
 * selected. It first stores the purchase parameters in dvwaa_2 through setInfo, then starts
 * BillingActivity_ for a result with request code 0.
 */
package com.melmelix.android;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.MainApplication;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.dvwaa_2;

class PurchaseClickListener implements View.OnClickListener {

            final GBPActivity activity;

            PurchaseClickListener(GBPActivity gbpActivity)
            {
                this.activity = gbpActivity;
            }

            public void onClick(View view)
            {
                if (activity.skuDetailSelected != null)
                {
                    Intent intent = new Intent(MainApplication.context, BillingActivity_.class);
                    dvwaa_2.setInfo(3, "com.buongiorno.android.billingtest.trivialdrivesample.huawei", activity.skuDetailSelected.productId, activity.skuDetailSelected.type, "d3v3l0p3r");
                    StartActivity.startActivityForResult(this.activity, intent, 0);
                }
            }
        }
