/* Stand-in for the TopOn ad SDK, which no registry serves: only the members this app calls. */
package com.anythink.nativead.unitgroup.api;

/** The content of a placeholder native ad. */
public class CustomNativeAd {
    public String getTitle() {
        return "AD";
    }
}
