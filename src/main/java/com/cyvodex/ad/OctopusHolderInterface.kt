package com.cyvodex.ad

import javax.inject.Inject

/** What the home screen's view model shares with its progress indicator (OctopusIndicatorFragment). */
interface OctopusHolderInterface

class OctopusHolderInterfaceImpl @Inject constructor() : OctopusHolderInterface
