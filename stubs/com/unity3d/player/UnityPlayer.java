// Stand-in for the Unity engine's player, which is not rebuilt: it logs what the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class UnityPlayer
{
    public static Activity currentActivity;

    private final View mView;

    public UnityPlayer(Activity activity)
    {
        currentActivity = activity;
        mView = new View(activity);
    }

    public View getView()
    {
        return mView;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message)
    {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
