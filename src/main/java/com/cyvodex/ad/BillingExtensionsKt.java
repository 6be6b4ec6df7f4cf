/*
 * Turns the billing client's callback-style calls into calls that take a Continuation and return
 * whatever a DeferredResult's await gives back. Each method follows the same three steps. It
 * creates a fresh DeferredResult, hands the client a listener lambda that captures it and
 * completes it with the callback's outcome, then returns deferred.await(continuation). Where the
 * callback delivers a second value, the listener packs it with the BillingResult into a small
 * result object, so the caller gets both from one await. No state is shared between calls, and
 * each invocation owns its own deferred.
 */
package com.cyvodex.ad;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class BillingExtensionsKt {
    @RecentlyNullable
    public static final Object consumePurchase(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull PurchaseActionParams params,
            @RecentlyNonNull Continuation<? super BillingResult> continuation
    ) {
        // The deferred must exist before the client call, because the listener lambda captures it.
        // It is completed only from inside that listener, so if the client never invokes the
        // callback, nothing else resumes the waiting caller.
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // The client call only registers the listener, which runs whenever the client calls it
        // back; that may be after this method has already reached await.
        client.a(params, billingResult -> {
            Intrinsics.p(deferred, "$deferred");
            // The billing result is checked before complete runs, so a check that throws leaves
            // the deferred uncompleted rather than completing it with a missing result.
            Intrinsics.checkNotNull(billingResult);
            deferred.complete(billingResult);
        });
        // Await's return value is handed back unchanged, which is why the declared return type is
        // Object rather than BillingResult.
        return deferred.await(continuation);
    }

    @RecentlyNullable
    public static final Object queryPurchaseRecord(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull PurchaseRecordParams params,
            @RecentlyNonNull Continuation<? super PurchaseRecordResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // The listener's second argument is stored next to the billing result in a
        // PurchaseRecordResult without a check of its own, so it reaches the caller exactly as the
        // client passed it, null included.
        client.b(params, (billingResult, details) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(billingResult);
            deferred.complete(new PurchaseRecordResult(billingResult, details));
        });
        return deferred.await(continuation);
    }

    @RecentlyNullable
    public static final Object queryPurchaseState(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull Continuation<? super PurchaseStateResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // This query takes no parameter object, only the continuation; the callback's details
        // travel in a PurchaseStateResult.
        client.c((billingResult, details) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(billingResult);
            deferred.complete(new PurchaseStateResult(billingResult, details));
        });
        return deferred.await(continuation);
    }

    @RecentlyNullable
    public static final Object queryPurchaseHistoryRecord(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull Continuation<? super PurchaseHistoryRecordResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // Same shape as queryPurchaseState, but the pair is wrapped in a
        // PurchaseHistoryRecordResult instead.
        client.d((billingResult, details) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(billingResult);
            deferred.complete(new PurchaseHistoryRecordResult(billingResult, details));
        });
        return deferred.await(continuation);
    }

    @RecentlyNullable
    public static final Object acknowledgePurchase(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull Continuation<? super BillingResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // Here the callback carries only a BillingResult, so the deferred is completed with it
        // directly and no wrapper is built.
        client.h(billingResult -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(billingResult);
            deferred.complete(billingResult);
        });
        return deferred.await(continuation);
    }

    @RecentlyNullable
    public static final Object checkBillingSupport(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull Continuation<? super BillingResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // No exception is raised here for a failing BillingResult, so callers read any status from
        // the returned result themselves.
        client.i(billingResult -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(billingResult);
            deferred.complete(billingResult);
        });
        return deferred.await(continuation);
    }

    @RecentlyNullable
    public static final Object queryPurchasesWithParams(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull com.android.billingclient.api.h params,
            @RecentlyNonNull Continuation<? super PurchasesQueryResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // The params argument is passed to the client untouched; the list from the callback is
        // wrapped with the result in a PurchasesQueryResult.
        client.n(params, (result, list) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(result);
            deferred.complete(new PurchasesQueryResult(result, list));
        });
        return deferred.await(continuation);
    }

    @RecentlyNullable
    public static final Object queryPurchaseHistoryAsync(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull PurchaseHistoryParams params,
            @RecentlyNonNull Continuation<? super PurchaseHistoryResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // queryPurchaseHistoryAsync and queryLegacyPurchaseHistory build the same
        // PurchaseHistoryResult. They differ only in taking a params object here versus a plain
        // string there.
        client.o(params, (result, historyRecords) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(result);
            deferred.complete(new PurchaseHistoryResult(result, historyRecords));
        });
        return deferred.await(continuation);
    }

    @Deprecated(message = "Use [BillingClient.queryPurchaseHistory(QueryPurchaseHistoryParams)] instead")
    @RecentlyNullable
    public static final Object queryLegacyPurchaseHistory(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull String str,
            @RecentlyNonNull Continuation<? super PurchaseHistoryResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // The string is forwarded as is; nothing here checks it for emptiness before the client
        // sees it.
        client.p(str, (result, historyRecords) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(result);
            deferred.complete(new PurchaseHistoryResult(result, historyRecords));
        });
        return deferred.await(continuation);
    }

    @RecentlyNullable
    public static final Object queryPurchasesAsync(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull PurchasesParams params,
            @RecentlyNonNull Continuation<? super PurchasesResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        client.q(params, (result, purchasesList) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(result);
            // Unlike most methods in this class, both the result and the purchases list are
            // checked before completion, so a PurchasesResult is built only after both checks
            // pass.
            Intrinsics.checkNotNull(purchasesList);
            deferred.complete(new PurchasesResult(result, purchasesList));
        });
        return deferred.await(continuation);
    }

    @Deprecated(message = "Use [BillingClient.queryPurchasesAsync(QueryPurchasesParams)] instead")
    @RecentlyNullable
    public static final Object queryLegacyPurchases(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull String str,
            @RecentlyNonNull Continuation<? super PurchasesResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // Same checks as queryPurchasesAsync, but the query is keyed by a plain string rather than
        // a PurchasesParams object.
        client.r(str, (result, purchasesList) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(result);
            Intrinsics.checkNotNull(purchasesList);
            deferred.complete(new PurchasesResult(result, purchasesList));
        });
        return deferred.await(continuation);
    }

    @Deprecated(message = "Use [BillingClient.queryProductDetails] instead")
    @RecentlyNullable
    public static final Object queryProductDetailsLegacy(
            @RecentlyNonNull BillingClient client,
            @RecentlyNonNull com.android.billingclient.api.i params,
            @RecentlyNonNull Continuation<? super ProductDetailsLegacyResult> continuation
    ) {
        DeferredResult deferred = DeferredResults.create(null, 1, null);
        // The list from the callback goes unchecked into a ProductDetailsLegacyResult, as in the
        // other wrappers that check only the billing result.
        client.s(params, (result, skuDetailsList) -> {
            Intrinsics.p(deferred, "$deferred");
            Intrinsics.checkNotNull(result);
            deferred.complete(new ProductDetailsLegacyResult(result, skuDetailsList));
        });
        return deferred.await(continuation);
    }
}
