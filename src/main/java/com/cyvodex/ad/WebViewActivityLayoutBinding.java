/*
 * View binding for the web view screen's layout. inflate builds the layout without a parent, and
 * bind looks up the title, toolbar and web view by id, failing fast when one is missing. Instances
 * are created only by bind, so every field holds a view that was found.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvodex.waterdrinking.R;

/**
 * Binding of the web view screen: the toolbar with its title and the web view below it.
 */
public final class WebViewActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private WebViewActivityLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot set to false leaves the root detached, for the
    // caller to attach.
    return bind(inflater.inflate(R.layout.web_view_activity_layout, null, false));
  }

  @NonNull
  public static WebViewActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left with break as soon as a lookup fails. id still holds the id of
    // that lookup, and the error below uses it.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects the layout's root to be one.
      return new WebViewActivityLayoutBinding((LinearLayout) rootView, title, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
