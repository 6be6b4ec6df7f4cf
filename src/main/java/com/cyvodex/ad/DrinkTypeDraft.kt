package com.cyvodex.ad

/** The drink type being written in the create drink type dialog. */
class DrinkTypeDraft(var name: String, var iconName: String, var hydrationRate: Double)
