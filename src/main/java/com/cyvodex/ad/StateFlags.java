/*
 * Source-only, deprecated annotation holding int state constants; ACTIVE (1) and PAUSED (2) occupy
 * distinct bits.
 */
package com.cyvodex.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
@Retention(RetentionPolicy.SOURCE)
public @interface StateFlags {

    int STATE_UNSET = -1;

    int STATE_DEFAULT = 0;

    int STATE_ACTIVE = 1 << 0;

    int STATE_PAUSED = 2;
}
