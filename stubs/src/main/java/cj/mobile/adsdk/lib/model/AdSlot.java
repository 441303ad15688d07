// Stand-in for the cj.mobile ad SDK (no ads are served here): the ad slot an ad was requested for.
package cj.mobile.adsdk.lib.model;

public class AdSlot {
}
