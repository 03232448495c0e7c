/*
 * Stand-in for the in-app billing library's handler interface (obfuscated as com.a.a.a.a.e):
 * a(productId, details) purchased, a() history restored, a(errorCode) error, b() initialized.
 */
package com.a.a.a.a;

public interface e {
    void a(String productId, h details);

    void a();

    void a(int errorCode);

    void b();
}
