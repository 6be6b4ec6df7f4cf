/*
 * Wraps one WebView created in the constructor and forwards each call to it after null checks on
 * the required parameters. JavaScript, overview-mode loading and DOM storage are turned on, and
 * media can play without a user gesture. The view and webView fields refer to the same object.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewHolder implements WebViewApi {

    @NotNull
    public final WebView webView;

    @NotNull
    public final View view;

    public WebViewHolder(@NotNull Context context) {
        ParamChecks.checkNotNullParameter(context, "context");
        this.webView = new WebView(context);
        this.view = webView;
        // These settings are applied before any content is loaded, so the first page already runs
        // with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @NotNull
    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void evaluateJavascript(@NotNull String script, @NotNull ValueCallback<String> callback) {
        ParamChecks.checkNotNullParameter(script, "script");
        ParamChecks.checkNotNullParameter(callback, "callback");
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public void loadDataWithBaseURL(@MaybeNull String baseUrl, @NotNull String htmlMarkup, @MaybeNull String mimeType, @MaybeNull String encoding, @MaybeNull String historyUrl) {
        // Only the markup is checked; the base URL, MIME type, encoding and history URL may be
        // null and reach the WebView as given.
        ParamChecks.checkNotNullParameter(htmlMarkup, "htmlMarkup");
        webView.loadDataWithBaseURL(baseUrl, htmlMarkup, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(@NotNull String url) {
        ParamChecks.checkNotNullParameter(url, "url");
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // After destroy the WebView must not be used again, so further calls on this holder reach
        // a destroyed view.
        webView.destroy();
    }

    @Override
    public void setWebViewClient(@NotNull WebViewClient webViewClient) {
        ParamChecks.checkNotNullParameter(webViewClient, "webViewClient");
        webView.setWebViewClient(webViewClient);
    }
}
