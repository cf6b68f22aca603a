/*
 * Holds a broadcast action string, its extra key, and two int states, 0 for idle and 1 for an
 * ongoing call.
 */
package com.ly.freemusic_new.manager.constant;

public class ReceiverConstants {
    public static final String CALL_PHONE = "MusicOthers.call.phone";
    public static final String CALL_PHONE_INTENT = "key";
    public static final int CALL_PHONE_IDLE = 0;
    public static final int CALL_PHONE_GOING = 1;
}
