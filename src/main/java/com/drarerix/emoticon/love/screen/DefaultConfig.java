package com.drarerix.emoticon.love.screen;

// 默认配置
public final class DefaultConfig extends Config.ConfigImpl {
}
