package com.cyvodex.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Pa3(Cf.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SourceMarker { }
