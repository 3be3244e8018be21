package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

/**
 * Both overloads forward their arguments unchanged to e0.h_2.
 */
public class WebViewInjector {
    public void injectScript(WebView webView, String script) {
        e0.h_2.h(webView, script);
    }

    public void injectScript(WebView webView, String script, Set<String> set, e0.h_2.b_2 listener) {
        e0.h_2.a(webView, script, set, listener);
    }
}
