// Stand-in for the cj.mobile ad SDK (no ads are served here): receives the class that
// ClassLoaderHelper found, or null.
package cj.mobile;

public interface ClassLoadCallback {
    void onLoad(Object clz);
}
