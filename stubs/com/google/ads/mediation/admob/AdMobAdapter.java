// Stand-in for the AdMob mediation adapter (stubs/): only its class is named, as the key of the extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
