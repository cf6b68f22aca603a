package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (com.facebook.ads): an ad handed to the listeners.
 */
public interface Ad {
}
