/*
 * Single callback through which an implementer receives one integer code.
 */
package com.belranix.network;

public interface CodeBack {
    void ongetCode(int code);
}
