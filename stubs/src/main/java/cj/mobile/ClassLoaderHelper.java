// Stand-in for the cj.mobile ad SDK (no ads are served here): the SDK loads its screen managers by
// name; here they are the classes bundled with the stand-in, looked up on the app's class path.
package cj.mobile;

public class ClassLoaderHelper {
    public static void get(String className, ClassLoadCallback callback) {
        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            clz = null;
        }
        callback.onLoad(clz);
    }
}
