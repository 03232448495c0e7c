/*
 * Shows a numbered sequence of cut-scene images for one world on a fixed-size virtual screen, then
 * leads into that world's first game map. The constructor sets up the camera, the FitViewport and
 * the key listener. Show then loads the images, stacks them on a Stage and routes input, and
 * render draws the stage each frame. The package-private world and difficulty fields are read by
 * CutSceneClickListener and CutSceneKeyListener to pick the next screen. Show must run before
 * render or dispose, because they use the stage, batch and image list it creates.
 */
package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.layout.widget.FadingImage;

import java.util.ArrayList;

/**
 * Screen to show a sequence of cut scene images.
 * Jumps to a map game play screen after clicking through the sequence of images.
 *
 */
public final class CutSceneScreen extends ScreenAdapter {

    private Stage stage;
    private SpriteBatch batch;

    /**
     * Raw list of FadingImage actors. Index 0 holds the highest-numbered image because show fills
     * the list in reverse order.
     */
    private ArrayList cutSceneImages;

    private Camera camera;
    private Viewport viewport;


    /**
     * Built once in the constructor and filled in show; its processors are tried in the order they
     * were added.
     */
    private InputMultiplexer inputMultiplexer;
    private InputAdapter keyListener;

    int world;
    /**
     * Number of images to load, expected as files 1.png through sceneCount.png in the world's
     * folder.
     */
    private int sceneCount;

    String difficulty;

    public CutSceneScreen(int world, int sceneCount, String difficulty) {
        /*
        Setup camera and viewport
         */
        camera = new OrthographicCamera();
        viewport = new FitViewport(GameConfig.screenWidth, GameConfig.screenHeight, camera);
        // Fits the viewport to the current window right away, so its world width and height are
        // valid for centering the camera below.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        /*
        Setup input
         */
        inputMultiplexer = new InputMultiplexer();
        keyListener = new CutSceneKeyListener(this);

        /*
        Store some important fields used for jumping screens
         */
        this.world = world;
        this.sceneCount = sceneCount;
        this.difficulty = difficulty;

        /*
        camera stuff
         */
        camera.position.set(viewport.getWorldWidth() / 2f, viewport.getWorldHeight() / 2f, 0f);
        // Centering on half the world size puts the virtual screen's origin at the lower-left
        // corner of the view.
        camera.update();


        // Without catching it, the Android back key is handled by the system instead of reaching
        // CutSceneKeyListener.
        Gdx.input.setCatchBackKey(true);

        Gdx.app.log("CutSceneScreen", "CutSceneScreen in show");
    }

    @Override
    public final void show() {
        stage = new Stage();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);

        cutSceneImages = new ArrayList();

        // Loads the images in reverse: with sceneCount 3 and world 2 it reads
        // cut_scene/world2/3.png, then 2.png, then 1.png. Actors added later draw on top, so 1.png
        // shows above the rest and 3.png, which gets the click listener, lies at the bottom.
        for (int i = 0; i < sceneCount; i++) {
            cutSceneImages.add(new FadingImage(
                    new Texture(
                            Gdx.files.internal(String.format("cut_scene/world%d/%d.png", world, sceneCount - i))
                    )
            )
            );
            ((FadingImage) cutSceneImages.get(i)).setTouchable(Touchable.enabled);
            stage.addActor(((Actor) (cutSceneImages.get(i))));
        }
        Gdx.app.log("CutSceneScreen", "in");
        /*
        Add the click listener that goes to the real game screen
         */
        ((FadingImage) cutSceneImages.get(0)).addListener(new CutSceneClickListener(this));


        // The Stage was built with its own default viewport; swapping in the FitViewport makes it
        // draw and take input in the same virtual coordinates as the camera.
        stage.setViewport(viewport);


        // The key listener goes first and returns true for every key-down, so key presses never
        // reach the stage. Touches it ignores fall through to the stage and the image listeners.
        inputMultiplexer.addProcessor(keyListener);
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public final void render(float delta) {

        // Clears to opaque black and enables standard alpha blending, so partly transparent images
        // blend over the ones beneath them.
        Gdx.gl.glClearColor(0.f, 0.f, 0.f, 1.f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        stage.act(delta);
        batch.begin();
        stage.draw();
        batch.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width, height);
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
    }

    @Override
    public final void dispose() {
        // Each image holds the Texture created for it in show, so that texture is released here
        // along with the stage and batch.
        for (Object img : cutSceneImages) {
            ((FadingImage) img).getTexture().dispose();
        }

        stage.dispose();
        batch.dispose();
    }
}
