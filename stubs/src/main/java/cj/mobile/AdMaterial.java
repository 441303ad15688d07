// Stand-in for the cj.mobile ad SDK (no ads are served here): an ad's material; screenType 0 is a
// portrait video, any other value a landscape one.
package cj.mobile;

public class AdMaterial {
    public int screenType;
}
