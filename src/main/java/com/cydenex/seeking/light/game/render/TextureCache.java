/*
 * Shares loaded textures among block groups and tracks which groups display each image at each
 * offset. texturesByPath holds one Texture per path, entriesByName holds one TextureEntry per
 * image and offset pair, and usersByEntry lists a group once for every acquire of an entry. draw
 * walks every entry that still has users, places it at each user's position and skips copies
 * outside the camera's vertical range, so setCamera must be called before draw. dispose frees each
 * loaded texture once.
 */
package com.cydenex.seeking.light.game.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.cydenex.seeking.light.game.block.BlockGroup;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class TextureCache {

	/**
	 * A set multimap, so putting an equal entry under the same name a second time leaves a single
	 * copy.
	 */
	private Multimap entriesByName;
	/**
	 * A list multimap keeps duplicates: a group that acquires the same entry twice is drawn twice
	 * until removed twice.
	 */
	private Multimap usersByEntry;

	private HashMap texturesByPath;
	private Camera camera;
	
	public TextureCache() {
		this.entriesByName = HashMultimap.create();
		this.usersByEntry = ArrayListMultimap.create();
		this.texturesByPath = new HashMap();
	}

	/**
	 * The first call for a path loads it from internal files; later calls return that same
	 * Texture.
	 */
	public final Texture loadTexture(String imgName) {
		Texture tex = (Texture) texturesByPath.get(imgName);
		if (tex == null) {
			tex = new Texture(Gdx.files.internal(imgName));
			texturesByPath.put(imgName, tex);
		}
		return tex;
	}
	
	public final synchronized TextureEntry acquire(String imgName, float offsetX, float offsetY, BlockGroup group) {
		TextureEntry entry = null;
		Collection entries = entriesByName.get(imgName);
		for (Iterator it = entries.iterator(); it.hasNext();) {
			TextureEntry cand = (TextureEntry) it.next();
			// Offsets must match exactly as floats to reuse an entry; any other offset makes a new
			// entry that shares the texture.
			if (cand.getOffsetX() == offsetX && cand.getOffsetY() == offsetY) {
				entry = cand;
				break;
			}
		}
		if (entry == null) {
			Texture tex = loadTexture(imgName);
			entry = new TextureEntry(this, tex, offsetX, offsetY);
			entriesByName.put(imgName, entry);
		}
		//all acquired TextureEntries will be used, so all gets a user:
		usersByEntry.put(entry, group);
		return entry;
	}
	
	public final synchronized void removeUser(TextureEntry entry, BlockGroup group) {
		// Removes one pairing; when an entry's last group is removed its key leaves keySet, so
		// draw stops drawing it, while the texture stays loaded until dispose.
		usersByEntry.remove(entry, group);
		
	}
	
	public final void draw(Batch batch) {
		// Only the vertical band seen by the camera is used for culling; nothing is culled
		// horizontally.
		float framebottom = camera.position.y - camera.viewportHeight / 2;
		float frametop = camera.position.y + camera.viewportHeight / 2;
		Iterable allEntries = usersByEntry.keySet();
		for (Iterator allIt = allEntries.iterator(); allIt.hasNext();) {
			TextureEntry entry = (TextureEntry) allIt.next();
			float texheight = entry.getTexture().getHeight();
			float offsetX = entry.getOffsetX(); 
			float offsetY = entry.getOffsetY(); 
			
			Collection users = usersByEntry.get(entry);
			for (Iterator usrIt = users.iterator(); usrIt.hasNext();) {
				BlockGroup user = (BlockGroup) usrIt.next();
				float x = user.getX() + (offsetX);
				// y is the texture's top edge and it hangs down by its height: user y 500, offsetY
				// 20 and height 64 give top 480 and bottom 416, drawn for a frame from 0 to 480.
				float y = user.getY() - offsetY;
				float top = y;
				float bottom = y - texheight;
				float completelyAbove = frametop;
				float completelyBelow = framebottom;
				// Touching an edge counts as out of view: a top exactly at framebottom is skipped.
				boolean completelyOutOfView = 
						top <= completelyBelow ||
						bottom >= completelyAbove;
				if (!completelyOutOfView) {
					batch.draw(entry.getTexture(), x, bottom);
				}
			}
		}
	}

	public final void setCamera(Camera camera) {
		this.camera = camera;
	}

	public final void dispose() {
		for (Iterator it = texturesByPath.values().iterator(); it.hasNext();) {
			Texture disp = (Texture) it.next();
			disp.dispose();
		}
		//entries contains the same texture as the cache. no need to dispose separately.
	}

	
}
