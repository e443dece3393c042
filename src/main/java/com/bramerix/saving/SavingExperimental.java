package com.bramerix.saving;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileWriter;

public class SavingExperimental
{
   /**
    * Writes the contents into the app-specific external files directory: No permissions needed
    */
    public static boolean createLocalFile(String dirName, String fileName, String contents)
    {
        File extDir = UnityPlayer.currentActivity.getExternalFilesDir(null);

        // Files end up in <external files dir>/<dirName>/<package name>/<fileName>. The mkdirs
        // result is ignored, so a directory that can't be created only shows up as a false return.
        File saveDir = new File(extDir.getAbsolutePath() + "/" + dirName + "/" + UnityPlayer.currentActivity.getPackageName());
        saveDir.mkdirs();

        File myFile = new File(saveDir, fileName);

        // Replaces any existing file. Any write error returns false; the file is closed either way.
        try (FileWriter writer = new FileWriter(myFile))
        {
            writer.write(contents);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static String getPersistentDataPath()
    {
        return UnityPlayer.currentActivity.getApplicationContext().getFilesDir().getAbsolutePath();
    }
}
