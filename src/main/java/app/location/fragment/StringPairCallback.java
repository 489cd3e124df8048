/*
 * Callback interface that delivers two string results in a single call.
 */
package app.location.fragment;

public interface StringPairCallback {
    void onResult(String result1, String result2);
}
