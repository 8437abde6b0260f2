// Stand-in for the store wrapper's billing and sign-in, which are not rebuilt here: nobody is signed in
// and nothing is paid. The catalogue is empty until whoever plays the store adds products; purchases are
// only what a test's own call adds.
package com.buongiorno.wrapper.billing;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public class dvwaa_2 {
    public static final ArrayList<SkuDetail> catalogue = new ArrayList<>();
    public static final ArrayList<SkuDetail> purchases = new ArrayList<>();

    // The purchase request that BillingActivity_ is started for.
    public static int apiVersion;
    public static String packageName;
    public static String productId;
    public static String type;
    public static String developerPayload;

    public static void setInfo(int apiVersion, String packageName, String productId, String type, String developerPayload) {
        dvwaa_2.apiVersion = apiVersion;
        dvwaa_2.packageName = packageName;
        dvwaa_2.productId = productId;
        dvwaa_2.type = type;
        dvwaa_2.developerPayload = developerPayload;
    }

    public static void doAuthActions(Activity activity) {
        Log.i("dvwaa_2", "No sign-in service here; " + activity.getLocalClassName() + " stays signed out");
    }

    public static ArrayList<SkuDetail> getSkuDetails(String packageName) {
        return new ArrayList<>(catalogue);
    }

    public static ArrayList<SkuDetail> getPurchases(String packageName) {
        return new ArrayList<>(purchases);
    }

    // Consumes one purchase of the product.
    public static void consume(String packageName, String productId) {
        for (SkuDetail purchase : purchases) {
            if (purchase.productId.equals(productId)) {
                purchases.remove(purchase);
                return;
            }
        }
    }
}
