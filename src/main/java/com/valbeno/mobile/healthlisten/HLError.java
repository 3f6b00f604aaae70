/*
 * Pairs an integer error code, 0 by default, with an optional message.
 */
package com.valbeno.mobile.healthlisten;

public class HLError {

    public int errorCode = 0;
    public String errorMessage = null;

}
