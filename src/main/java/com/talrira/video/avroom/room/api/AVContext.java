/*
 * Declares an audio-video room context as an abstract API. Its operations include start and stop
 * with completion callbacks, entering and exiting a room, reading the current room, binding an
 * EventBus for multi-room data, and destroy. createInstance returns the one concrete
 * implementation.
 */
package com.talrira.video.avroom.room.api;

import android.content.Context;

import com.google.common.eventbus.EventBus;
import com.talrira.video.avroom.model.AVRoom;
import com.talrira.video.avroom.room.core.AVContextImpl;

public abstract class AVContext {

  public interface StartCallback {
    void OnComplete(int result);
  }

  public interface StopCallback {
    void OnComplete();
  }

  public abstract int enterRoom(int roomId, AVRoom.Delegate roomDelegate, AVRoom.EnterRoomParam enterRoomParam);

  public abstract int exitRoom(int eType);

  public abstract AVRoom getRoom();

  public abstract int start(StartCallback callback);

  public abstract int stop(StopCallback clloBack);

  /**
   * Returns the AVContextImpl only when its create(context) reports success, and null otherwise,
   * so callers must check for null.
   */
  public static AVContext createInstance(Context context) {
    AVContextImpl contextImpl = new AVContextImpl();
    if (contextImpl.create(context))
    {
      return contextImpl;
    }
    return null;
  }

  public abstract void bindMultiRoomDataDispatchCallBack(EventBus eventBus);

  public abstract void destroy();
}
