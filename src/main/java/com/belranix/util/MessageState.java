/*
 * Holds a shared integer error constant and a two-value play-type enum.
 */
package com.belranix.util;

public class MessageState {
    public static final int ERROR = 0x44c;



    public enum PlayType {
        NATIVE,
        PLATFORM;
    }

}
