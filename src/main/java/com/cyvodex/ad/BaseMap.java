package com.cyvodex.ad;

/**
 * Declares no members. Subclasses get only the type and these annotations.
 */
@NonnullByDefault
@GwtCompatible(emulated = true)
public abstract class BaseMap {}
