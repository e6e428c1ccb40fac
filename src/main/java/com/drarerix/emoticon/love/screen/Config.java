package com.drarerix.emoticon.love.screen;

// 配置接口
public interface Config {
    // 空实现
    public static class ConfigImpl implements Config {}
}
