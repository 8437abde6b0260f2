// Stand-in for the store's purchase screen, which is not rebuilt here: no payment can be made,
// so it adds no purchase and finishes unpaid (RESULT_CANCELED).
package com.buongiorno.wrapper.billing;

import android.app.Activity;
import android.os.Bundle;

public class BillingActivity_ extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
