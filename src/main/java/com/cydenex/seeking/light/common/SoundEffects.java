/*
 * Loads the game's sound effects and plays them on request: six common effects held in their own
 * fields and twelve boss sounds kept in a map under string names. load must run before any play
 * call has an effect, because every play method checks for null and stays silent until the sounds
 * exist.
 */
package com.cydenex.seeking.light.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class SoundEffects {

    private static Sound button;
    private static Sound death;
    private static Sound jumpBlock;
    private static Sound pickup;
    private static Sound victory;
    private static Sound energyBlock;               // Energy Jump Block

    /**
     * Maps a sound name to its Sound; it is filled only by load and read only by playNamed.
     */
    private static Map  namedSounds = new HashMap();




    public static void load() {

        button = Gdx.audio.newSound(Gdx.files.internal("audio/effect/button.mp3"));
        death = Gdx.audio.newSound(Gdx.files.internal("audio/effect/death.mp3"));
        jumpBlock = Gdx.audio.newSound(Gdx.files.internal("audio/effect/jumpblock.mp3"));
        pickup = Gdx.audio.newSound(Gdx.files.internal("audio/effect/pickup.mp3"));
        victory = Gdx.audio.newSound(Gdx.files.internal("audio/effect/victory.mp3"));
        energyBlock = Gdx.audio.newSound(Gdx.files.internal("audio/effect/energy_block.mp3"));

        namedSounds.put("BOSS1_LEG_APPEAR",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss1_leg_appear.mp3")));

        namedSounds.put("BOSS1_LEG_STOMP",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss1_leg_stomp.mp3")));

        namedSounds.put("BOSS2_BLOCK1",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss2_block1.mp3")));
        namedSounds.put("BOSS2_BLOCK2",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss2_block2.mp3")));
        namedSounds.put("BOSS2_TURN1",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss2_turn1.mp3")));
        namedSounds.put("BOSS2_TURN2",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss2_turn2.mp3")));

        namedSounds.put("BOSS3_SCREAM1",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/scream1.mp3")));
        namedSounds.put("BOSS3_SCREAM2",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/scream2.mp3")));
        namedSounds.put("BOSS3_SCREAM3",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/scream3.mp3")));


        namedSounds.put("BOSS4_DRIVE",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss4_drive.mp3")));
        namedSounds.put("BOSS4_ALARM",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss4_alarm.mp3")));
        // BOSS4_STOMP reuses the boss 1 stomp file but loads it as a separate Sound object.
        namedSounds.put("BOSS4_STOMP",
                Gdx.audio.newSound(Gdx.files.internal("audio/effect/boss1_leg_stomp.mp3")));



    }

    public static void playButton() {

        if(button != null) {
            button.play();
        }
    }

    public static void playDeath() {
        if(death != null) {
            death.play();
        }
    }

    public static void playJump() {
        if(jumpBlock != null) {
            jumpBlock.play();
        }
    }

    public static void playPickup() {
        if(pickup != null) {
            pickup.play();
        }
    }

    public static void playVictory() {
        if(victory != null) {
            victory.play();
        }
    }

    public static void playEnergyBlock() {
        if(energyBlock != null) {
            energyBlock.play();
        }
    }

    public static void playNamed(String name) {
        // An unknown name finds no entry and plays nothing.
        Sound sound = (Sound)namedSounds.get(name);

        // The pattern is compiled on each call; names BOSS3_SCREAM1 to BOSS3_SCREAM9 match, while
        // BOSS3_SCREAM10 does not, since only one digit is allowed.
        Pattern pattern = Pattern.compile("^BOSS3_SCREAM([1-9])$");
        if(pattern.matcher(name).matches()) {
            if(sound != null) {
                // Scream sounds are played with a volume argument of 1.5; everything else uses the
                // default volume.
                sound.play(1.5f);
            }

        }
        else {
            if(sound != null) {
                sound.play();
            }
        }
    }


}
