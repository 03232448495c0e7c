/*
 * Stand-in for the in-app billing helper (obfuscated as com.a.a.a.a.c). No store is reached, so it
 * answers unpaid: every purchase ends in the handler's error call and nothing is owned.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class c {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private final e handler;
    private final List<String> ownedProducts = new ArrayList<>();
    private final List<String> ownedSubscriptions = new ArrayList<>();
    public boolean released = false;

    public c(Context context, String licenseKey, String merchantId, e handler) {
        this.handler = handler;
        handler.b();
    }

    public static boolean a(Context context) {
        return true;
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean a(Activity activity, String productId) {
        handler.a(BILLING_RESPONSE_RESULT_USER_CANCELED);
        return false;
    }

    public boolean b(String productId) {
        return ownedProducts.remove(productId);
    }

    public void c() {
        released = true;
    }

    public List<String> d() {
        return ownedProducts;
    }

    public List<String> e() {
        return ownedSubscriptions;
    }
}
