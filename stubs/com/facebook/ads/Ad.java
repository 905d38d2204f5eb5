// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

/**
 * An ad that the listeners are told about.
 */
public interface Ad {
}
