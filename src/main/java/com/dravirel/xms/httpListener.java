/*
 * Callbacks receiving either a result string or a failure message.
 */
package com.dravirel.xms;

public interface httpListener {
    void success(String result);
    void fail(String msg);
}
