package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep

/**
 * Init settings of the IronSource provider in the remote ad configuration. Read by that provider's
 * integration only, which this app does not build, so it carries no fields.
 */
@Keep
class IronSourceInitSettings
