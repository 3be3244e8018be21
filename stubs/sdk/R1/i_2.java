// Stand-in for Google's Mobile Ads SDK (not served here): the full-screen ad callback.
package R1;

public abstract class i_2 {
    public void onAdDismissedFullScreenContent() { }
    public void onAdFailedToShowFullScreenContent(a_2 error) { }
    public void onAdShowedFullScreenContent() { }
}
