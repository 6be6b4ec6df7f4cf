/*
 * Produces ad_prompter_item_add with only the provider from AdPrompterItemAddData in its bundle.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class PrompterItemAddEvent implements AnalyticsEvent {
    public final AdPrompterItemAddData adPrompterItemAddData;

    public PrompterItemAddEvent(AdPrompterItemAddData adPrompterItemAddData2) {
        this.adPrompterItemAddData = adPrompterItemAddData2;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_prompter_item_add";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The provider is read on each toBundle call, not at construction, and is written without
        // a null check, so a null provider still adds the ad_provider key.
        bundle.putString("ad_provider", this.adPrompterItemAddData.provider());
        return bundle;
    }
}
