package com.talnora.gameexit.callback;

/**
 * Answer of the exit dialog: leave the game, or stay.
 */
public interface EfunGameExitListener {
    /**
     * The interface only reports the choice. Leaving the game is up to the implementer.
     */
    void exitGame();

    void cancelExit();
}
