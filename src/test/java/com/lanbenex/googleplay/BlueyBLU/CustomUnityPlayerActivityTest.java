/*
 * Robolectric tests of CustomUnityPlayerActivity. Their static helpers are also used by
 * UnityHostExample. These helpers build multi-pointer touch events and dispatch them to the
 * activity's content view. They read the private stylus fields and install a counting touch proxy
 * through reflection. They also count log lines tagged Unity. UnitySendMessage and the engine's
 * onTouchEvent both log under that tag, so counting those lines shows what reached the game. JUnit
 * builds a new test instance for each test, so each test starts with a freshly set-up activity.
 */
package com.lanbenex.googleplay.BlueyBLU;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.bramerix.platforms.android.ActivityTouchEventProxy;
import com.bramerix.saving.AndroidFileStorageExperimental;
import com.bramerix.saving.SavingExperimental;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest
{
    /**
     * Puts pointer index 1 into the action's index bits: ACTION_POINTER_DOWN | POINTER_1 is 5 |
     * 0x100, meaning the second pointer went down.
     */
    private static final int POINTER_1 = 1 << ACTION_POINTER_INDEX_SHIFT;

    private final ActivityController<CustomUnityPlayerActivity> mController = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
    private final CustomUnityPlayerActivity mActivity = mController.get();
    /**
     * Counts calls to the proxy installed by proxy().
     */
    private int mProxyCalls;

    // A touch on the Unity view; pointer i has toolTypes[i] and the stylus values i + 0.1 to i + 0.5.
    static void touch(CustomUnityPlayerActivity activity, int action, int flags, int... toolTypes)
    {
        // Same order as the names in stylus(), so axis index k in an event lines up with element k
        // of the array stylus() returns.
        int[] axes = {AXIS_ORIENTATION, AXIS_X, AXIS_Y, AXIS_PRESSURE, AXIS_TILT};
        PointerProperties[] properties = new PointerProperties[toolTypes.length];
        PointerCoords[] coords = new PointerCoords[toolTypes.length];
        // Pointer i gets id i. The event goes to the first child of the content view, which is the
        // Unity player's view set by UnityPlayerActivity.
        for (int i = 0; i < toolTypes.length; i++)
        {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            properties[i].toolType = toolTypes[i];
            coords[i] = new PointerCoords();
            for (int axis = 0; axis < axes.length; axis++)
            {
                // Value is i + (k + 1) / 10: pointer 1's pressure, k = 3, is 1.4, and pointer 0's
                // orientation is 0.1.
                coords[i].setAxisValue(axes[axis], i + (axis + 1) / 10f);
            }
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                .dispatchTouchEvent(obtain(0, 0, action, toolTypes.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, flags));
    }

    /**
     * Throws NoSuchFieldException when a private field is renamed, so renames fail the tests
     * instead of being skipped.
     */
    static Field field(String name) throws Exception
    {
        Field field = CustomUnityPlayerActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static float[] stylus(CustomUnityPlayerActivity activity) throws Exception
    {
        String[] names = {"Orientation", "PositionX", "PositionY", "Pressure", "Tilt"};
        float[] values = new float[names.length];
        for (int i = 0; i < names.length; i++)
        {
            values[i] = field("mStylus" + names[i]).getFloat(activity);
        }
        return values;
    }

    /**
     * Replaces any earlier proxy with one that counts its calls and answers handled.
     */
    private void proxy(boolean handled) throws Exception
    {
        field("mTouchEventProxy").set(mActivity, (ActivityTouchEventProxy) () ->
        {
            mProxyCalls++;
            return handled;
        });
    }

    private static long unity(String text)
    {
        return ShadowLog.getLogsForTag("Unity").stream().filter(item -> item.msg.contains(text)).count();
    }

    @Test
    public void launchSetsUpTheGameScreen()
    {
        // Sets a non-US default first, so the later Locale.US check shows that launching sets the
        // locale.
        Locale.setDefault(Locale.GERMANY);
        CustomUnityPlayerActivity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        assertEquals(BuildConfig.APPLICATION_ID, activity.getPackageName());
        assertEquals(Locale.US, Locale.getDefault());
        // The cast assumes the window background is a plain color drawable; any other drawable
        // throws here.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        touch(activity, ACTION_DOWN, 0, TOOL_TYPE_FINGER);
        assertEquals(1, unity("touch ACTION_DOWN"));
    }

    @Test
    public void stylusValuesComeFromTheChangingPointerUntilReset() throws Exception
    {
        // Pointer 0 is a finger and pointer 1 a stylus, and POINTER_1 marks pointer 1 as the one
        // that changed.
        touch(mActivity, ACTION_POINTER_DOWN | POINTER_1, 0, TOOL_TYPE_FINGER, TOOL_TYPE_STYLUS);
        touch(mActivity, ACTION_MOVE, 0, TOOL_TYPE_FINGER, TOOL_TYPE_STYLUS);
        // These are pointer 1's values, not pointer 0's (0.1 to 0.5).
        assertArrayEquals(new float[] {1.1f, 1.2f, 1.3f, 1.4f, 1.5f}, stylus(mActivity), 1e-6f);
        Method reset = CustomUnityPlayerActivity.class.getDeclaredMethod("resetStylus");
        reset.setAccessible(true);
        reset.invoke(mActivity);
        // new float[5] is all zeros.
        assertArrayEquals(new float[5], stylus(mActivity), 1e-6f);
    }

    @Test
    public void cancelledTouchesGoToTheProxyAndTheRestToUnity() throws Exception
    {
        // No proxy is installed yet, so this cancel reaches Unity. The next cancel goes to a proxy
        // answering false, and also reaches Unity. The third is handled, as is the POINTER_UP
        // carrying FLAG_CANCELED. This gives 3 proxy calls, 2 cancels at Unity, and only the plain
        // POINTER_UP there.
        touch(mActivity, ACTION_CANCEL, 0, TOOL_TYPE_FINGER);
        proxy(false);
        touch(mActivity, ACTION_CANCEL, 0, TOOL_TYPE_FINGER);
        proxy(true);
        touch(mActivity, ACTION_CANCEL, 0, TOOL_TYPE_FINGER);
        touch(mActivity, ACTION_POINTER_UP | POINTER_1, FLAG_CANCELED, TOOL_TYPE_FINGER, TOOL_TYPE_FINGER);
        touch(mActivity, ACTION_POINTER_UP | POINTER_1, 0, TOOL_TYPE_FINGER, TOOL_TYPE_FINGER);
        assertEquals(3, mProxyCalls);
        assertEquals(2, unity("touch ACTION_CANCEL"));
        assertEquals(1, unity("touch ACTION_POINTER_UP"));
    }

    @Test
    public void everyResumeRestoresThePurchases()
    {
        // setup() already resumed once, so one restore is logged before the pause and resume.
        assertEquals(1, unity("BudgeIAP.Restore()"));
        mController.pause().resume();
        assertEquals(2, unity("BudgeIAP.Restore()"));
    }

    @Test
    public void permissionAnswersGoToTheGame()
    {
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED.
        mActivity.onRequestPermissionsResult(1, new String[] {"a", "b"}, new int[] {0, -1});
        assertEquals(1, unity("Permissions.OnPermissionGranted(a)"));
        assertEquals(1, unity("Permissions.OnPermissionDenied(b)"));
    }

    @Test
    public void createLocalFileWritesOrReplacesTheFile() throws Exception
    {
        // The second write to the same path must succeed and leave only "2" in the file. The file
        // sits under saves/<application id>/.
        assertTrue(SavingExperimental.createLocalFile("saves", "game.txt", "1"));
        assertTrue(SavingExperimental.createLocalFile("saves", "game.txt", "2"));
        File file = new File(mActivity.getExternalFilesDir(null), "saves/" + BuildConfig.APPLICATION_ID + "/game.txt");
        assertEquals("2", Files.readString(file.toPath()));
        // A plain file where the directory must go makes creation fail, and the call returns
        // false.
        new File(mActivity.getExternalFilesDir(null), "blocked").createNewFile();
        assertFalse(SavingExperimental.createLocalFile("blocked", "game.txt", "1"));
    }

    @Test
    public void storagePathsAreTheAppsOwnOrEmptyWithoutAnActivity() throws Exception
    {
        // The persistent path is compared with the absolute path, while the storage getters are
        // compared with canonical paths.
        assertEquals(mActivity.getFilesDir().getAbsolutePath(), SavingExperimental.getPersistentDataPath());
        assertEquals(mActivity.getExternalFilesDir(null).getCanonicalPath(), AndroidFileStorageExperimental.getExternalFilesDir());
        assertEquals(mActivity.getFilesDir().getCanonicalPath(), AndroidFileStorageExperimental.getFilesDir());
        // Without a current activity, both getters are expected to return empty strings and each
        // to log one line under AndroidFileStorage.
        UnityPlayer.currentActivity = null;
        assertEquals("", AndroidFileStorageExperimental.getExternalFilesDir());
        assertEquals("", AndroidFileStorageExperimental.getFilesDir());
        assertEquals(2, ShadowLog.getLogsForTag("AndroidFileStorage").size());
    }
}
