/*
 * Pairs request parameter names with their default values: a client ID and a page size of 20.
 */
package com.ly.freemusic_new.manager.constant;

import com.ly.freemusic_new.manager.ClientIdManager;

public class NetWorkConstants {
    public static class ValueConstants {
        /**
         * Not a compile-time constant: the value is read once, when ValueConstants is first
         * loaded, and later changes in ClientIdManager do not reach it.
         */
        public static final String CLIENT_ID = ClientIdManager.getInstance().getCurrentClientId();
        public static final String LIMIT = "20";
    }

    public static class PropertyConstant {
        public static final String CLIENT_ID = "client_id";
        public static final String LIMIT = "limit";
    }
}
