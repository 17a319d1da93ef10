// Stand-in for Audience Network's (Meta) Ad: what every Audience Network ad is.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
