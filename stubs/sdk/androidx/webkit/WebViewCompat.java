// Stand-in for AndroidX WebKit (not served here): a web message listener is exposed to the page's
// scripts as a JavaScript object of the given name.
package androidx.webkit;

import android.webkit.WebView;

import java.util.Set;

public class WebViewCompat {
    public interface WebMessageListener {
    }

    /**
     * Ignores allowedOriginRules; AndroidX exposes the object only to frames whose origin matches
     * a rule.
     */
    public static void addWebMessageListener(WebView webView, String jsObjectName, Set<String> allowedOriginRules, WebMessageListener listener) {
        webView.addJavascriptInterface(listener, jsObjectName);
    }

    public static void removeWebMessageListener(WebView webView, String jsObjectName) {
        webView.removeJavascriptInterface(jsObjectName);
    }
}
