/*
 * Static overloads named m, each either wrapping one Android platform constructor, assigning one
 * window layout field, or returning Unit, so callers reach these APIs through a single static
 * call.
 */
package androidx.work.impl.utils

import android.app.job.JobInfo
import android.media.MediaCodec
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.view.WindowManager
import dalvik.system.DelegateLastClassLoader

object `NetworkApi24$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(
        uri: Uri,
        flags: Int
    ): JobInfo.TriggerContentUri = JobInfo.TriggerContentUri(uri, flags)

    @JvmStatic
    fun m(
        blocksToEncrypt: Int,
        blocksToSkip: Int
    ): MediaCodec.CryptoInfo.Pattern = MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip)

    @JvmStatic
    fun m(contextId: Int): TrackChangeEvent.Builder =
        TrackChangeEvent.Builder(contextId)

    /**
     * The name is passed through as the dex path, and the created loader searches it before
     * delegating to the given parent.
     */
    @JvmStatic
    fun m(name: String?, classLoader: ClassLoader?): DelegateLastClassLoader =
        DelegateLastClassLoader(name, classLoader)

    @JvmStatic
    fun m(): Unit = Unit

    /**
     * Mutates the passed params in place and returns nothing.
     */
    @JvmStatic
    fun m(layoutParams: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int): Unit = run { layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode }

    /**
     * Like m(), returns Unit without side effects.
     */
    @JvmStatic
    fun `m$1`(): Unit = Unit

    @JvmStatic
    fun `m$2`(): Unit = Unit
}
