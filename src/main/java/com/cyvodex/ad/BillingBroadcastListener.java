/*
 * Callback contract for billing events, each method taking one of the play_billing result types,
 * several marked nullable and two with an extra int code. Both constant fields are computed by
 * static methods, so initializing the interface runs registerActions once, which passes three
 * broadcast action strings, each paired with a zzkn constant, to zzcr.zzc.
 */
package com.cyvodex.ad;

import com.google.android.gms.internal.play_billing.zzcr;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzkl;
import com.google.android.gms.internal.play_billing.zzkn;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.android.gms.internal.play_billing.zzlu;

public interface BillingBroadcastListener {
    /**
     * Always 0, but set by a method call, so it is not a compile-time constant.
     */
    int INITIAL_VALUE = initialValue();
    /**
     * Holds true only as a record that registerActions ran during interface initialization.
     */
    boolean ACTIONS_REGISTERED = registerActions();

    void onBillingConfig(@NullableArg zzlu billingConfigResponse);

    void onPurchaseHistory(zzjz purchaseHistoryResult);

    void onPurchaseResult(@NullableArg zzjz purchaseHistoryResult, int purchaseUpdateSource);

    void onPurchaseUpdate(zzkl purchasesUpdatedResult);

    void onServiceDisconnect(@NullableArg zzkd billingClientStateListener);

    void onServiceEvent(@NullableArg zzkd billingClientStateListener, int updateCode);

    void onUserChoiceBilling(zzlq userChoiceDetails);

    static int initialValue() {
        return 0;
    }

    static boolean registerActions() {
        zzcr.zzc("com.android.vending.billing.PURCHASES_UPDATED", zzkn.PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", zzkn.LOCAL_PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.ALTERNATIVE_BILLING", zzkn.ALTERNATIVE_BILLING_ACTION);
        return true;
    }
}
