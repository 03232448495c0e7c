/*
 * Callback passed to billingHelper, created by AndroidLauncher with a back reference to it.
 * Purchases and restored ownership of life_infinity both go through unlockInfiniteLife, which sets
 * a LifeManager flag and stores it, so repeating it is harmless. A life_200 purchase adds lives
 * and passes details.a back to billingHelper.b. b() marks the launcher ready for purchases.
 */
package com.cydenex.seeking.light;

import com.a.a.a.a.e;
import com.a.a.a.a.h;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cydenex.seeking.light.common.LifeManager;

import java.util.Iterator;

final class BillingListener implements e {
    private AndroidLauncher launcher;

    BillingListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void a(String productId, h details) {
        // Locked on MainApplication.class; product ids other than the two cases are logged and
        // ignored.
        synchronized(MainApplication.class) {
            Gdx.app.log("billingHandler", "onProductPurchased: " + productId);
            switch(productId) {
                case "life_200":
                    LifeManager.getInstance().addLife(200);
                    launcher.billingHelper.b(details.a);
                    return;
                case "life_infinity":
                    unlockInfiniteLife();
                    return;
            }
        }
    }

    @Override
    public final void a() {
        Gdx.app.log("billingHandler", "onPurchaseHistoryRestored");
        Iterator iterator = launcher.billingHelper.d().iterator();

        String productId;
        while(iterator.hasNext()) {
            productId = (String)iterator.next();
            Gdx.app.log("billingHandler", "Owned Managed Product: " + productId);

            switch(productId) {
                case "life_infinity":
                    unlockInfiniteLife();
                    break;
            }
        }

        // Entries from e() are only logged; nothing is granted for them.
        iterator = launcher.billingHelper.e().iterator();

        while(iterator.hasNext()) {
            productId = (String)iterator.next();
            Gdx.app.log("billingHandler", "Owned Subscription: " + productId);
        }

    }

    @Override
    public final void a(int errorCode) {
        Gdx.app.log("billingHandler", "onBillingError: " + Integer.toString(errorCode));
    }

    @Override
    public final void b() {
        Gdx.app.log("billingHandler", "onBillingInitialized");
        launcher.billingReady = true;
    }

    private static void unlockInfiniteLife() {
        LifeManager.getInstance().purchaseInfinity(true);
        Preferences preferences = Gdx.app.getPreferences(GameConfig.preferencesName);
        // Written to the GameConfig.preferencesName store; flush writes the change out.
        preferences.putBoolean("purchased/life/infinity", true);
        preferences.flush();
    }
}
