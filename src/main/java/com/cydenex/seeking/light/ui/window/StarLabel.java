/*
 * Lays out a whole number as a row of digit images, one texture per decimal digit. Every texture
 * is kept in a list so disposeTextures can free them together.
 */
package com.cydenex.seeking.light.ui.window;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class StarLabel extends HorizontalGroup {
    private List textures = new LinkedList();

    // Shows the number as one digit image per character.
    StarLabel(int starCount) {
        // For 305 the characters are 3, 0 and 5, loading 3.png, 0.png and 5.png in that order; a
        // minus sign maps to -1 through getNumericValue.
        char[] digits = Integer.toString(starCount).toCharArray();
        int digit;
        String starImagePath;
        Texture starTexture;

        for (char ch : digits) {
            digit          = Character.getNumericValue(ch);
            starImagePath  = String.format("ui/buttons/world/star/%d.png", digit);
            starTexture    = new Texture(starImagePath);
            this.textures.add(starTexture);
            Image starImage = new Image(starTexture);
            this.addActor(starImage);
        }
    }

    /**
     * The Image actors still point at these textures, so the label should not be drawn after this.
     */
    public final void disposeTextures() {
        Iterator it = this.textures.iterator();

        while (it.hasNext()) {
            Texture texture = (Texture) it.next();
            texture.dispose();
        }
    }
}
