/*
 * Joins token, phone and category, then appends that joined hex text with every byte XORed with
 * 0xAA; the result is also kept in findata.
 */
package com.belranix.network;

import java.math.BigInteger;

public class BluetoothCode {
    private String prdata;
    private String takedata;
    private String takedata16;
    private String findata = "";
    private String XOR;
    private String afdata;

    public String parser_Code(String token, String phone, String category) {
        XOR = "AA";
        prdata = token + phone + category;
        afdata = "";
        // The joined text must be even-length hex, or substring or BigInteger throws.
        for (int i = 0; i < prdata.length(); i = i + 2) {
            takedata = prdata.substring(i, i + 2);
            // Each byte is written as two hex digits, so 0xA5 XOR 0xAA = 0x0F appends "0f".
            String data = String.format("%02x", new BigInteger(takedata,16).xor(new BigInteger(XOR,16)));
            afdata = afdata + data;
        }
        findata = token + phone + category + afdata;
        return findata;
    }
}
