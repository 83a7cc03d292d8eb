/*
 * Receives the outcome events of banner and interstitial ad loading.
 */
package app.ads;

public interface AdCallback {
    void onBannerLoaded();
    void onBannerFailed();
    void onInterFailed();
}
