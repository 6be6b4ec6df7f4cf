package com.cyvodex.ad

import com.cyvodex.ad.companion.display.providers.DisplayControllerFactory

/**
 * Factory of the SPECIAL provider (the companion's own adverts). No special advert controller is
 * in this build, so it serves none (the factory's default).
 */
class SpecialDisplayControllerFactory : DisplayControllerFactory
