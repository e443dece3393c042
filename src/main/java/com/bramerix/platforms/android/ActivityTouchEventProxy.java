package com.bramerix.platforms.android;

/**
 * Implemented by the game's scripts, which put it into the activity. True when the game handled
 * the cancelled touch, so that Unity does not get it.
 */
public interface ActivityTouchEventProxy
{
    boolean OnTouchCancelled();
}
