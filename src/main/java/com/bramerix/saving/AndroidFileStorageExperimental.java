/*
 * Resolves canonical paths of the current Unity activity's app-specific external and internal
 * files directories; on any failure it logs the exception message and returns an empty string.
 */
package com.bramerix.saving;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AndroidFileStorageExperimental
{
    public static String getExternalFilesDir()
    {
        String externalFilesLocation = "";
        try
        {
            externalFilesLocation = UnityPlayer.currentActivity.getExternalFilesDir(null).getCanonicalPath();
        }
        catch (Exception e)
        {
            Log.e("AndroidFileStorage", "Failed to find activity (Unity) and get external files directory: " + e.getMessage());
        }
        // Callers must treat an empty result as failure, such as a missing activity or unavailable
        // external storage.
        return externalFilesLocation;
    }

    public static String getFilesDir()
    {
        String filesLocation = "";
        try
        {
            filesLocation = UnityPlayer.currentActivity.getFilesDir().getCanonicalPath();
        }
        catch (Exception e)
        {
            Log.e("AndroidFileStorage", "Failed to find activity (Unity) and get files directory: " + e.getMessage());
        }
        return filesLocation;
    }
}
