/*
 * Relays the answer to a runtime permission request to the game, sending one message per
 * permission to the Permissions object and naming the method by whether that permission was
 * granted.
 */
package com.bramerix.permissions;

import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class Permissions
{
    /**
     * Passes each permission's answer to the game's scripts.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        for (int i = 0; i < permissions.length; i++)
        {
            // Any result other than PERMISSION_GRANTED is reported as a denial.
            String methodName = grantResults[i] == PackageManager.PERMISSION_GRANTED ? "OnPermissionGranted" : "OnPermissionDenied";
            UnityPlayer.UnitySendMessage("Permissions", methodName, permissions[i]);
        }
    }
}
