/*
 * Empty abstract base type, marked non-null by default and GWT-compatible.
 */
package com.cyvodex.ad;

import com.google.common.annotations.GwtCompatible;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@GwtCompatible(emulated = true)
public abstract class BaseMap {}
