// Stand-in for the cj.mobile ad SDK (no ads are served here): a loaded ad, holding its material.
package cj.mobile;

public class AdData {
    public AdMaterial material;
}
