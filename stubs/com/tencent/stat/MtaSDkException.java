// Stand-in for Tencent MTA analytics (com.tencent.stat): the service could not start.
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
