/*
 * Drives the player character: it reads input into speeds, handles messages queued by the world,
 * and keeps a collision rectangle in step with its position. Each act first drains the message
 * queue, then lets the attached item, push, seek, fuel and goal actions run, then updates a short
 * energy charge that raises move and jump speeds and switches the aura on. Jump state comes from
 * the seek action, and getCurrentFrame uses it together with the mode to choose and time the
 * sprite animation. The skin folder is read from preferences, and textures from that folder are
 * loaded and then freed in dispose.
 */
package com.cydenex.seeking.light.game.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.event.JumpEvent;
import com.cydenex.seeking.light.game.event.JumpEventListener;
import com.cydenex.seeking.light.game.flags.ToggleFlags;
import com.cydenex.seeking.light.game.fuel.FuelBurnAction;
import com.cydenex.seeking.light.game.goal.GoalCheckAction;
import com.cydenex.seeking.light.game.item.ItemPickupAction;
import com.cydenex.seeking.light.game.layer.Layer;
import com.cydenex.seeking.light.game.push.HorizontalPushAction;
import com.cydenex.seeking.light.game.push.VerticalPushAction;
import com.cydenex.seeking.light.game.seek.SeekAction;
import com.cydenex.seeking.light.game.seek.SeekState;
import com.cydenex.seeking.light.game.seek.Seeker;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;

import java.util.List;
import java.util.Set;

public class Player extends MessageGroup implements Disposable, Seeker {
  private Rectangle bounds;
  /**
   * Base jump speeds; getJumpSpeed and getDoubleJumpSpeed add the charge bonuses to them.
   */
  private static float baseJumpSpeed = 5.5f;
  private static float baseDoubleJumpSpeed = 4.8f;
  private int mode = PlayerMode.NORMAL;
  private boolean facingRight = true;
  private float animationStartTime = 0f;
  private SeekState lastState = SeekState.NONE;
  private ItemPickupAction itemPickupAction;
  private HorizontalPushAction horizontalPushAction;
  private VerticalPushAction verticalPushAction;
  private SeekAction seekAction;
  private FuelBurnAction fuelBurnAction;
  private GoalCheckAction goalCheckAction;
  
  private AuraEffect aura;

  private Texture skinTexture;
  private Animation idleAnimation;
  private Animation walkAnimation;
  private Animation runAnimation;
  private Animation climbAnimation;
  private Animation currentAnimation = idleAnimation;
  
  private Texture dieTexture;
  private Animation deathAnimation;
  
  private Texture poisonTexture;
  private Animation poisonAnimation;
  
  /**
   * Seconds left of the energy charge; a charge message sets it to 1.5 and act counts it down.
   */
  private float chargeTimer;
  private float moveBonus;
  private float jumpSpeedBonus;
  private float doubleJumpSpeedBonus;
  
  public Player(World world, int x, int y) {
    super(world);
    
    // Jump input reaches the player as a JumpEvent fired from applyInput, which this listener
    // handles.
    addListener(new JumpEventListener(this));
    
    aura = new AuraEffect();
    
    setWidth(32f);
    setHeight(58f);
    // Centres the actor horizontally on x.
    setPosition(x - getWidth()/2, 0f);
    // Starts as a copy of the actor's box; moveBy later shifts both together.
    bounds = new Rectangle(
        getX(), 
        getY(),
        getWidth(),
        getHeight());
    
    itemPickupAction = GameHelper.createAction(ItemPickupAction.class);
    horizontalPushAction = GameHelper.createAction(HorizontalPushAction.class);
    verticalPushAction = GameHelper.createAction(VerticalPushAction.class);
    seekAction = GameHelper.createAction(SeekAction.class);
    fuelBurnAction = GameHelper.createAction(FuelBurnAction.class);
    goalCheckAction = GameHelper.createAction(GoalCheckAction.class);
    addAction(itemPickupAction);
    addAction(horizontalPushAction);
    addAction(verticalPushAction);
    addAction(seekAction);
    addAction(fuelBurnAction);
    addAction(goalCheckAction);

    String skinFolder;
    Preferences prefs = Gdx.app.getPreferences(GameConfig.preferencesName);
    // Falls back to the first configured skin when no preference is stored.
    if (prefs.contains("character_skin")) {
      skinFolder = prefs.getString("character_skin");
    } else {
      skinFolder = GameConfig.characterImagePaths.get(0);
    }
    try {
      skinTexture = new Texture(
          Gdx.files.internal(skinFolder + "character.png"));
    } catch (GdxRuntimeException ex) {
      skinFolder = GameConfig.characterImagePaths.get(0);
      skinTexture = new Texture(
          Gdx.files.internal(skinFolder + "character.png"));
    }
    
    
    
    
    TextureRegion[][] frames = TextureRegion.split(skinTexture, 80, 80);
    // Row 0 columns 0-3 give idle and columns 4-7 give walk; row 1 holds a 12-frame run of one
    // second; row 2 columns 0-3 give climb.
    idleAnimation = buildAnimation(frames, PlayMode.LOOP, 0.125f, 0, 0, 4, 1);
    walkAnimation = buildAnimation(frames, PlayMode.NORMAL, 0.125f, 4, 0, 8, 1);
    runAnimation = buildAnimation(frames, PlayMode.LOOP, 0.08333333f, 0, 1, 12, 2);
    climbAnimation = buildAnimation(frames, PlayMode.LOOP, 0.125f, 0, 2, 4, 3);
    
    dieTexture = new Texture(Gdx.files.internal(skinFolder + "die.png"));
    // The death sheet is cut into 320x160 tiles, and one column of seven rows gives seven frames.
    deathAnimation = buildAnimation(TextureRegion.split(dieTexture, 320, 160), 
      PlayMode.NORMAL, 
      0.08333333f, 0, 0, 1, 7);
    
    poisonTexture = new Texture(Gdx.files.internal(skinFolder + "poison.png"));
    poisonAnimation = buildAnimation(TextureRegion.split(poisonTexture, 320, 160), 
        PlayMode.NORMAL, 
        0.08333333f, 0, 0, 1, 7);
    
    chargeTimer = 0f;
    moveBonus = 0f;
    jumpSpeedBonus = 0f;
    doubleJumpSpeedBonus = 0f;
    
    chargeTimer = 0f;
  }
  
  public final Rectangle getBounds() {
    return bounds;
  }

  private static Animation buildAnimation(TextureRegion[][] frames, PlayMode playMode, 
      float interval, int startX, int startY, int endX, int endY) {
    TextureRegion[] aFrames = new TextureRegion[(endY - startY) * (endX - startX)];
    for (int y = startY; y < endY; ++y) {
      System.arraycopy(frames[y], startX, aFrames, (endX - startX) * (y - startY), endX - startX);
    }
    return new Animation(interval, Array.with(aFrames), playMode);
  }
  
  @Override
  public final void setSpeedX(float speedX) {
    super.setSpeedX(speedX);
    // A speed of zero leaves the facing as it was, so the sprite stays turned the way it last
    // moved.
    if (speedX > 0) {
      facingRight = true;
    } else if (speedX < 0) {
      facingRight = false;
    }
  }

  @Override
  public void act(float delta) {
    // Drains every queued message before the actions run, so they see this frame's position and
    // speeds.
    while (true) {
      Message msg = (Message) messages.poll();
      if (msg == null) {
        break;
      }
      switch (msg.type) {
      case MSG_COLLISION: 
        Message.checkPayloadType(msg.type, Vector2.class);
        Vector2 v = (Vector2) msg.payload;
        // A downward push from a layer while the seek state is NONE is reported to the map as
        // death; the move is applied either way.
        if (seekAction.getState().equals(SeekState.NONE) && v.y < 0 &&
            msg.source instanceof Layer) {
          getMap().receive(Message.create(
          Message.MessageType.MSG_PLAYER_DEAD, 
          this, 
          msg.source));
        }
        moveBy(v.x, v.y);
        break;
      case MSG_ADJUST_SPEED: {
        Message.checkPayloadType(msg.type, Vector2.class);
        Vector2 speed = (Vector2) msg.payload;
        // The int casts drop any fractional part, so a speed of 2.7 becomes 2.
        setSpeedX((int) speed.x);
        setSpeedY((int) speed.y);
        break;
      }
      
      case MSG_KILLED:
        Message.checkPayloadType(msg.type, MessageGroup.class);
        if ((MessageGroup) msg.payload == this) {
          getMap().receive(Message.create(
              Message.MessageType.MSG_PLAYER_DEAD, 
              this, 
              msg.source));
        }
        break;
      case MSG_POISON_KILLED:
        Message.checkPayloadType(msg.type, MessageGroup.class);
        if ((MessageGroup) msg.payload == this) {
          getMap().receive(Message.create(
              Message.MessageType.MSG_PLAYER_POISON_DEAD, 
              this, 
              msg.source));
        }
        break;
      case MSG_CHARGE_ENERGY:
        Message.checkPayloadType(msg.type, MessageGroup.class);
        if ((MessageGroup) msg.payload == this) {
          // no sound if the previous charge was less than 0.2 seconds ago
          if (chargeTimer <= 1.3f) {
            SoundEffects.playEnergyBlock();
          }
          chargeTimer = 1.5f;
          aura.setMode(AuraMode.ON);
        }
        break;
      default:
        break;
      }
    }
    super.act(delta);
    
    // The countdown can go below zero by up to one delta; this clamps it back to zero.
    chargeTimer = Math.max(0f, chargeTimer);
    if (chargeTimer > 0f) {
      chargeTimer -= delta;
      // While active, the jump speed grows from 5.5 to 7.0, the double-jump speed from 4.8 to
      // 5.45, and input speed from 2 to 3.
      jumpSpeedBonus =  1.5f;
      doubleJumpSpeedBonus =  0.65f;
      moveBonus =  1f;
    } else {
      moveBonus = 0f;
      jumpSpeedBonus =  0f;
      doubleJumpSpeedBonus =  0f;
      // Runs on every frame without a charge, so the aura turns off as soon as the timer reaches
      // zero.
      aura.setMode(AuraMode.OFF);
    }
  }

  @Override
  public void moveBy(float x, float y) {
    super.moveBy(x, y);
    // Keeps the collision rectangle in step with moves made through moveBy.
    bounds.x += x;
    bounds.y += y;
  }

  @Override
  public final Set<Rectangle> computeTargets() {
    // The player targets and sweeps with just its own bounds rectangle, whatever the facing or
    // speed.
    Set<Rectangle> targets = ImmutableSet.of(bounds);
    return targets;
  }
  
  @Override
  public final List<Set<Rectangle>> computeMoves(Direction facing, 
      float speedX, float speedY) {
    return ImmutableList.of(ImmutableSet.of(bounds));
  }

  public final void applyInput(ToggleFlags input) {
    float leftSpeed = 0f;
    if (input.isLeftPressed()) {
      // Left and right add together, so holding both gives 0; with a bonus of 1 this is -3 + 3.
      leftSpeed -= 2f + moveBonus;
    }
    float rightSpeed = 0f;
    if (input.isRightPressed()) {
      rightSpeed += 2f + moveBonus;
    }
    
    float fakeSpeed = 0f;
    fakeSpeed += leftSpeed;
    fakeSpeed += rightSpeed;
    if(input.isJumpPressed()) {
      // The jump event fires before the horizontal speed is updated.
      fire(JumpEvent.obtain());
    }
    setSpeedX(fakeSpeed);
  }

  @Override
  public final float getJumpSpeed() {
    return baseJumpSpeed + jumpSpeedBonus;
  }
  
  @Override
  public final float getDoubleJumpSpeed() {
    return baseDoubleJumpSpeed + doubleJumpSpeedBonus;
  }
  
  
  @Override
  public final SeekState getState() {
    // The seek state lives in the seek action; these accessors just pass it through.
    return seekAction.getState();
  }
  
  @Override
  public final void setState(SeekState state) {
    seekAction.setState(state);
  }
  
  public final TextureRegion getCurrentFrame(float stateTime) {
    SeekState state = seekAction.getState();
    Animation whichAnimation;
    // The CLIMB, DIE and POISON modes override the seek state; otherwise the jump state and
    // horizontal speed choose the animation.
    switch(mode) {
    case PlayerMode.CLIMB:
      whichAnimation = climbAnimation;
      break;
    case PlayerMode.DIE:
      whichAnimation = deathAnimation;
      break;
    case PlayerMode.POISON:
      whichAnimation = poisonAnimation;
      break;
    default:
      switch (state) {
      case NONE:
        if (getSpeedX() != 0) {
          whichAnimation = runAnimation;
        } else {
          whichAnimation = idleAnimation;
        }
        break;
      case ONCE:
      case TWICE:
        whichAnimation = walkAnimation;
        // Restarts walk on each change between ONCE and TWICE, so a double jump replays it even
        // though the animation object is the same.
        if (state != lastState) {
          animationStartTime = stateTime;
        }
        break;
      default:
        whichAnimation = idleAnimation;
      }
      break;
    }
    if (!whichAnimation.equals(currentAnimation)) {
      animationStartTime = stateTime;
    }
    lastState = state;
    currentAnimation = whichAnimation;
    // Walk, death and poison use NORMAL play mode, so they hold their last frame once elapsed time
    // passes their length.
    TextureRegion frame = (TextureRegion) whichAnimation.getKeyFrame(stateTime - animationStartTime);
    // Regions are shared between calls and flip changes them in place, so the current flip state
    // is read before toggling.
    boolean flipX = frame.isFlipX();
    // flip only when the frame's orientation differs from the facing direction
    if (!facingRight ^ flipX) {
      frame.flip(true, false);
    }
    return frame;
  }
  
  public final void setMode(int mode) {
    this.mode = mode;
    // Death modes force the aura off at once rather than waiting for the charge timer.
    if (mode == PlayerMode.DIE || mode == PlayerMode.POISON) {
      aura.setMode(AuraMode.OFF);
    }
  }
  
  @Override
  public void dispose() {
    // Frees the three textures loaded in the constructor and the aura's texture.
    dieTexture.dispose();
    skinTexture.dispose();
    poisonTexture.dispose();
    aura.dispose();
  }

  public final AuraEffect getAura() {
    return aura;
  }
}
