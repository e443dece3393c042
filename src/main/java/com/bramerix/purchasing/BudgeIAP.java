package com.bramerix.purchasing;

import com.unity3d.player.UnityPlayer;

public class BudgeIAP
{
    /**
     * Asks the game's purchasing code to restore the purchases.
     */
    public static void StaticRestore()
    {
        UnityPlayer.UnitySendMessage("BudgeIAP", "Restore", "");
    }
}
