package com.tencent.stat;

/**
 * Stand-in for Tencent MTA analytics (com.tencent.stat): when events would be sent.
 */
public enum StatReportStrategy {
    PERIOD
}
