/*
 * Runs one game map with two stages: a WorldStage for play and a HudStage (menu) for windows such
 * as the life popup, skin dialog and quit dialog. Other objects send Message instances through
 * receive. These are queued and handled at the end of each render, after both stages have acted
 * and drawn, so window changes appear on the next frame. The stages are created in show and
 * disposed in hide. Input flows through a multiplexer that puts BackKeyListener ahead of the two
 * stages.
 */
package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.ui.window.HudStage;
import com.cydenex.seeking.light.ui.window.WorldStage;

import java.util.LinkedList;

public final class GameScreen extends ScreenAdapter implements MessageReceiver {

    /*
     * World number
     */
    private int world;

    /*
     * World stage instance
     */
    private WorldStage worldStage;

    /*
     * Menu stage, manages the life popup, skin dialog and quit dialog
     */
    HudStage menu;

    /**
     * Created once in the constructor and reused each time show builds a new multiplexer.
     */
    private InputAdapter backKeyListener;

    /**
     * Raw FIFO of Message objects, filled by receive and drained completely in render.
     */
    private final LinkedList messageQueue;

    /**
     * Default constructor
     *
     * @param world the world id
     */
    public GameScreen(int world) {
        backKeyListener = new BackKeyListener(this);
        this.world = world;
        messageQueue = new LinkedList();
    }


    @Override
    public final void show() {
        menu = new HudStage(this);
        worldStage = new WorldStage(this);

        // The order sets priority. BackKeyListener returns true on every key-down, so neither
        // stage sees key presses. Touch events reach menu before worldStage, so open windows get
        // clicks first.
        InputMultiplexer inputMultiplexer = new InputMultiplexer(backKeyListener, menu, worldStage);

        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public final void render(float delta) {
        /*
        Clamp big delta values to 0.05f
         */
        delta = Math.min(delta, 0.05f);

        Gdx.gl.glClearColor(0.f, 0.f, 0.f, 1.f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);


        /*
        Update stages
         */
        worldStage.act(delta);
        menu.act(delta);

        /*
        Draw HUDs
         */
        worldStage.draw();
        menu.draw();

        // Messages are handled after drawing, so a window attached here is first drawn on the
        // following render call.
        Message message;
        Message.MessageType messageType;
        Object messageContent;

        /*
        Handle all messages
         */
        while ((message = (Message) messageQueue.poll()) != null) {
            messageType = message.type;
            messageContent = message.payload;

            // Only open-window and close-window messages are acted on; other types are taken off
            // the queue and dropped.
            switch (messageType) {
                case MSG_OPEN_WINDOW:
                /*
                Add a actor as HUD child
                 */
                    Message.checkPayloadType(
                            messageType,
                            Table.class
                    );

                    // The payload is cast to Table before the call, so a payload of any other type
                    // throws ClassCastException here.
                    menu.attachTable((Table) messageContent);

                    break;
                case MSG_CLOSE_WINDOW:
                /*
                Remove the actor as HUD child
                 */
                    Message.checkPayloadType(
                            messageType,
                            Table.class
                    );

                    menu.detachTable((Table) messageContent);
                    break;
                default:
                    break;
            }

        }

        Gdx.gl.glDisable(GL20.GL_BLEND);

    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        // Both stages have their own viewports, and each must be updated or its input and drawing
        // fall out of step with the new window size.
        worldStage.getViewport().update(width, height);
        menu.getViewport().update(width, height);
    }

    @Override
    public final void pause() {
        super.pause();
    }

    @Override
    public final void resume() {
        super.resume();
    }

    @Override
    public final void hide() {
        super.hide();
        // Disposing on hide frees both stages as soon as another screen replaces this one; a later
        // show builds fresh stages.
        dispose();
    }

    @Override
    public final void dispose() {
        super.dispose();
        worldStage.dispose();
        menu.dispose();
    }

    @Override
    public final void receive(Message message) {
        // Receive only queues the message; nothing is attached or detached until the next render
        // drains the queue.
        if (!messageQueue.offer(message)) {
            System.err.println("Message " + message + "was not added to message queue of " + this);
        }
    }

    /**
     * Returns the world this screen is for
     */
    public final int getWorld() {
        return world;
    }

    /**
     * Sets the world this screen is for
     */
    public final void setWorld(int world) {
        this.world = world;
    }

    /**
     * Returns the world stage of this game screen
     */
    public final WorldStage getWorldStage() {
        return worldStage;
    }

    /**
     * Returns the menu stage of this game screen
     */
    public final HudStage getMenu() {
        return menu;
    }
}
