/*
 * Ties the shared subscription logic to the yearly premium SKU and caches its price under
 * "ys_price".
 */
package com.ZenneZo.fontrush.main;

import android.app.Activity;

import com.ZenneZo.fontrush.R;

public class YearlySubscriptionBilling extends SubscriptionBilling {
    public YearlySubscriptionBilling(Activity activity) {
        super(activity, R.string.sku_premium_yearly_subs, "ys_price");
    }
}
