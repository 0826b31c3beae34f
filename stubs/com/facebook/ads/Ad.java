/*
 * Stand-in for the Facebook Audience Network SDK (its 4.x API is not served): no ad network is
 * reached here. An ad of any format.
 */
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares methods.
 */
public interface Ad {
}
