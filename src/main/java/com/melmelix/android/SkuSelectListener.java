/*
 * Records the tapped list item as the activity's selected SKU and marks its row as selected, so
 * the purchase and consume buttons act on that item.
 */
package com.melmelix.android;

import android.view.View;
import android.widget.AdapterView;

import com.buongiorno.wrapper.billing.SkuDetail;

class SkuSelectListener implements AdapterView.OnItemClickListener {
            final GBPActivity activity;

            SkuSelectListener(GBPActivity gbpActivity)
            {
                this.activity = gbpActivity;
            }

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                view.setSelected(true);
                // The cast assumes the list holds SkuDetail items, as it does after the SKU
                // details are loaded.
                this.activity.skuDetailSelected = (SkuDetail) adapterView.getItemAtPosition(position);
            }
        }
