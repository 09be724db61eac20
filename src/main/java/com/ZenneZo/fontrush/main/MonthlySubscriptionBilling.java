/*
 * SubscriptionBilling fixed to the monthly premium SKU string and the "ms_price" key.
 */
package com.ZenneZo.fontrush.main;

import android.app.Activity;

import com.ZenneZo.fontrush.R;

public class MonthlySubscriptionBilling extends SubscriptionBilling {
    public MonthlySubscriptionBilling(Activity activity) {
        super(activity, R.string.sku_premium_monthly_subs, "ms_price");
    }
}
