/*
 * Collects unrelated helpers: colon-joined keys, Compose lambda creation, packing two non-negative
 * Ints into one Long (start in the high 32 bits, end in the low 32), channel cancellation, span
 * comparison, bit masks, Firebase credential conversion, stack-trace collapsing for the V3.c_2
 * interface, and turning Facebook share content into a Bundle. The methods keep no state between
 * calls. They call each other in only two places: coerceRange builds its result with packRange,
 * and the open-graph and link bundle builders start from shareContentToBundle's hashtag bundle and
 * then add their own keys.
 */
package app.utils

import android.os.Bundle
import com.facebook.internal.M_2
import com.facebook.share.internal.C_2
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareOpenGraphContent
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzxf
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.zze
import java.util.concurrent.CancellationException
import org.json.JSONException

object GeneralUtils : V3.c_2 {

    /**
     * A null suffix is interpolated as text, so joinPair("a", null) yields "a:null".
     */
    @JvmStatic
    fun joinPair(prefix: String, suffix: String?): String = "$prefix:$suffix"

    @JvmStatic
    fun joinTriple(prefix: String, middle: String?, suffix: String?): String = "$prefix:$middle:$suffix"

    @JvmField
    val styleAttrs = intArrayOf(
        android.R.attr.name, 2130968580, 2130969051, 2130969052,
        2130969830
    )

    @JvmField
    val flagAttrs = intArrayOf(
        2130969561
    )

    @JvmField
    val sizeAttrs = intArrayOf(
        2130969259
    )

    @JvmField
    val itemAttrs = intArrayOf(
        2130969543, 2130969544, 2130969545, 2130969546,
        2130969547, 2130969548, 2130969549,
        2130969550, 2130969551, 2130969552, 2130969553,
        2130969554, 2130969555, 2130969556, 2130969557,
    2130969558, 2130969559
    )

    @JvmStatic
    fun rememberComposableLambda(
        composer: androidx.compose.runtime.c_2,
        key: Int,
        block: Any?
    ): x.a_2 {
        composer.c(key)
        val result = composer.d()
        // A stored value equal to the sentinel from androidx.compose.runtime.c_2.a.a() means
        // nothing is stored yet, so a new tracked x.b_2 is created and handed to composer.n.
        // Otherwise the stored value is reused by cast. On both paths block is set on the lambda
        // and composer.o() runs before the lambda is returned.
        return if (result === androidx.compose.runtime.c_2.a.a()) {
            x.b_2(key, true).also {
                composer.n(it)
            }
        } else {
            result as x.b_2
        }.also {
            it.d(block)
            composer.o()
        }
    }

    @JvmStatic
    fun composableLambda(
        key: Int,
        tracked: Boolean,
        block: Any
    ): x.a_2 {
        // Unlike rememberComposableLambda, this always makes a new x.b_2 and touches no composer.
        val lambda = x.b_2(key, tracked)
        lambda.d(block)
        return lambda
    }

    @JvmStatic
    inline fun packRange(
        start: Int,
        end: Int
    ): Long {
        require(start >= 0) { "start cannot be negative. [start: $start]" }
        require(end >= 0) { "end cannot negative. [end: $end]" }
        // Example: start 3 and end 7 give 0x0000000300000007, and the mask keeps end in the low
        // half.
        return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
    }

    /**
     * Sets only the start half and leaves end as 0, without packRange's non-negative checks.
     */
    @JvmStatic
    inline fun packRangeStart(
        value: Int
    ): Long = value.toLong() shl 32

    // Cancels the channel, wrapping a non-cancellation failure into a CancellationException
    @JvmStatic
    fun cancelConsumed(channel: u6.s_2, cause: Throwable?) {
        // A null cause leaves exception null, so channel.a receives null; a CancellationException
        // cause is passed on unchanged.
        var exception: CancellationException? = null
        if (cause != null) {
            exception = cause as? CancellationException
            if (exception == null) {
                exception = s6.f_2.a("Channel was consumed, consumer had failed", cause)
            }
        }
        channel.a(exception)
    }

    /**
     * Packed ranges compare as whole Longs, so both start and end must match.
     */
    @JvmStatic
    fun rangesEqual(
        first: Long,
        second: Long
    ): Boolean = first == second

    @JvmStatic
    fun coerceRange(
        range: Long,
        inclusiveMax: Int
    ): Long {
        // start is the high 32 bits. Both it and the value from S.h_2.c(range) go through n6.m_2.c
        // with bounds 0 and inclusiveMax. When neither changes, the original Long is returned;
        // otherwise a new one is packed, subject to packRange's non-negative checks.
        val start = (range shr 32).toInt()
        val s = n6.m_2.c(start, 0, inclusiveMax)
        val e = n6.m_2.c(S.h_2.c(range), 0, inclusiveMax)
        if (s == start && e == S.h_2.c(range)) {
            return range
        }
        return packRange(s, e)
    }

    /**
     * Takes the low 32 bits, so 0x0000000300000007 returns 7.
     */
    @JvmStatic
    inline fun extractEnd(
        packed: Long
    ): Int = packed.toInt()

    @JvmStatic
    fun spansMatch(
        existing: q.C_2?,
        target: q.C_2?
    ): Boolean {
        // A null existing matches anything. Only a q.D_2 can match, and only another q.D_2. It
        // matches when its o() is false, when both are equal, or when their i() values are equal;
        // every other pair fails.
        return when {
            existing == null -> true
            existing is q.D_2 -> {
                if (target is q.D_2) {
                    !existing.o() || existing == target || existing.i() == target.i()
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Each index owns a three-bit slot starting at bit 1, wrapping every ten indices: index 12
     * gives 12 % 10 * 3 + 1 = 7, so the result is 1 shl 7 = 128.
     */
    @JvmStatic
    fun singleBitFor(
        bitIndex: Int
    ): Int = 1 shl (bitIndex % 10 * 3 + 1)

    /**
     * Uses the same slot as singleBitFor, one bit higher: index 12 gives 2 shl 7 = 256.
     */
    @JvmStatic
    fun doubleBitFor(
        bitIndex: Int
    ): Int = 2 shl (bitIndex % 10 * 3 + 1)

    /**
     * Converts a supported [AuthCredential] into its [zzxf] form.
     */
    @JvmStatic
    fun toProviderCredential(credential: AuthCredential, extra: String?): zzxf {
        // Types are tested in turn, and each delegates to its own static converter with extra; zze
        // uses Q0 instead of O0. Any other credential type throws IllegalArgumentException.
        Preconditions.checkNotNull(credential)
        return if (credential is GoogleAuthCredential) {
            GoogleAuthCredential.O0(credential, extra)
        } else if (credential is FacebookAuthCredential) {
            FacebookAuthCredential.O0(credential, extra)
        } else if (credential is TwitterAuthCredential) {
            TwitterAuthCredential.O0(credential, extra)
        } else if (credential is GithubAuthCredential) {
            GithubAuthCredential.O0(credential, extra)
        } else if (credential is PlayGamesAuthCredential) {
            PlayGamesAuthCredential.O0(credential, extra)
        } else if (credential is zze) {
            zze.Q0(credential, extra)
        } else {
            throw IllegalArgumentException("Unsupported credential type.")
        }
    }

    // Collapses repeated runs of frames, keeping at most ten occurrences of each run
    override fun a(frames: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Maps each frame, by StackTraceElement equality, to the index where sourceIndex last
        // reached it; frames inside a skipped run are not recorded.
        val occurrences = HashMap<StackTraceElement?, Int>()
        val collapsed = arrayOfNulls<StackTraceElement>(frames.size)
        var sourceIndex = 0
        var targetIndex = 0
        var repeatedNum = 1
        while (sourceIndex < frames.size) {
            val current = frames[sourceIndex]
            val previousIndex = occurrences[current]
            var destination = targetIndex
            var consumed = sourceIndex
            var reset = false
            // The run from previousIndex up to consumed is compared with the same-length run that
            // follows it, and the size test keeps that comparison inside the array. Example: for A
            // B A B A B, at index 2 A was last seen at 0, so A B is checked against the next A B.
            if (previousIndex != null && consumed - previousIndex <= frames.size - consumed) {
                val matches = (0 until consumed - previousIndex).all { frames[previousIndex + it] == frames[consumed + it] }
                if (matches) {
                    val shiftCount = consumed - previousIndex
                    // repeatedNum is 1 after a plain write, so at most nine copies follow it, ten
                    // occurrences in total; later matching runs are still consumed but not copied.
                    if (repeatedNum < 10) {
                        frames.copyInto(collapsed, destination, consumed, consumed + shiftCount)
                        destination += shiftCount
                        repeatedNum++
                    }
                    // Minus one because sourceIndex becomes consumed + 1 below, which lands just
                    // past the matched run.
                    consumed += shiftCount - 1
                    reset = true
                }
            }
            if (!reset) {
                collapsed[destination] = frames[consumed]
                destination++
                repeatedNum = 1
            }
            occurrences[current] = sourceIndex
            targetIndex = destination
            sourceIndex = consumed + 1
        }
        val reduced = collapsed.copyOf(targetIndex)
        // The input array itself is returned when no frame was dropped.
        return if (targetIndex < frames.size) reduced else frames
    }

    @JvmStatic
    fun shareContentToBundle(shareContent: ShareContent<*, *>): Bundle = Bundle().apply {
        // The safe call passes null for hashtag when g() returns null.
        M_2.U(this, "hashtag", shareContent.g()?.a())
    }

    @JvmStatic
    fun openGraphContentToBundle(openGraphContent: ShareOpenGraphContent): Bundle = shareContentToBundle(openGraphContent).apply {
        M_2.U(this, "action_type", openGraphContent.h()?.f())
        try {
            // JSON from C_2.t goes through C_2.r with false; a JSONException is rethrown as a
            // Q1.n_2 carrying this message and the cause.
            val openGraphContentJson = C_2.r(
                C_2.t(openGraphContent),
                false
            )
            M_2.U(this, "action_properties", openGraphContentJson?.toString())
        } catch (e: JSONException) {
            throw Q1.n_2("Unable to serialize the ShareOpenGraphContent to JSON", e)
        }
    }

    @JvmStatic
    fun linkContentToBundle(linkContent: ShareLinkContent): Bundle = shareContentToBundle(linkContent).apply {
        // href is written with M_2.V, while the other keys use M_2.U.
        M_2.V(this, "href", linkContent.a())
        M_2.U(this, "quote", linkContent.k())
    }
}
