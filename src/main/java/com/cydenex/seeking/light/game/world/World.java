/*
 * Runs one level as time passes. It turns the map's tile groups into layers and items, takes
 * messages from game objects, and moves the game through running, dead and cleared phases. Each
 * update call handles at most one queued message and changes phase from it. It then expires
 * effects and does the work of the current phase. Active layers act in parallel on a thread pool
 * shared by every World, and the player, items and ground act after them. Other objects look up
 * what to test against through getObjects.
 */
package com.cydenex.seeking.light.game.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.data.tile.BlockTileGroup;
import com.cydenex.seeking.light.data.tile.ItemTileGroup;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.game.MessageResult;
import com.cydenex.seeking.light.game.clear.ClearRectSprite;
import com.cydenex.seeking.light.game.clear.HudState;
import com.cydenex.seeking.light.game.effect.Effect;
import com.cydenex.seeking.light.game.effect.EffectAnimation;
import com.cydenex.seeking.light.game.enemy.EnemySprite;
import com.cydenex.seeking.light.game.flags.ToggleFlags;
import com.cydenex.seeking.light.game.layer.Layer;
import com.cydenex.seeking.light.game.obstacle.ObstacleGroup;
import com.cydenex.seeking.light.game.obstacle.WallActor;
import com.cydenex.seeking.light.game.player.Player;
import com.cydenex.seeking.light.game.player.PlayerMode;
import com.cydenex.seeking.light.game.render.GameRenderer;
import com.cydenex.seeking.light.game.render.TextureCache;
import com.cydenex.seeking.light.map.GameMap;
import com.cydenex.seeking.light.message.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Receives messages from every game object and advances the level on each update.
 */
public final class World implements Disposable, MessageReceiver {

  /**
   * Static, so every World instance shares this one pool, sized to the available processors.
   */
  private static final ExecutorService executor =
      Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

  public World(final GameMap level, final SpriteBatch spriteBatch) {
    TextureCache textureCache = new TextureCache();
    // Every image the map lists is loaded into the cache before the renderer is created around it.
    for (String fileName : (List<String>) level.getImagePaths()) {
      textureCache.loadTexture(fileName);
    }
    this.renderer = new GameRenderer(spriteBatch, this, textureCache);
    this.level = level;
    this.pendingPlatforms = new ArrayList();
    // pendingPlatforms holds the level's block groups and pendingItems its item groups. Each group
    // is drained once its time is reached.
    pendingPlatforms.addAll(level.getBlocks());
    this.pendingItems = new ArrayList();
    pendingItems.addAll(level.getItems());
    this.eventBus = new GameHelper();
    this.messageQueue = new LinkedList();
    this.levelLength = level.getLength();
    this.player = new Player(this, GameConfig.screenWidth / 2, 0);
    this.platforms = new LinkedList();
    this.items = new LinkedList();
    this.effects = new LinkedList();
    this.ground = new ObstacleGroup(this, GameConfig.screenWidth);
    this.clearRect = new ClearRectSprite(level.getClearArea(), this);
    this.walls = ImmutableList.of(
        new WallActor(this, -40.0F, 40.0F, 4000.0F),
        new WallActor(this, GameConfig.screenWidth, 40.0F, 4000.0F));
    this.elapsed = 0;
  }

  /**
   * Returns a LevelType code: CONTINUE until the dead or cleared timer runs out, then FAILED or
   * CLEARED. Only one message is taken from the queue per call, so a burst of messages is handled
   * over several frames.
   */
  public final int update(float deltaInit, ToggleFlags flags) {
    // Caps one step at 1/minFrameRate seconds, so a long frame can't move objects far. If
    // minFrameRate were 30, a 0.2 s frame would count as about 0.033 s.
    float delta = Math.min(deltaInit, 1f / GameConfig.minFrameRate);
    elapsed += delta;
    Message message = (Message) messageQueue.poll();
    int recvMsgCode = 0;
    if (message != null) {
      Message.MessageType messageType = message.type;
      Object messageContent = message.payload;
      switch (messageType) {
        case MSG_GAME_CLEARED:
          // A clear that follows a death is not stored.
          if (phase != Phase.DEAD) {
            Preferences preferences = Gdx.app.getPreferences(GameConfig.preferencesName);
            String levelPath = level.getFilePath();
            int previousBestStars =
                preferences.getInteger("star/" + levelPath, 0);
            // The saved count never drops: with 2 stars saved and 1 earned now, 2 is written back.
            int currentStars = Math.max(starCount, previousBestStars);
            preferences.putInteger("star/" + levelPath, currentStars);
            preferences.putBoolean("cleared/" + levelPath, true);
            preferences.flush();
          }
          recvMsgCode = MessageResult.GAME_CLEARED;
          break;
        case MSG_PLAYER_DEAD:
          recvMsgCode = MessageResult.PLAYER_DEAD;
          break;
        case MSG_PLAYER_POISON_DEAD:
          recvMsgCode = MessageResult.PLAYER_POISON_DEAD;
          break;
        case MSG_PICKED_ITEM:
        case MSG_DESTRUCTED_ITEM:
          // An item is picked on every frame it overlaps, so only the message that removes it
          // counts.
          if (messageType == Message.MessageType.MSG_PICKED_ITEM && items.contains(messageContent)) {
            Gdx.app.log("World", "item picked");
            // Stars stop at 3, so a fourth pick leaves the count at 3.
            starCount = Math.min(3, starCount + 1);
            EnemySprite pickedItem = (EnemySprite) messageContent;
            float width = pickedItem.getMaxX() - pickedItem.getMinX();
            float height = pickedItem.getMaxY() - pickedItem.getMinY();
            // The effect is placed at the item's horizontal center and half its height below its
            // y. An item at (100, 300) that is 40 wide and 20 tall gives (120, 290).
            EffectAnimation itemEffect =
                EffectAnimation.create(Effect.ITEM_EFFECT, width / 2f + pickedItem.getX(),
                    pickedItem.getY() - height / 2f, elapsed);
            effects.add(itemEffect);
          }
          // picked or destroyed items leave the world
          Message.checkPayloadType(messageType, EnemySprite.class);
          EnemySprite item = (EnemySprite) messageContent;
          item.clear();
          item.clearActions();
          // If an earlier message already removed this item, contains was false above, so no star
          // is given and this remove does nothing.
          items.remove(item);
          recvMsgCode = MessageResult.HANDLED;
          break;
        case MSG_PLAYER_JUMP_EVENT_FIRED:
          Message.checkPayloadType(messageType, MessageGroup.class);
          recvMsgCode = MessageResult.HANDLED;
          break;
        default:
          recvMsgCode = MessageResult.UNHANDLED;
          break;
      }
    } else {
      recvMsgCode = MessageResult.NO_MESSAGE;
    }
    // Every branch above sets recvMsgCode, so the index is the result code minus one. Codes whose
    // table entry is 0 fall to default and leave the phase unchanged.
    switch (SwitchMaps.$MAP$com$turtle$seeking$light$game$MessageResult[recvMsgCode - 1]) {
      case 1: // PLAYER_DEAD
        // Only a running game can die, so a second death message, or one that arrives after a
        // clear, is ignored.
        if (phase == Phase.RUNNING) {
          player.setMode(PlayerMode.DIE);
          SoundEffects.playDeath();
          pauseTimer = 1f;
          phase = Phase.DEAD;
        }
        break;
      case 3: // PLAYER_POISON_DEAD
        if (phase == Phase.RUNNING) {
          player.setMode(PlayerMode.POISON);
          SoundEffects.playDeath();
          pauseTimer = 1f;
          phase = Phase.DEAD;
        }
        break;
      case 2: // GAME_CLEARED
        if (phase == Phase.RUNNING) {
          // Removes Player from the classes the event bus returns for Layer before the player
          // stops and switches to climbing.
          eventBus.getCollidingClasses(Layer.class).remove(Player.class);
          player.setSpeedX(0);
          player.setMode(PlayerMode.CLIMB);
          clearRect.setAnimationMode(HudState.PLAYING);
          SoundEffects.playVictory();
          countdown = 1.5f;
          phase = Phase.CLEARED;
        }
        break;
      default:
        break;
    }
    // Effects expire against the clamped elapsed time in every phase, including DEAD, where
    // nothing else moves.
    updateEffects(elapsed);
    int nextScene = LevelType.CONTINUE;
    // Spawning and input happen only while RUNNING. CLEARED keeps objects moving for 1.5 s before
    // returning CLEARED. DEAD freezes them and returns FAILED after 1 s.
    switch (SwitchMaps.$MAP$com$turtle$seeking$light$game$world$Phase[phase - 1]) {
      case 3: // CLEARED
        updateGameObjects(delta);
        countdown -= delta;
        if (countdown < 0) {
          nextScene = LevelType.CLEARED;
        }
        break;
      case 1: // RUNNING
        spawnPlatforms(elapsed);
        spawnItems(elapsed);
        player.applyInput(flags);
        updateGameObjects(delta);
        break;
      case 2: // DEAD
        pauseTimer -= delta;
        if (pauseTimer < 0) {
          nextScene = LevelType.FAILED;
        }
        break;
      default:
        // A phase value that maps to no case throws IllegalArgumentException here.
        Preconditions.checkArgument(false);
        break;
    }
    return nextScene;
  }

  @Override
  public final void dispose() {
    renderer.dispose();
    player.dispose();
    clearRect.dispose();
    for (EnemySprite item : (List<EnemySprite>) items) {
      item.dispose();
    }
  }

  @Override
  public final synchronized void receive(Message message) {
    // Synchronized so that posts from several threads reach the LinkedList one at a time. update
    // then takes the messages in arrival order.
    boolean success = messageQueue.offer(message);
    if (!success) {
      System.err.println("Message " + message + "was not added to message queue of " + this);
    }
  }

  private int starCount = 0;

  private void spawnPlatforms(float elapsedInit) {
    // Matches are removed after the loop, because removing from a list while iterating over it
    // throws ConcurrentModificationException.
    List removal = new ArrayList();
    for (BlockTileGroup tileGroup : (ArrayList<BlockTileGroup>) pendingPlatforms) {
      float time = tileGroup.getTime();
      // The spawn test compares elapsed seconds times barWidth with the group's time. If barWidth
      // were 100, a group with time 240 appears once elapsed reaches 2.4 s. It spawns only once,
      // because it then leaves the pending list.
      if (GameConfig.barWidth * elapsedInit >= time) {
        removal.add(tileGroup);
        Layer platform = new Layer(tileGroup, this);
        platforms.add(platform);
      }
    }
    pendingPlatforms.removeAll(removal);
  }

  private void spawnItems(float elapsedInit) {
    List removal = new ArrayList();
    for (ItemTileGroup itemTileGroup : (ArrayList<ItemTileGroup>) pendingItems) {
      float time = itemTileGroup.getTime();
      // Uses the same rule as spawnPlatforms and creates one EnemySprite per item group.
      if (GameConfig.barWidth * elapsedInit >= time) {
        removal.add(itemTileGroup);
        EnemySprite itemActor = new EnemySprite(itemTileGroup, this);
        items.add(itemActor);
      }
    }
    pendingItems.removeAll(removal);
  }

  private void updateEffects(float elapsedInit) {
    List removal = new ArrayList();
    for (EffectAnimation effect : (List<EffectAnimation>) effects) {
      // isFinished receives the same elapsed clock that is passed as the start time when an effect
      // is created.
      if (effect.isFinished(elapsedInit)) {
        removal.add(effect);
      }
    }
    effects.removeAll(removal);
  }

  private void updateGameObjects(float delta) {
    Collection tasks = new ArrayList(platforms.size());
    List recycler = new ArrayList(platforms.size());
    for (Layer platform : (List<Layer>) platforms) {
      // Idle layers do not act. They are only checked against the player's height, and once hidden
      // they are dropped from platforms for good.
      if (!platform.isIdle()) {
        tasks.add(new ActTask(this, platform, delta));
      } else {
        platform.hideIfFarBelow(player.getY());
        if (!platform.isVisible()) {
          recycler.add(platform);
        }
      }
    }
    platforms.removeAll(recycler);
    try {
      // invokeAll waits for every layer, so the player, items and ground below act after this
      // frame's layer updates.
      List<Future<Object>> futures = executor.invokeAll(tasks);
      for (Future<Object> object : futures) {
        object.get();
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag, and the player, items and ground still act this frame.
      Thread.currentThread().interrupt();
    } catch (ExecutionException e) {
      // A failed layer update is only printed, and the frame carries on.
      e.printStackTrace();
    }

    player.act(delta);
    for (EnemySprite item : (List<EnemySprite>) items) {
      item.act(delta);
    }
    this.ground.act(delta);
  }

  /**
   * Returns what the given class is tested against: one-element immutable lists for the player and
   * ground, a new list of the visible layers, the walls, or an empty list for any other class. For
   * EnemySprite it returns World's own items list, so changes to that result change World's items.
   */
  public final List getObjects(Class clazz) {
    List rv;
    if (clazz.equals(Player.class)) {
      rv = ImmutableList.of(player);
    } else if (clazz.equals(ObstacleGroup.class)) {
      rv = ImmutableList.of(ground);
    } else if (clazz.equals(Layer.class)) {
      rv = new ArrayList(platforms.size());
      for (Layer layer : (List<Layer>) platforms) {
        if (layer.isVisible()) {
          rv.add(layer);
        }
      }
    } else if (clazz.equals(EnemySprite.class)) {
      rv = this.items;
    } else if (clazz.equals(WallActor.class)) {
      rv = this.walls;
    } else {
      rv = ImmutableList.of();
    }
    return rv;
  }

  public final GameRenderer getRenderer() {
    return renderer;
  }

  public final GameMap getLevel() {
    return level;
  }

  public final Player getPlayer() {
    return player;
  }

  public final List getPlatforms() {
    return platforms;
  }

  public final List getItems() {
    return items;
  }

  public final ObstacleGroup getGround() {
    return ground;
  }

  public final int getLevelLength() {
    return levelLength;
  }

  public final ClearRectSprite getClearRect() {
    return clearRect;
  }

  public final GameHelper getEventBus() {
    return eventBus;
  }

  public final List getEffects() {
    return effects;
  }

  public final int getStarCount() {
    return starCount;
  }

  public final float getElapsed() {
    return elapsed;
  }

  private final GameRenderer renderer;
  private final GameMap level;
  private final Player player;
  private final List platforms;
  private final List items;
  private final ObstacleGroup ground;
  private final ClearRectSprite clearRect;
  private ArrayList pendingPlatforms;
  private ArrayList pendingItems;
  private final GameHelper eventBus;
  private LinkedList messageQueue;
  private List effects;
  private final List walls;
  private final int levelLength;
  private float elapsed;
  private int phase = Phase.RUNNING;
  private float countdown = 1.5f;
  private float pauseTimer = 1f;
}
