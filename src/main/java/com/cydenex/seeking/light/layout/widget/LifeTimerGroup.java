/*
 * Builds a toggle button with a life-count label and a countdown label under it, anchored by its
 * top-right corner near the screen centre. Each frame act reads the shared LifeManager singleton
 * to show the infinity sign or the life count, and shows the countdown only while no lives remain.
 */
package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.ui.button.TableToggleButton;

/**
 * Shows the remaining lives and, when none are left, the time
 * until the next one
 */
public final class LifeTimerGroup extends Group {
	
	private LifeManager gameState;
	
	private TableToggleButton button;
	
	private Label lifeLabel;
	private Label timeLabel;

	public LifeTimerGroup(GameScreen controller) {
		button = new TableToggleButton(GameHelper.createButtonStyle(
				"ui/life/life.atlas", "up", "down"), controller);
		
		gameState = LifeManager.getInstance();
		Skin skin = MainApplication.getInstance().getSkin();
		
		lifeLabel = new Label("", skin, "life_button_group_font");
		lifeLabel.setTouchable(Touchable.disabled);
		timeLabel = new Label("0:00", skin);
		timeLabel.setFontScale(.4f);
		
		// Height reserves room for the timer label under the button.
		this.setHeight(button.getHeight() + timeLabel.getHeight());
		this.setWidth(button.getWidth());
		
		// Puts the timer's bottom centre at (42, -20), below the group's origin.
		timeLabel.setPosition(42, -20, Align.bottom);
		
		addActor(button);
		addActor(lifeLabel);
		addActor(timeLabel);	
		
		setPosition(GameConfig.screenWidth / 2 - 10f,
				GameConfig.screenHeight / 2 + 10f + 10f,
				Align.top | Align.right);
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		
		// Seconds left, counted against a fixed 180-second period; progress is truncated to int
		// and the result clamped at 0. Example: progress 47.8 gives 180 - 47 = 133, so 2 minutes
		// and 13 seconds, shown as "2:13".
		int remainSecond = Math.max(0, 180
				- (int) gameState.getRegenProgress());
		int minutes = remainSecond / 60;
		int seconds = remainSecond - minutes * 60;
		
		StringBuilder timeText = new StringBuilder();
		timeText.append(String.valueOf(minutes));
		timeText.append(':');
		// Pads single-digit seconds, so 65 seconds left reads "1:05" rather than "1:5".
		if(seconds >= 10) {
			timeText.append(String.valueOf(seconds));
		} else { 
			timeText.append('0');
			timeText.append(String.valueOf(seconds));
		}
	
		if(gameState.isInfinite()) {
			lifeLabel.setFontScale(1.2f);
			lifeLabel.setText("\u221e");   // infinity sign
			// The label is centred left of the group's middle and raised by half the timer height
			// less 3; both branches use the same placement.
			lifeLabel.setPosition(getWidth() / 2f - lifeLabel.getWidth() - 18, 
					getHeight() / 2f - timeLabel.getHeight() / 2f + 3,
					Align.center);
		} else {
			lifeLabel.setText(String.valueOf(gameState.getLife()));
			lifeLabel.setPosition(getWidth() / 2f - lifeLabel.getWidth() - 18, 
					getHeight() / 2f - timeLabel.getHeight() / 2f + 3,
					Align.center);
		}
		
		// The timer text is built every frame but only shown when lives are zero; otherwise the
		// label is emptied.
		if(gameState.getLife() > 0) {
			timeLabel.setText("");
		} else {
			timeLabel.setText(timeText.toString());
		}
	}
	
	public final void disposeBackground() {
		// Expects the button background to be a TextureRegionDrawable, otherwise the cast throws;
		// the whole texture behind that region is freed.
		Texture backTex = ((TextureRegionDrawable) button.getBackground()).getRegion().getTexture();
		backTex.dispose();
	}
}
