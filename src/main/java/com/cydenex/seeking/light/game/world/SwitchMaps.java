/*
 * Two lookup arrays that World.update indexes with a value minus one to choose a switch case.
 * Entries never assigned stay 0 and send that value to the default branch. An index outside an
 * array's length throws ArrayIndexOutOfBoundsException.
 */
package com.cydenex.seeking.light.game.world;

import com.cydenex.seeking.light.game.MessageResult;

/**
 * Branch tables for the phase and message-result switches in {@link World#update}.
 */
final class SwitchMaps {
  static final int[] $MAP$com$turtle$seeking$light$game$world$Phase;

  static final int[] $MAP$com$turtle$seeking$light$game$MessageResult;

  static {
    $MAP$com$turtle$seeking$light$game$world$Phase = new int[3];
    $MAP$com$turtle$seeking$light$game$world$Phase[0] = 1;
    $MAP$com$turtle$seeking$light$game$world$Phase[2] = 2;
    $MAP$com$turtle$seeking$light$game$world$Phase[1] = 3;
    $MAP$com$turtle$seeking$light$game$MessageResult = new int[6];
    $MAP$com$turtle$seeking$light$game$MessageResult[1] = 1;
    $MAP$com$turtle$seeking$light$game$MessageResult[0] = 2;
    $MAP$com$turtle$seeking$light$game$MessageResult[2] = 3;
  }
}
