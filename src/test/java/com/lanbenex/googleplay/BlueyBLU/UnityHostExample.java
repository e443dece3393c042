/*
 * Runs the activity as a host and prints what the game's scripts would see. It launches the
 * activity and installs a proxy that prints and claims every cancelled touch. It then sends a
 * stylus press and a cancelled finger touch, prints the stylus fields, and prints the results of
 * the save and storage-path calls. It makes no assertions; the output is the result.
 */
package com.lanbenex.googleplay.BlueyBLU;

import static android.view.MotionEvent.*;
import static com.lanbenex.googleplay.BlueyBLU.CustomUnityPlayerActivityTest.*;

import com.bramerix.platforms.android.ActivityTouchEventProxy;
import com.bramerix.saving.AndroidFileStorageExperimental;
import com.bramerix.saving.SavingExperimental;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.util.Arrays;

// The start: Android (Robolectric) launches the activity, then the game's scripts' calls are made.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void run() throws Exception
    {
        // Echoes every Log call, including the Unity-tagged messages, to standard output, so it
        // interleaves with the println lines.
        PrintStream out = ShadowLog.stream = System.out;
        CustomUnityPlayerActivity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        field("mTouchEventProxy").set(activity, (ActivityTouchEventProxy) () ->
        {
            out.println("proxy: got a cancelled touch");
            return true;
        });
        touch(activity, ACTION_DOWN, 0, TOOL_TYPE_STYLUS);
        touch(activity, ACTION_CANCEL, 0, TOOL_TYPE_FINGER);
        out.println("stylus orientation, x, y, pressure, tilt: " + Arrays.toString(stylus(activity)));
        out.println("createLocalFile: " + SavingExperimental.createLocalFile("saves", "game.txt", "level=3"));
        out.println("persistent data path: " + SavingExperimental.getPersistentDataPath());
        out.println("external files dir: " + AndroidFileStorageExperimental.getExternalFilesDir());
        out.println("files dir: " + AndroidFileStorageExperimental.getFilesDir());
    }
}
