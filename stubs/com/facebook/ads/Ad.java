// Stand-in for the Audience Network SDK (com.facebook.ads): an ad handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
