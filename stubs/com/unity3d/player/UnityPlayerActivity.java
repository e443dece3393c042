// Stand-in for the Unity engine's activity, which is not rebuilt: the engine logs and consumes touches.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

public class UnityPlayerActivity extends Activity
{
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer.getView());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        Log.i("Unity", "touch " + MotionEvent.actionToString(motionEvent.getAction()));
        return true;
    }
}
