package com.cydenex.seeking.light.message;

import com.cydenex.seeking.light.game.MessageReceiver;

/*
 * 전역적으로 사용할 MessageSource 객체
 * */
public final class MessageSource implements MessageReceiver {
	
	/**
	 * Created eagerly at class load, so getInstance always returns this same object.
	 */
	private static MessageSource instance = new MessageSource();
	
	public static MessageSource getInstance() {
		return instance;
	}

	/*
	 * 전달받은 메시지를 처리하지 않는다
	 */
	@Override
	public final void receive(Message message) {
	}
}
