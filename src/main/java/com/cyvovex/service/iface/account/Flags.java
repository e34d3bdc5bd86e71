/*
 * Bit flags that can be OR-ed into one int; ALL adds the four distinct bits to get 0x0F, which
 * equals their bitwise OR because no two bits overlap.
 */
package com.cyvovex.service.iface.account;

public class Flags {
    public static final int DISABLE_HISTORY = 0x01;
    public static final int PIN_HISTORY = 0x02;
    public static final int LOGIN_HISTORY = 0x04;
    public static final int SUBSCRIPTION_HISTORY = 0x08;
    public static final int ALL = DISABLE_HISTORY + PIN_HISTORY + LOGIN_HISTORY + SUBSCRIPTION_HISTORY;
}
