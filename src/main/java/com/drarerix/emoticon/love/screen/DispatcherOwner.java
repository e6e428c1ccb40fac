package com.drarerix.emoticon.love.screen;

/** A host that hands out its dispatcher itself. */
public interface DispatcherOwner extends ChargingShowHost {
    ChargingShowDispatcher getDispatcher();
}
