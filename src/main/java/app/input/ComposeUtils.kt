/*
 * Gathers unrelated helpers on one singleton: a coroutine yield that either suspends after
 * redispatching or runs queued work in place, Compose state restoration keyed by the composite
 * key, live data driven by a coroutine block, key event conversions, hash mixing and byte stream
 * helpers. The little-endian reader and writer use the same byte order, so bytes written by
 * writeLittleEndianLong read back through readLittleEndianLong with the same size. deflate
 * produces zlib data that readCompressed can inflate, given the compressed and original lengths.
 * As an ObjectConstructor it hands out a new LinkedHashSet per call.
 */
package app.input

import C.N_2

import H.Z_2
import H.r1_2

import Q.m_2
import Q.n_2

import Q3.a0_2

import android.view.KeyEvent
import android.widget.FrameLayout

import b8.G0_2
import b8.G_2
import b8.I0_2
import b8.R0_2
import b8.q0_2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.internal.ObjectConstructor

import g8.i_2
import g8.s_2

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

import t.o0_2

import w6.M_2
import w6.x_2

object ComposeUtils : J2.d_2, ObjectConstructor<Any> {

    @JvmField
    var storedValue: a0_2? = null

    /**
     * Yields the thread of the given continuation to other coroutines on its dispatcher.
     */
    fun yieldNow(continuation: B6.c_2): Any? {
        val context = continuation.context
        A6.f_2.l(context)
        val intercepted = A6.f_2.u(continuation)
        // Only an i_2 is redispatched; any other intercepted continuation makes the call return
        // Unit at once, without suspending.
        val dispatched = intercepted as? i_2
        val result: Any?
        if (dispatched == null) {
            result = Unit
        } else {
            val dispatcher = dispatched.d
            // When j0 accepts the context, the continuation's f and c are set, it is handed to i0,
            // and the call suspends.
            if (dispatcher.j0(context)) {
                dispatched.f = Unit
                dispatched.c = 1
                dispatcher.i0(context, dispatched)
                result = A6.a_2.COROUTINE_SUSPENDED
            } else {
                // Otherwise the work is dispatched with the context extended by a fresh R0_2,
                // whose b flag is read afterwards and decides whether anything must run here.
                val yieldContext = R0_2()
                val dispatchContext = context.v(yieldContext)
                dispatched.f = Unit
                dispatched.c = 1
                dispatcher.i0(dispatchContext, dispatched)
                if (yieldContext.b) {
                    // The dispatcher was unconfined: run the queued work on the current event loop.
                    val eventLoop = I0_2.a()
                    val queue = eventLoop.e
                    // A null or empty queue leaves nothing to run, so the call returns Unit
                    // without suspending.
                    if (queue != null && !queue.isEmpty()) {
                        // If o0 holds, the continuation is queued with m0 and the call suspends;
                        // otherwise it runs inline, bracketed by n0(true) and l0(true).
                        if (eventLoop.o0()) {
                            dispatched.f = Unit
                            dispatched.c = 1
                            eventLoop.m0(dispatched)
                            result = A6.a_2.COROUTINE_SUSPENDED
                        } else {
                            eventLoop.n0(true)
                            try {
                                dispatched.run()
                                // Keeps draining the loop until q0 reports false.
                                while (eventLoop.q0()) {
                                }
                            } catch (e: Throwable) {
                                try {
                                    // Failures from the inline run go to g; only an exception
                                    // thrown by g itself escapes, and l0(true) is called before it
                                    // is rethrown.
                                    dispatched.g(e, null)
                                } catch (inner: Throwable) {
                                    eventLoop.l0(true)
                                    throw inner
                                }
                            }
                            eventLoop.l0(true)
                            result = Unit
                        }
                    } else {
                        result = Unit
                    }
                } else {
                    result = A6.a_2.COROUTINE_SUSPENDED
                }
            }
        }
        // Any result other than the suspension marker is collapsed to Unit.
        if (result === A6.a_2.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    fun animatableOf(value: Float) = t.b(value, o0_2.a_5, 0.01f)

    /**
     * Looks up the byte for [c] in the table; characters from '~' upwards give 0.
     */
    fun lookupByte(c: Char): Byte =
        if (c < '~') r8.d_2.b[c.code] else 0

    /**
     * Maps an unboxed enum value to its code.
     */
    fun ordinalToCode(value: Int): Int {
        // N_2.a(value) results 0, 1 and 2 map to 3, 1 and 2, so a result of 0 returns 3; any other
        // result throws NoWhenBranchMatchedException.
        return when (N_2.a(value)) {
            0 -> 3
            1 -> 1
            2 -> 2
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Casts the dialog, so it throws if the dialog is not a BottomSheetDialog; the behavior
     * returned belongs to that dialog, so changes to it affect the dialog.
     */
    fun ru.evtatia.sdk.gui.widgetV2.dialog.c_2.getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout> {
        val dialog = this.dialog
        return (dialog as BottomSheetDialog).behavior
    }

    fun v7.c_2.classIdAt(index: Int): y7.b =
        y7.b.f(this.a(index), this.c(index))

    fun KeyEvent.toKeyId(): Long =
        r1_2.a(keyCode)

    fun v7.c_2.nameAt(index: Int): y7.f_2 =
        y7.f_2.g(this.b(index))

    /**
     * Returns 2 for a key down, 1 for a key up and 0 for any other action.
     */
    fun KeyEvent.keyEventType(): Int =
        when (action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }

    /**
     * A name outside i7.j_2.d rules the member out at once. A member whose F7.c_2.c value is in
     * i7.j_2.c and whose i() is empty qualifies directly; otherwise it must pass W6.k_2.z and then
     * qualifies only if some member from o() does, checked recursively.
     */
    fun isSpecialBuiltin(callableMemberDescriptor: Z6.b): Boolean {
        if (!i7.j_2.d.contains(callableMemberDescriptor.name)) {
            return false
        }
        if (F7.c_2.c(callableMemberDescriptor) !in (i7.j_2.c as Iterable<*>) || !callableMemberDescriptor.i().isEmpty()) {
            if (!W6.k_2.z(callableMemberDescriptor)) {
                return false
            }
            val overriddenDescriptors = callableMemberDescriptor.o()
            return overriddenDescriptors.any { isSpecialBuiltin(it) }
        }
        return true
    }

    /**
     * Builds "<a(clazz)>:<qualifier value>:<scopeQualifier>" using the scope qualifier's toString;
     * a null qualifier leaves the middle empty, so a class keyed "Foo" with scope "S" gives
     * "Foo::S".
     */
    fun definitionKey(clazz: Q6.d_2, qualifier: X8.a_2?, scopeQualifier: X8.a_2): String {
        val value = qualifier?.value ?: ""
        return b9.a_2.a(clazz) + ":" + value + ":" + scopeQualifier
    }

    fun createFlowLiveData(
        context: z6.f_2,
        timeoutInMs: Long,
        block: Function2<*, *, *>,
    ): androidx.lifecycle.k_2<Any?> {
        val liveData = androidx.lifecycle.k_2<Any?>()
        val supervisorJob = G0_2(context.s(q0_2.b.a))
        val mainDispatcher = s_2.a.l0()
        // The scope joins the dispatcher from s_2.a.l0(), the given context and the G0_2 built
        // from that context's q0_2.b.a element; the block, timeout and scope are then stored in m
        // with an i_2 tied to the same live data.
        val scope = G_2.a(z6.f_2.a_2.a(mainDispatcher, context).v(supervisorJob))
        liveData.m = androidx.lifecycle.e_2(liveData, block, timeoutInMs, scope, androidx.lifecycle.i_2(liveData))
        return liveData
    }

    /**
     * Uses a fixed 5000 ms timeout with z6.g_2.a as the context.
     */
    fun createDefaultFlowLiveData(
        block: Function2<*, *, *>,
    ): androidx.lifecycle.k_2<Any?> =
        createFlowLiveData(z6.g_2.a, 5000L, block)

    /**
     * Runs builder on a fresh I1.k_2 before reading its a.a(), so everything the block sets ends
     * up in the wrapped result.
     */
    fun buildSpec(builder: I1.k_2.() -> Unit): I1.e_2 {
        val specBuilder = I1.k_2()
        builder.invoke(specBuilder)
        val spec = specBuilder.a.a()
        return I1.e_2(spec)
    }

    /**
     * A single read may return fewer bytes than asked, so it loops until size bytes are in; a
     * negative read means the stream ended early, and error throws IllegalStateException. A size
     * of 0 returns an empty array without reading.
     */
    @Throws(IOException::class)
    fun readFully(size: Int, stream: InputStream): ByteArray {
        val bytes = ByteArray(size)
        var totalBytesRead = 0
        while (totalBytesRead < size) {
            var bytesRead = stream.read(bytes, totalBytesRead, (size - totalBytesRead))
            if (bytesRead < 0) {
                error("Not enough bytes to read: $size")
            }
            totalBytesRead += bytesRead
        }
        return bytes
    }

    /**
     * Feeds the stream to the Inflater in 2048-byte chunks, inflating each into result at the
     * running output offset, capped at uncompressedSize. The loop ends when inflation finishes, a
     * dictionary is needed or compressedSize bytes are consumed; afterwards exactly compressedSize
     * bytes must have been read and the inflater must be finished, otherwise IllegalStateException
     * is thrown.
     */
    @Throws(IOException::class)
    fun readCompressed(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
        val inflater = Inflater()
        val result: ByteArray
        try {
            result = ByteArray(uncompressedSize)
            val buffer = ByteArray(2048)
            var totalBytesRead = 0
            var totalBytesInflated = 0
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                val read = stream.read(buffer)
                if (read < 0) {
                    throw IllegalStateException(
                        "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes"
                    )
                }
                inflater.setInput(buffer, 0, read)
                val remaining = uncompressedSize - totalBytesInflated
                try {
                    totalBytesInflated += inflater.inflate(result, totalBytesInflated, remaining)
                    totalBytesRead += read
                } catch (e: DataFormatException) {
                    throw IllegalStateException(e.message)
                }
            }
            if (totalBytesRead != compressedSize) {
                throw IllegalStateException(
                    "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead"
                )
            }
            if (!inflater.finished()) {
                throw IllegalStateException("Inflater did not finish")
            }
        } finally {
            // end() runs on every path, freeing the Inflater's native memory even when a check
            // above throws.
            inflater.end()
        }
        return result
    }

    /**
     * Byte i is shifted left by 8*i, so the first byte is least significant: bytes 0x34, 0x12 with
     * size 2 give 0x1234. Masking with 0xff keeps a negative byte such as 0xFF from sign-extending
     * into higher bits.
     */
    @Throws(IOException::class)
    fun readLittleEndianLong(size: Int, stream: InputStream): Long {
        val bytes = readFully((size), stream)
        var result = 0L
        for (i in 0 until size) {
            result += (bytes[i].toInt() and 0xff).toLong() shl (i * 8)
        }
        return result
    }

    /**
     * Restores a value from the saveable state registry, or creates it with [init], and registers it for saving.
     */
    fun rememberSaveableValue(
        inputs: Array<Any?>,
        saver: n_2?,
        init: () -> Any?,
        composer: H.j_2,
        defaults: Int,
    ): Any? {
        var currentSaver = saver
        // Each composer.g call is closed by a later composer.G: the groups opened with 1059366469
        // and -568225417 nest inside the one opened with 441892779, and the calls must stay
        // balanced.
        composer.g(441892779)
        // When bit 2 of defaults is set, the saver argument is replaced with m_2.a_5.
        if ((defaults and 2) != 0) {
            currentSaver = m_2.a_5 as n_2
        }
        composer.g(1059366469)
        val compositeKey = composer.D()
        // The composite key in base 36 names the registry entry; a key of 1295, for example,
        // becomes "zz".
        val key = compositeKey.toString(36)
        composer.G()
        val nonNullSaver = currentSaver as n_2
        val registry = composer.m(Q.k_2.a_5) as Q.i_2?
        val copiedInputs = inputs.copyOf()
        composer.g(-568225417)
        var invalid = false
        // Every input is passed to I, even after one has already reported a change, since the
        // Boolean or does not short-circuit; any true result forces a rebuild.
        for (input in copiedInputs) {
            invalid = invalid or composer.I(input)
        }
        var value = composer.h()
        // The value is rebuilt when an input changed or h() returns the H.j_2.a_2.a marker: a
        // stored registry entry is converted back through the saver's b, and init runs only if
        // nothing was stored or that conversion gives null.
        if (invalid || value === H.j_2.a_2.a) {
            val restored = registry?.c(key)
            value = if (restored != null) nonNullSaver.b.invoke(restored) else null
            if (value == null) {
                value = init.invoke()
            }
            composer.C(value)
        }
        composer.G()
        // Without a registry the value is still remembered in the composer, but nothing is
        // registered for saving.
        if (registry != null) {
            val saverState = e9.a_2.z(nonNullSaver, composer)
            val valueState = e9.a_2.z(value, composer)
            Z_2.b(registry, key, Q.d_2(registry, key, saverState, valueState), composer)
        }
        composer.G()
        return value
    }

    /**
     * Resolves the selection for [itemValue] given the currently selected values.
     * @param k the option checked first.
     * @param v the option checked second.
     */
    fun resolveEnumSelection(
        selectedValues: Set<*>,
        k: Enum<*>?,
        v: Enum<*>?,
        itemValue: Any?,
        isSelected: Boolean,
    ): Any? {
        // When selected, k takes precedence over v as the current state; choosing v while k is
        // current yields null, a null item keeps the current state, and any other item replaces
        // it. With only k in the set and itemValue v, the result is null.
        return if (isSelected) {
            when {
                selectedValues.contains(k) -> k
                selectedValues.contains(v) -> v
                else -> null
            }.let { anotherState ->
                when {
                    anotherState == k && itemValue == v -> null
                    itemValue == null -> anotherState
                    else -> itemValue
                }
            }
        } else {
            // When not selected, the set goes through M_2.I with the item and then x_2.D0 before
            // x_2.s0; a null item skips that step and passes the set on as it is.
            x_2.s0((if (itemValue != null) x_2.D0(M_2.I(selectedValues, itemValue)) else selectedValues) as Iterable<*>)
        }
    }

    fun describeObject(obj: Any): String {
        // Anonymous classes have an empty simpleName, so their full binary name is used instead.
        val strName = when(obj::class.java.isAnonymousClass) {
            true -> obj::class.java.name
            false -> obj::class.java.simpleName
        }
        // The identity hash is printed as lowercase hex padded to at least seven digits, so 255
        // gives "@00000ff".
        return "$strName@" + "%07x".format(System.identityHashCode(obj))
    }

    /**
     * Murmur3-style smearing of a hash code.
     */
    fun mixHash(hash: Int): Int {
        var mixed = hash * -862048943
        // Rotates left by 15 bits, moving the top 15 bits to the bottom; both multiplications
        // overflow and wrap around.
        mixed = (mixed shl 15) or (mixed ushr (Int.SIZE_BITS - 15))
        return mixed * 461845907
    }

    /**
     * A null value has hashCode 0, and 0 mixes to 0.
     */
    fun hashOf(value: Any?): Int =
        mixHash(value.hashCode())

    /**
     * Writes the lowest byte first and keeps only the low size bytes of value: 0x1234 with size 2
     * gives 0x34, 0x12, the order readLittleEndianLong reads back.
     */
    @Throws(IOException::class)
    fun writeLittleEndianLong(stream: ByteArrayOutputStream, value: Long, size: Int) {
        val bytes = ByteArray(size)
        for (i in 0 until size) {
            bytes[i] = (value shr (8 * i)).toByte()
        }
        stream.write(bytes)
    }

    /**
     * Bits above the low 16 are dropped, so 0x10001 is written as 0x01, 0x00.
     */
    @Throws(IOException::class)
    fun writeUInt16(stream: ByteArrayOutputStream, value: Int) {
        writeLittleEndianLong(stream, value.toLong(), 2)
    }

    /**
     * Closing the DeflaterOutputStream in use finishes compression, so all output is in
     * outputStream before toByteArray. Because this Deflater is passed in rather than created by
     * the stream, closing does not end it, which is why end() runs in finally.
     */
    @Throws(IOException::class)
    fun deflate(bytes: ByteArray): ByteArray {
        val deflater =
            Deflater(Deflater.BEST_SPEED)
        val outputStream = ByteArrayOutputStream()
        try {
            DeflaterOutputStream(outputStream, deflater).use { dos ->
                dos.write(bytes)
            }
        } finally {
            deflater.end()
        }
        return outputStream.toByteArray()
    }

    override fun a(): Boolean {
        return true
    }

    /**
     * Each call returns a new, empty, insertion-ordered set, so separately built collections do
     * not share storage.
     */
    override fun construct(): Any {
        return LinkedHashSet<Any?>()
    }

    override fun shutdown() {
    }
}
