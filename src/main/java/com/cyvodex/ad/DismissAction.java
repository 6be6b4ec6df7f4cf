/*
 * Closes the consent screen: it sends the manager's current collection status to onShouldShow,
 * then finishes the DidomiActivity if one is still reachable.
 */
package com.cyvodex.ad;

import android.app.Activity;

import com.cyvodex.gdpr.didomi.DidomiActivity;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {

    public final DidomiConsentManager manager;

    @Override
    public Object invoke() {
        this.dismiss();
        return Unit.INSTANCE;
    }

    public final void dismiss() {
        // The status is queried again at dismissal time, not cached from the manager's setup.
        DidomiConsentManager.getOnShouldShow(this.manager).invoke(DidomiConsentManager.checkStatusCollectable(this.manager));
        Reference activityRef = DidomiActivity.Companion.getActivityReference();
        // Either the reference or the activity it holds may be gone already; in either case
        // nothing is finished.
        if (activityRef != null) {
            Activity activity = (DidomiActivity) activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }

    }

    public DismissAction(DidomiConsentManager manager) {
        super(0);
        this.manager = manager;
    }
}
