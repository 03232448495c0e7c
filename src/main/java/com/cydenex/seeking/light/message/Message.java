package com.cydenex.seeking.light.message;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.background.extension.camera.CameraEffect;
import com.cydenex.seeking.light.game.enemy.EnemySprite;

import java.util.EnumMap;

/**
 * Immutable message whose payload class is fixed per type by the payloadTypes table.
 */
public final class Message {
	
	/*
	 * 메시지 형식별 payload 종류를 관리하기 위한 테이블
	 * */
	private static EnumMap payloadTypes = Maps.newEnumMap(MessageType.class);
	static {
		// Every MessageType must have an entry here; create dereferences the looked-up class, so a
		// missing entry makes create fail with a NullPointerException.
		payloadTypes.put(MessageType.MSG_COLLISION, Vector2.class);
		payloadTypes.put(MessageType.MSG_ADJUST_SPEED, Vector2.class);
		payloadTypes.put(MessageType.MSG_APPEND_ME, MessageGroup.class);
		payloadTypes.put(MessageType.MSG_KILLED, MessageGroup.class);
		payloadTypes.put(MessageType.MSG_POISON_KILLED, MessageGroup.class);
		payloadTypes.put(MessageType.MSG_CHARGE_ENERGY, MessageGroup.class);
		payloadTypes.put(MessageType.MSG_GAME_CLEARED, MessageReceiver.class);
		payloadTypes.put(MessageType.MSG_PLAYER_DEAD, MessageReceiver.class);
		payloadTypes.put(MessageType.MSG_PLAYER_POISON_DEAD, MessageReceiver.class);
		payloadTypes.put(MessageType.MSG_CLOSE_WINDOW, Table.class);
		payloadTypes.put(MessageType.MSG_OPEN_WINDOW, Table.class);
		payloadTypes.put(MessageType.MSG_PICKED_ITEM, EnemySprite.class);
		payloadTypes.put(MessageType.MSG_DESTRUCTED_ITEM, EnemySprite.class);
		payloadTypes.put(MessageType.MSG_GAME_SCREEN_REQUEST_START, String.class);
		payloadTypes.put(MessageType.MSG_PLAYER_JUMP_EVENT_FIRED, MessageGroup.class);
		payloadTypes.put(MessageType.MSG_CAMERA_EFFECT_FIRED, CameraEffect.class);
		payloadTypes.put(MessageType.MSG_WEAK_COLLISION, MessageGroup.class);
		payloadTypes.put(MessageType.MSG_RUN_ADVERTISEMENT, Integer.class);
		payloadTypes.put(MessageType.MSG_PURCHASE_ITEM, String.class);
	}
	
	/*
	 * 메시지 body required properties
	 * */
	public final MessageType type;
	public final MessageReceiver source;
	/**
	 * Holds an instance of the class mapped to type, subclasses included.
	 */
	public final Object payload;
	
	private Message(MessageType type, MessageReceiver source, Object payload) {
		this.type = type;
		this.source = source;
		this.payload = payload;
	}
	
	/**
	 * A null payload never passes the check, since Class.isInstance returns false for null.
	 */
	public static Message create(MessageType type, MessageReceiver source, Object payload) {
		Preconditions.checkArgument(((Class) payloadTypes.get(type)).isInstance(payload));
		
		return new Message(type, source, payload);
	}
	
	/**
	 * Unlike create, this compares classes exactly, so a subclass of the mapped class does not
	 * match; a Vector2 subclass fails for MSG_COLLISION.
	 */
	public static void checkPayloadType(MessageType type, Class payloadClass) {
		Preconditions.checkArgument(payloadTypes.containsKey(type));
		
		// Taken only if a type were mapped to null; every current entry is a class.
		if (payloadTypes.get(type) == null) {
			Preconditions.checkArgument(false);
		}
		else {
			Preconditions.checkArgument((payloadClass).equals(payloadTypes.get(type)));
		}
	}
	
	/*
	 * 게임에서 사용되는 커스텀 메시지 타입들
	 * */
	public enum MessageType {
		/*
		 * 충돌 메시지
		 * */
		MSG_COLLISION,
		/*
		 * 약한 충돌 메시지
		 * */
		MSG_WEAK_COLLISION,
		/*
		 * 속도 변경 메시지
		 * */
		MSG_ADJUST_SPEED,
		/*
		 * 자신을 MessageGroup에 추가할 때
		 * */
		MSG_APPEND_ME,
		/*
		 * 적을 처치하였을 때
		 * */
		MSG_KILLED,
		/*
		 * 적을 독으로 처치하였을 때
		 * */
		MSG_POISON_KILLED,
		/*
		 * 스테이지를 플레이어가 클리어하였을 때
		 * */
		MSG_GAME_CLEARED,
		/*
		 * 플레이어가 죽었을 때
		 * */
		MSG_PLAYER_DEAD,
		/*
		 * 플레이어가 독에 감염되어 죽었을 때
		 * */
		MSG_PLAYER_POISON_DEAD,
		/*
		 * 플레이어가 에너지를 충전할 때
		 * */
		MSG_CHARGE_ENERGY,
		/*
		 * 플레이어가 아이템을 획득하였을 때
		 * */
		MSG_PICKED_ITEM,
		/*
		 * 아이템을 파괴했을 때
		 * */
		MSG_DESTRUCTED_ITEM,
		/*
		 * 플레이어 점프 이벤트가 발생했을 때
		 * */
		MSG_PLAYER_JUMP_EVENT_FIRED,
		/*
		 * 플레이어가 특정 윈도우를 닫을 때 전송되는 메시지
		 * */
		MSG_CLOSE_WINDOW,
		/*
		 * 플레이어가 특정 윈도우를 열려고 할 때 전송되는 메시지
		 * */
		MSG_OPEN_WINDOW,
		/*
		 * 스테이지 게임을 시작하려고할 때
		 * */
		MSG_GAME_SCREEN_REQUEST_START,
		/*
		 * 카메라 화면 이팩트를 출력할 때
		 * */
		MSG_CAMERA_EFFECT_FIRED,
		/*
		 * 광고를 실행할 때
		 * */
		MSG_RUN_ADVERTISEMENT,
		/*
		 * 아이템을 구입하려고 할 때
		 * */
		MSG_PURCHASE_ITEM
	}
}
