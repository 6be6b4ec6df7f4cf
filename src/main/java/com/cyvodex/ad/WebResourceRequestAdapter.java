/*
 * Wraps a WebView support-library request boundary object and passes its redirect flag through
 * unchanged.
 */
package com.cyvodex.ad;

import org.chromium.support_lib_boundary.WebResourceRequestBoundaryInterface;

public class WebResourceRequestAdapter {
    public final WebResourceRequestBoundaryInterface boundaryInterface;

    public WebResourceRequestAdapter(@NonNullArg WebResourceRequestBoundaryInterface webResourceRequestBoundaryInterface) {
        this.boundaryInterface = webResourceRequestBoundaryInterface;
    }

    public boolean isRedirect() {
        return this.boundaryInterface.isRedirect();
    }
}
