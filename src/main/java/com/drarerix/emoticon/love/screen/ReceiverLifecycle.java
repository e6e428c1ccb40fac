package com.drarerix.emoticon.love.screen;

/**
 * 用于维护 Receiver 完整生命周期的接口。通常需要在初始化时调用 {@link #register()} 方法注册广播，在
 * 结束生命周期的时候调用 {@link #unregister()} 方法，做一些必要的清理工作。
 */
public interface ReceiverLifecycle {

  /**
   * 注册广播。
   */
  void register();

  /**
   * 注销广播，执行清理工作。
   */
  void unregister();
}
