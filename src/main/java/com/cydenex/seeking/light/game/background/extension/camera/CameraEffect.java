/*
 * Drives a timed camera shake read from JSON: each effect keeps a begin and end time and an Option
 * built from the classifier string, and yields an offset only inside its window. Option holds a
 * static map from classifier names to constructors taking a JSONObject, and Option.of builds the
 * matching subclass by reflection.
 */
package com.cydenex.seeking.light.game.background.extension.camera;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONObject;

public class CameraEffect {

	static {
		// Class.forName initializes Option, which runs its static block so constructorMap is
		// filled before effects are parsed.
		try {
			Class.forName(Option.class.getName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private String classifier;
	private Option option;
	private float beginTime;
	private float endTime;

	public CameraEffect(JSONObject jsonObject) {
		this.beginTime = ((Number) jsonObject.get("time")).floatValue();
		// Both values must be numbers; time 2.0 with duration 0.5 makes the window [2.0, 2.5).
		this.endTime = this.beginTime
				+ ((Number) jsonObject.get("duration")).floatValue();
		this.classifier = (String) jsonObject.get("classifier");

		this.option = Option.of(this.classifier,
				(JSONObject) jsonObject.get("option"));
	}

	public float getBeginTime() {
		return this.beginTime;
	}

	public String getClassifier() {
		return this.classifier;
	}

	public float getOffset(float time) {
		// The window is half-open, and the option gets time measured from beginTime; exactly at
		// endTime this returns 0.
		if (this.beginTime <= time && time < this.endTime) {
			return this.option.getOffset(time - this.beginTime);
		}

		return 0;
	}

	public boolean isOver(float time) {
		return (this.endTime <= time) ? true : false;
	}

	abstract static class Option {
		static final Map constructorMap = new HashMap();
		static {
			try {
				constructorMap.put("ImpactOption",
						ImpactOption.class.getConstructor(JSONObject.class));
			} catch (NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			}
		}

		static Option of(String classifier, JSONObject jsonObject) {
			try {
				return (Option) (((Constructor) constructorMap.get(classifier))
						.newInstance(jsonObject));
			} catch (InstantiationException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}

			return null;
		}

		Option(JSONObject jsonObject) {
			this.initFromJSON(jsonObject);
		}

		abstract void initFromJSON(JSONObject jsonObject);

		abstract float getOffset(float time);
	}

	static class ImpactOption extends CameraEffect.Option {

		private float magnitude;
		private float damp;
		private float frequency;

		public ImpactOption(JSONObject jsonObject) {
			super(jsonObject);
		}

		@Override
		void initFromJSON(JSONObject jsonObject) {
			this.magnitude = ((Number) jsonObject.get("magnitude")).floatValue();
			this.damp = ((Number) jsonObject.get("damp")).floatValue();
			this.frequency = ((Number) jsonObject.get("frequency")).floatValue();
		}

		@Override
		float getOffset(float time) {
			// Damped sine: magnitude 10, damp 2 and frequency 4 at t 0.0625 give 10 × e^-0.125 ×
			// sin(π/2) ≈ 8.8, and at t 0 the offset is 0.
			return (float) (this.magnitude
					* Math.exp(-1 * this.damp * time)
					* Math.sin(2 * Math.PI * this.frequency * time));
		}
	}

}
