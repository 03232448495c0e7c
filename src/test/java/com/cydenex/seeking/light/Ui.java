package com.cydenex.seeking.light;

import android.content.SharedPreferences;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.Device;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydenex.seeking.light.screen.GameScreen;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** For the menu tests: the screen shown, fields the screens keep, the art an actor shows, and taps into the menus. */
final class Ui {
    /** The game's saved preferences, "save". */
    static SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save", 0);
    }

    static Screen screen() {
        return MainApplication.getInstance().getScreen();
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws ReflectiveOperationException {
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The image file a texture, an image or a button shows. */
    static String art(Object shown) {
        Texture texture = shown instanceof Texture ? (Texture) shown : ((TextureRegionDrawable) (shown instanceof Image
                ? ((Image) shown).getDrawable() : ((Button) shown).getStyle().up)).getRegion().getTexture();
        return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
    }

    /** Starts the game and taps the title, then waits for world select to fade in. */
    static Device worldSelect() {
        return Device.start().frame(1 / 60f).tap(240, 300).run(1);
    }

    /** The select button of world n as world select shows it now. */
    static Button world(int n) throws ReflectiveOperationException {
        Table strip = get(((GameScreen) screen()).getWorldStage(), "levelStrip");
        return ((Group) strip.getCells().get(4 - n).getActor()).findActor("worldSelectButton");
    }

    /** Level button n (1..15, 16 the boss) of the stage-select screen. */
    static Button level(int n) throws ReflectiveOperationException {
        Table content = get(screen(), "contentTable");
        Group group = (Group) ((Group) content.getChildren().get(n < 16 ? 1 : 2)).getChildren().get(n < 16 ? n - 1 : 0);
        return (Button) group.getChildren().first();
    }
}
