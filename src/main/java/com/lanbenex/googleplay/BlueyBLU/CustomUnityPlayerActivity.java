/*
 * Hosts the Unity player in an activity that forces the US locale, paints the window background
 * black and routes the player view's touches through onTouchEvent. Each touch records the latest
 * stylus position, pressure, tilt and orientation. When a proxy is set, it may then claim
 * cancelled touches; anything unclaimed falls back to Unity's own handling. Resuming calls
 * BudgeIAP.StaticRestore, and permission results go to Permissions rather than the base class.
 */
package com.lanbenex.googleplay.BlueyBLU;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.bramerix.permissions.Permissions;
import com.bramerix.platforms.android.ActivityTouchEventProxy;
import com.bramerix.purchasing.BudgeIAP;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

public class CustomUnityPlayerActivity extends UnityPlayerActivity
{
    /**
     * When null, every touch goes straight to Unity's handler.
     */
    private ActivityTouchEventProxy mTouchEventProxy;


    /**
     * Last readings from a stylus pointer; they keep their values until another stylus event
     * overwrites them.
     */
    private float mStylusOrientation;
    private float mStylusPositionX;
    private float mStylusPositionY;
    private float mStylusPressure;
    private float mStylusTilt;

    @Override
    protected void onCreate(Bundle bundle)
    {
        // Default locale to US
        Locale.setDefault(Locale.US);

        // The locale is set first, so the player created in super.onCreate already starts with US
        // formatting.
        super.onCreate(bundle);

        // Set the decor view background color
        setDecorViewBackgroundColor(Color.BLACK);

        // Set the OnTouchListener
        setOnTouchListener();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        BudgeIAP.StaticRestore();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Forwarded to Permissions instead of to super.
        Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Advanced Touch Pressure Measurement:
        // Determine if the pointing device is a stylus
        {
            // For pointer down and up actions this is the pointer that changed; for MOVE it is 0,
            // so only the first pointer's tool type is checked.
            int pointerIndex = motionEvent.getActionIndex();

            if (motionEvent.getToolType(pointerIndex) == MotionEvent.TOOL_TYPE_STYLUS)
            {
                // All values come from the stylus's own pointer.
                mStylusOrientation = motionEvent.getAxisValue(MotionEvent.AXIS_ORIENTATION, pointerIndex);
                mStylusPositionX = motionEvent.getX(pointerIndex);
                mStylusPositionY = motionEvent.getY(pointerIndex);
                mStylusPressure = motionEvent.getPressure(pointerIndex);
                mStylusTilt = motionEvent.getAxisValue(MotionEvent.AXIS_TILT, pointerIndex);
            }
        }

        // Use custom Touch Event Proxy
        boolean isTouchHandled = false;
        if (mTouchEventProxy != null)
        {
            // Let the proxy handle cancelled touches, including cancelled pointer-up events.
            int actionCode = motionEvent.getActionMasked();
            if (actionCode == MotionEvent.ACTION_CANCEL)
            {
                isTouchHandled = mTouchEventProxy.OnTouchCancelled();
            }
            else if (actionCode == MotionEvent.ACTION_POINTER_UP)
            {
                // A pointer-up with FLAG_CANCELED means that pointer was cancelled, not lifted;
                // other pointer-ups stay unhandled and reach Unity.
                if ((motionEvent.getFlags() & MotionEvent.FLAG_CANCELED) != 0)
                {
                    isTouchHandled = mTouchEventProxy.OnTouchCancelled();
                }
            }
        }

        // If the custom touch event processor does not handle the motion event, forward it to
        // Unity to handle.
        return isTouchHandled || super.onTouchEvent(motionEvent);
    }

    private void resetStylus()
    {
        mStylusOrientation = 0;
        mStylusPositionX = 0;
        mStylusPositionY = 0;
        mStylusPressure = 0;
        mStylusTilt = 0;
    }

    private void setDecorViewBackgroundColor(int backgroundColor)
    {
        Window window = getWindow();
        if (window != null)
        {
            View decorView = window.getDecorView();
            if (decorView != null)
            {
                decorView.setBackgroundColor(backgroundColor);
            }
        }
    }

    private void setOnTouchListener()
    {
        // Touches on the player view run through onTouchEvent, so both paths share the stylus
        // capture and proxy logic; this needs mUnityPlayer, so it is called after super.onCreate.
        mUnityPlayer.getView().setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                return onTouchEvent(event);
            }
        });
    }
}
