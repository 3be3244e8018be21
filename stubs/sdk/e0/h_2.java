// Stand-in for the Open Measurement SDK's script injection (not served here): runs the script in
// the WebView.
package e0;

import android.webkit.WebView;

import java.util.Set;

public class h_2 {
    /** The listener for messages from injected scripts. */
    public interface b_2 {
    }

    public static void h(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }

    public static void a(WebView webView, String script, Set<String> allowedOrigins, b_2 listener) {
        webView.evaluateJavascript(script, null);
    }
}
