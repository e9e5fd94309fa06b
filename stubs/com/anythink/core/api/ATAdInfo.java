/* Stand-in for the TopOn ad SDK, which no registry serves: only the members this app calls. */
package com.anythink.core.api;

public class ATAdInfo {
    @Override
    public String toString() {
        return "ATAdInfo{placeholder}";
    }
}
