// Stand-in for the Facebook Audience Network SDK (not served by any registry here): the ad handed
// back to a listener, which callers only compare with the ad they hold.
package com.facebook.ads;

public interface Ad {
}
