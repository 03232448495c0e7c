/*
 * Stand-in for the device under Robolectric: its GPU (GL20 and GL10 that answer defaults, fresh ids
 * and compiled shaders), its display (the surface that calls create) and its frame clock, and a
 * player's touches and keys through the input processor that the screen set.
 */
package com.badlogic.gdx.backends.android;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cydenex.seeking.light.AndroidLauncher;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.common.MusicManager;

import android.view.KeyEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Device {
    private static final AtomicInteger ids = new AtomicInteger();
    public static final GL20 gl20 = gpu(GL20.class);
    public static final GL10 gl10 = gpu(GL10.class);

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;

    private Device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        newProcess(LifeManager.class, MusicManager.class);
        graphics.setGL20(gl20);
        graphics.onSurfaceChanged(gl10, 480, 854);
    }

    /** Android starts the app in a new process: the game's singletons start afresh, not as the last test left them. */
    private static void newProcess(Class<?>... singletons) {
        try {
            for (Class<?> type : singletons) {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, constructor.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts AndroidLauncher as Android does and gives it a surface, which creates the game. */
    public static Device start() {
        return new Device();
    }

    /** Sends the app to the background and waits until the GL thread has paused the game. */
    public Device pause() throws InterruptedException {
        controller.pause();
        CountDownLatch paused = new CountDownLatch(1);
        graphics.view.queueEvent(paused::countDown);
        paused.await(5, TimeUnit.SECONDS);
        return this;
    }

    /** Draws one frame that took the given seconds; then the UI thread runs what was posted to it. */
    public Device frame(float seconds) {
        graphics.lastFrameTime = System.nanoTime() - (long) (seconds * 1e9);
        graphics.onDrawFrame(gl10);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** Draws frames of 1/60 s for the given seconds. */
    public Device run(float seconds) {
        for (int i = 0; i < seconds * 60; i++) {
            frame(1 / 60f);
        }
        return this;
    }

    /** Draws a frame, so the actor stands where the player sees it, taps its centre there, then draws a frame. */
    public Device tap(Actor actor) {
        frame(1 / 60f);
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        return tap((int) point.x, (int) point.y);
    }

    /** Taps the screen at the given pixel, then draws a frame. */
    public Device tap(int x, int y) {
        Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
        return frame(1 / 60f);
    }

    /** Presses and releases a key on the device's keyboard, then draws the frame that takes it. */
    public Device key(int keycode) {
        return press(keycode, true).press(keycode, false).frame(1 / 60f);
    }

    /** Presses or releases a key on the device's keyboard; the next frame hands it to the game. */
    public Device press(int keycode, boolean down) {
        launcher.getInput().onKey(graphics.view, keycode, new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keycode));
        return this;
    }

    /** The number of music tracks playing. */
    public int musicPlaying() throws ReflectiveOperationException {
        Field field = DefaultAndroidAudio.class.getDeclaredField("musics");
        field.setAccessible(true);
        return (int) ((java.util.List<AndroidMusic>) field.get(launcher.getAudio())).stream().filter(AndroidMusic::isPlaying).count();
    }

    private static <T> T gpu(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            } else if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                IntBuffer buffer = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) {
                    buffer.put(buffer.position() + i, ids.incrementAndGet());
                }
            } else if (name.equals("glCheckFramebufferStatus")) {
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            } else if (name.equals("glGetString")) {
                return "OpenGL ES 2.0";
            } else if (result == int.class && (name.startsWith("glGen") || name.startsWith("glCreate"))) {
                return ids.incrementAndGet();
            }
            if (result == boolean.class) {
                return false;
            } else if (result == int.class) {
                return 0;
            } else if (result == float.class) {
                return 0f;
            } else if (result == String.class) {
                return "";
            }
            return null;
        }));
    }
}
