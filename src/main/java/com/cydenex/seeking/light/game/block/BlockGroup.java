/*
 * Builds one group of blocks from a tile group, records their extent and moves them together. The
 * constructor adds each block at its local pixel offset and snapshots the block rectangles as
 * message targets. It then stores the background spec and sets the group position, which moves
 * every block through positionChanged. The background texture is acquired from the renderer's
 * cache when the group is shown and given back when it is hidden.
 */
package com.cydenex.seeking.light.game.block;

import com.google.common.collect.ImmutableSet;
import com.cydenex.seeking.light.data.TileItem;
import com.cydenex.seeking.light.data.tile.TileGroup;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.render.TextureEntry;
import com.cydenex.seeking.light.game.world.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class BlockGroup extends MessageGroup {

  protected List blocks;

  protected ImmutableSet bounds;

  private TextureEntry handle;

  private BlockSpec spec;

  public BlockGroup(World world) {
    super(world);
    this.blocks = new ArrayList();
    this.maxX = Float.MIN_VALUE;
    // minX and minY start at Float.MAX_VALUE so the first added block sets them through
    // Math.min.
    this.minX = Float.MAX_VALUE;
    this.maxY = Float.MIN_VALUE;
    this.minY = Float.MAX_VALUE;
  }

  public BlockGroup(TileGroup tileGroup, World world) {
    this(world);
    ArrayList<TileItem> tiles = (ArrayList<TileItem>) tileGroup.getTiles();
    for (TileItem tileItem : tiles) {
      Block block = new Block(tileItem, world);
      addBlock(block);
    }
    ImmutableSet.Builder boundsInit =
        ImmutableSet.builder();
    // Built after all blocks are added, so the set holds the same Rectangle objects that the
    // blocks update when they move.
    for (Block block : (List<Block>) blocks) {
      boundsInit.add(block.getBounds());
    }
    this.bounds = boundsInit.build();
    applySpec(tileGroup);
    // Group x is tile units times 20, and y counts down from the level length: tile (3, 10) in a
    // level 4000 long lands at (60, 3800). The extents were taken before this call, so they stay
    // in local block coordinates.
    setPosition(tileGroup.getX() * 20,
        world.getLevelLength() - tileGroup.getY() * 20);
  }

  protected void applySpec(TileGroup tileGroup) {
    float offsetX = (float) tileGroup.getBackground().getOffsetX();
    float offsetY = (float) tileGroup.getBackground().getOffsetY();
    this.spec = BlockSpec.create(tileGroup.getBackground().getPath(), offsetX, offsetY);
  }

  @Override
  public Set computeTargets() {
    return bounds;
  }

  @Override
  public void positionChanged() {
    super.positionChanged();
    float x = getX();
    float y = getY();
    for (Block block : (List<Block>) blocks) {
      // Each block goes to its fixed pixel offset plus the group origin: pixelX 80 in a group at x
      // 60 goes to 140.
      block.setPosition(block.getPixelX() + x, block.getPixelY() + y);
    }
  }

  @Override
  public void clear() {
    super.clear();
    this.blocks.clear();
    // An empty set rather than null, so computeTargets still returns a usable collection after
    // clearing.
    this.bounds = ImmutableSet.of();
  }

  protected void addBlock(Block block) {
    super.addActor(block);
    blocks.add(block);
    minX = Math.min(minX, block.getX());
    maxX = Math.max(maxX, block.getX() + block.getWidth());
    minY = Math.min(minY, block.getY());
    maxY = Math.max(maxY, block.getY() + block.getHeight());
  }

  public final List getBlocks() {
    return blocks;
  }

  protected TextureEntry createHandle(BlockSpec spec) {
    return getMap().getRenderer().getTextureCache()
        .acquire(spec.imagePath, spec.offsetX, spec.offsetY, this);
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      if (handle == null) {
        // createHandle reads the spec's fields, so applySpec must have run before the group is
        // first shown. The null check keeps repeated show calls from acquiring a second handle.
        handle = createHandle(spec);
      }
    } else {
      if (handle != null) {
        // On hide the group is removed from the handle's users and the handle dropped, so the next
        // show acquires a new one.
        getMap().getRenderer().getTextureCache().removeUser(handle, this);
        handle = null;
      }
    }
  }
}
