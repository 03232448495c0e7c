/*
 * Android activity that hosts the libGDX game and carries out its ad and purchase requests.
 * onCreate starts MainApplication with this activity as its MessageReceiver, then sets up UnityAds
 * and billingHelper. The game calls receive, which queues the message and posts a PumpMessagesTask
 * to the UI thread. Each task takes one message in handleQueuedMessage. Activity results go to
 * billingHelper first.
 */
package com.cydenex.seeking.light;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.a.a.a.a.c;
import com.a.a.a.a.e;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.ads.AdsListener;
import com.cydenex.seeking.light.game.PumpResult;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.message.Message;
import com.unity3d.ads.UnityAds;

import java.util.LinkedList;
import java.util.Queue;

public class AndroidLauncher extends AndroidApplication implements MessageReceiver {
    private final AdsListener adsListener = new AdsListener(this);
    /**
     * Created at the end of onCreate and null until then, which is why onDestroy tests it.
     */
    c billingHelper;
    /**
     * Set to true only by BillingListener.b(); until then MSG_PURCHASE_ITEM messages are logged
     * and dropped.
     */
    boolean billingReady = false;
    private e billingListener = new BillingListener(this);
    /**
     * Shared by receive and handleQueuedMessage, which may run on different threads; every access
     * locks on the queue itself.
     */
    private final Queue<Message> messageQueue = new LinkedList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        initialize(new MainApplication(this), config);

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", adsListener);

        // When the static check c.a(this) fails, only a long toast is shown; the helper is still
        // constructed below.
        if (!c.a(this)) {
            String msg = "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }

        this.billingHelper = new c(this, GameConfig.billingPublicKey, GameConfig.promoId, this.billingListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (billingHelper != null) {
            billingHelper.c();
        }
    }

    // onActivityResult handle a finished purchase
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A false return from billingHelper.a sends the result on to the superclass.
        boolean billingHandled = this.billingHelper.a(requestCode, resultCode, data);

        if (!billingHandled) {
            Gdx.app.log("AndroidLauncher", "forwarding onActivityResult to super");
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final synchronized int handleQueuedMessage() {
        Message message;
        // Polls under the same lock receive uses, then releases it before dispatch so receive is
        // not blocked by the switch.
        synchronized (messageQueue) {
            message = messageQueue.poll();
        }

        if (message != null) {
            Message.MessageType type = message.type;
            Object value = message.payload;

            switch(type) {
                case MSG_RUN_ADVERTISEMENT:
                    Message.checkPayloadType(type, Integer.class);
                    // The payload must equal 25, otherwise checkArgument throws
                    // IllegalArgumentException and no ad is shown.
                    Preconditions.checkArgument(((Integer) value).intValue() == 25);
                    Preconditions.checkArgument(((Integer) value).intValue() == 25);
                    // Only a READY placement shows the rewarded video; the other listed states
                    // give a short toast, and any unlisted state does nothing.
                    switch (UnityAds.getPlacementState("rewardedVideo")) {
                        case READY:
                            UnityAds.show(this, "rewardedVideo");
                            break;
                        case NOT_AVAILABLE:
                            Toast.makeText(this, "Unity Ads is currently not available", Toast.LENGTH_SHORT).show();
                            break;
                        case WAITING:
                            Toast.makeText(this, "Downloading unity ads. Please try again after a delay...", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        case DISABLED:
                            Toast.makeText(this,
                                    "Current Placement Id was temporarily disabled. please contact to developer", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        case NO_FILL:
                            Toast.makeText(this, "You've already taken too much Ads.", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                case MSG_PURCHASE_ITEM:
                    Message.checkPayloadType(type, String.class);
                    String productName = (String) value;

                    // Purchases requested before billing finished initializing are dropped, not
                    // retried.
                    if(!this.billingReady) {
                        Gdx.app.log("AndroidLauncher", "Billing not initialized");
                        break;
                    }

                    this.billingHelper.a(this, productName);
                    Gdx.app.log("AndroidLauncher", productName);
                    break;
            }
        }

        // Returned both when a message was handled and when the queue was empty; PumpMessagesTask
        // ignores it.
        return PumpResult.RESULT_DONE;
    }

    @Override
    public final void receive(Message message) {
        synchronized (messageQueue) {
            boolean wasAdded = messageQueue.offer(message);

            if (!wasAdded) {
                System.err.println("Message " + message + "was not added to message queue of " + this);
            }
        }

        // One task is posted per offered message, so the toasts and ad display run on the UI
        // thread whatever thread called receive.
        this.runOnUiThread(new PumpMessagesTask(this));
    }
}
