/*
 * Wraps the androidx WebViewCompat web-message-listener calls for a WebView: the four-argument
 * injectScript registers a listener under a JavaScript object name for the given origin rules, and
 * the two-argument injectScript removes the listener registered under that name.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import java.util.Set;

/**
 * Both overloads forward their arguments unchanged to WebViewCompat.
 */
public class WebViewInjector {
    public void injectScript(WebView webView, String jsObjectName) {
        WebViewCompat.removeWebMessageListener(webView, jsObjectName);
    }

    public void injectScript(WebView webView, String jsObjectName, Set<String> allowedOriginRules, WebViewCompat.WebMessageListener listener) {
        WebViewCompat.addWebMessageListener(webView, jsObjectName, allowedOriginRules, listener);
    }
}
