package com.drarerix.emoticon.love.screen;

public interface ScreenCallbacks extends Content, Callback {

}
