/*
 * Click handler that parses a stage id once, at construction, into stage number, level number and
 * difficulty, then on click opens either the cut scene or the game screen for that stage, but only
 * while the button is unlocked.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.common.StageId;
import com.cydenex.seeking.light.screen.CutSceneScreen;

final class StageListener extends ClickListener {
    private StageButton button;
    private StageId stageData;
    private int stageNumber;
    private int levelNumber;
    private String difficulty;
    private String stageId;

    StageListener(StageButton button, String stageId) {
        this.button = button;
     	this.stageId = stageId;
        // Parsed once the id is known
        stageData = new StageId(stageId);
        // getStageNumber returns text, so a non-numeric stage number throws NumberFormatException
        // when the button is built rather than when it is clicked.
        stageNumber = Integer.parseInt(stageData.getStageNumber());
        levelNumber = stageData.getLevelNumber();
        difficulty = stageData.getDifficulty();
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
		// Stage 1, level 1 on easy goes to the cut scene screen instead of the game screen, and
		// that branch plays no button sound.
		if(stageNumber == 1 && levelNumber == 1 && difficulty.equals(GameConfig.difficultyEasy) && button.unlocked)
		{
			System.out.println("StageButton : call setScreen");
			MainApplication.getInstance().setScreen(new CutSceneScreen(stageNumber, GameConfig.cutSceneCount, difficulty));
		}
	       else if (button.unlocked) {
		        MainApplication.getInstance().showGameScreen(stageId);

				SoundEffects.playButton();
	        }
    }
}
