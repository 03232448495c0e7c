/*
 * Reads a JSON extension file into three lists of raw JSON objects: animation layers, sound
 * effects and camera effects. An empty path, an IO error or a parse error all yield an empty
 * config, so callers always get three non-null lists. Missing keys leave their list empty.
 */
package com.cydenex.seeking.light.game.background.extension;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public final class ExtensionConfig {
	private List animationLayers, sfxList, cameraEffectList;

	public static ExtensionConfig load(String path) {
		if ("".equals(path)) {
			return new ExtensionConfig();
		} else {
			// The path is resolved as an internal asset file.
			InputStream is = Gdx.files.internal(path).read();

			JSONParser parser = new JSONParser();
			try {
				JSONObject obj = (JSONObject) parser.parse(
						new InputStreamReader(is), (ContainerFactory) null);

				return new ExtensionConfig(obj);
			} catch (IOException | ParseException ex) {
				ex.printStackTrace();
				return new ExtensionConfig();
			} finally {
				// The stream is closed on every path, including a successful parse.
				StreamUtils.closeQuietly(is);
			}
		}
	}

	private ExtensionConfig() {
		animationLayers = ImmutableList.of();
		sfxList = ImmutableList.of();
		cameraEffectList = ImmutableList.of();
	}

	private ExtensionConfig(JSONObject json) {
		animationLayers = new LinkedList();
		sfxList = new LinkedList();
		cameraEffectList = new LinkedList();

		Object animationValue = json.get("animation_layer");
		Object sfxValue = json.get("sfx");
		Object cameraValue = json.get("camera_effect");

		// Each array element must be a JSON object, or the cast throws ClassCastException.
		if (animationValue != null) {
			JSONArray array = (JSONArray) animationValue;
			for (Object obj : array) {
				JSONObject layer = (JSONObject) obj;
				animationLayers.add(layer);
			}
		}

		if (sfxValue != null) {
			JSONArray array = (JSONArray) sfxValue;
			for (Object obj : array) {
				JSONObject layer = (JSONObject) obj;
				sfxList.add(layer);
			}
		}

		if (cameraValue != null) {
			JSONArray array = (JSONArray) cameraValue;
			for (Object obj : array) {
				JSONObject layer = (JSONObject) obj;
				cameraEffectList.add(layer);
			}
		}
	}

	/**
	 * The live list is returned, and it is immutable only for an empty config.
	 */
	public final List getAnimationLayers() {
		return animationLayers;
	}

	public final List getSfxList() {
		return sfxList;
	}

	public final List getCameraEffectList() {
		return cameraEffectList;
	}
}
