package com.cyvodex.waterdrinking.ui.components.createcustomcup

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A null producer, or a producer returning null, falls back to the activity's defaults.
 */
class CreationExtrasProvider(val extrasProducer: (() -> CreationExtras)?, val owner: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Prefer the producer's extras, fall back to the activity's defaults
        extrasProducer?.invoke()?.let {
            return it
        }
        return owner.defaultViewModelCreationExtras
    }

}
