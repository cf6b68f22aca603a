// Stand-in for Tencent MTA analytics (com.tencent.stat): when events would be sent.
package com.tencent.stat;

public enum StatReportStrategy {
    PERIOD
}
