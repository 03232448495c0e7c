/*
 * Stand-in for the in-app billing library's transaction details (obfuscated as com.a.a.a.a.h):
 * a is the product id.
 */
package com.a.a.a.a;

public class h {
    public final String a;

    public h(String productId) {
        this.a = productId;
    }
}
