/*
 * Checks each overload of NetworkApi24$$ExternalSyntheticApiModelOutline0.m against platform types
 * under Robolectric. The overloads that build an object must pass their arguments into it, and the
 * one that takes LayoutParams must set the cutout mode on the given object.
 */
package androidx.work.impl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.view.WindowManager;

import dalvik.system.DelegateLastClassLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinHelperTest {
    @Test
    public void eachOverloadBuildsOrSetsWhatItNames() {
        Uri uri = Uri.parse("content://contacts");
        JobInfo.TriggerContentUri trigger = NetworkApi24$$ExternalSyntheticApiModelOutline0.m(uri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS);
        assertEquals(uri, trigger.getUri());
        assertEquals(JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS, trigger.getFlags());

        // The arguments go in order: 1 encrypted block, then 9 skipped blocks. Asserting different
        // numbers catches an overload that swaps them.
        MediaCodec.CryptoInfo.Pattern pattern = NetworkApi24$$ExternalSyntheticApiModelOutline0.m(1, 9);
        assertEquals(1, pattern.getEncryptBlocks());
        assertEquals(9, pattern.getSkipBlocks());

        TrackChangeEvent event = NetworkApi24$$ExternalSyntheticApiModelOutline0.m(TrackChangeEvent.TRACK_TYPE_AUDIO).build();
        assertEquals(TrackChangeEvent.TRACK_TYPE_AUDIO, event.getTrackType());

        ClassLoader parent = getClass().getClassLoader();
        // The check is only that the parent passed in becomes the new loader's parent; the empty
        // path leaves no classes to load.
        assertSame(parent, NetworkApi24$$ExternalSyntheticApiModelOutline0.m("", parent).getParent());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        NetworkApi24$$ExternalSyntheticApiModelOutline0.m(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);
    }
}
