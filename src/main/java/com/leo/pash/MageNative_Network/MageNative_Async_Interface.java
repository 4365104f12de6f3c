/*
 * Callback that receives a finished request's result and may throw JSONException.
 */
package com.leo.pash.MageNative_Network;

import org.json.JSONException;

public interface MageNative_Async_Interface {
    void processFinish(Object output) throws JSONException;
}
