/*
 * A Runnable whose run() performs one of several unrelated jobs chosen by kind, treating payload
 * as the object that job acts on. The jobs include loading an emoji font and reporting the
 * metadata or failure to a callback, and dispatching ON_PAUSE and ON_STOP events. Others run
 * deferred or pending work, handle back presses and replay a hover exit. The rest measure layout
 * and check semantics, report content-capture disappear and appear events, show the soft keyboard,
 * and apply a queue of text-input requests. Each job runs entirely inside one run() call, and
 * branches share no state except through their payload.
 */
package app.tasks

import activity.DeferredAction
import activity.FragmentHost
import activity.FragmentHostHelper
import android.content.Context
import android.graphics.Typeface
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.coroutine.PathBuilder
import capture.ContentCaptureEvent
import capture.ContentCaptureSession
import capture.ViewEventType
import emoji.InputEvents
import frame.FrameAction
import input.TextInputRequest
import input.TextInputSession
import platform.ComposeViewHost
import platform.LayoutNode
import requests.FontRequest
import scheduling.PendingWork
import storage.FontFileLoader
import trace.TraceState
import tracing.TraceSections
import typeface.TypefaceCompat
import widgets.ViewHelper
import java.nio.MappedByteBuffer

/**
 * kind picks the branch in run() and payload is cast to that branch's type, so a mismatched pair
 * throws ClassCastException when the task runs.
 */
class DispatchTask(val kind: Int, val payload: Any?) : Runnable {

    /**
     * Builds a kind 9 task with the typeface as its payload.
     */
    constructor(request: FontRequest, typeface: Typeface?) : this(9, typeface)

    override fun run() {
        when (kind) {
            0 -> {
                val fontLoader = payload as FontLoader
                // The callback is checked under the loader's lock, and the task returns before
                // fetching anything if it is already null.
                synchronized(fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return
                    }
                }
                // Any throw from fetching, typeface creation, file mapping or metadata parsing
                // reaches the catch below, which reports onFailed instead of onEvent; both paths
                // call cleanUp before returning.
                try {
                    val fontInfo = fontLoader.fetchFonts()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(fontLoader.lock) {
                        }
                    }
                    // Only resultCode 0 continues; any other code, 2 included, becomes a thrown
                    // exception and so is reported through onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val traceLevel = TraceState.level
                    // The trace sections nest, with buildTypeface enclosing createFromFontInfo and
                    // MetadataRepo.create, and each is ended in a finally so a throw still closes
                    // it.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val emojiMetadata = try {
                        val context = fontLoader.context
                        val fonts = arrayOf(fontInfo)
                        TraceSections.begin("TypefaceCompat.createFromFontInfo")
                        val typeface: Typeface? = try {
                            TypefaceCompat.impl.createFromFontInfo(context, fonts)
                        } finally {
                            Trace.endSection()
                        }
                        val byteBuffer: MappedByteBuffer? =
                            FontFileLoader.mapFile(fontLoader.context, fontInfo.uri)
                        // Building MetadataRepo needs both the mapped font file and the typeface;
                        // if either is null the task fails through onFailed.
                        if (byteBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            MetadataRepo(typeface, InputEvents.read(byteBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock; if it is null by now, the
                    // metadata is dropped, but cleanUp still runs.
                    synchronized(fontLoader.lock) {
                        fontLoader.callback?.onEvent(emojiMetadata)
                    }
                    fontLoader.cleanUp()
                    return
                } catch (failure: Throwable) {
                    synchronized(fontLoader.lock) {
                        fontLoader.callback?.onFailed(failure)
                    }
                    fontLoader.cleanUp()
                    return
                }
            }

            1 -> {
                val owner = payload as androidx.lifecycle.b0_2
                val registry = owner.i
                if (owner.e == 0) {
                    owner.f = true
                    registry.d(androidx.lifecycle.o_2.ON_PAUSE)
                }
                // ON_STOP goes out only when owner.d is also 0 and owner.f is true, and the
                // ON_PAUSE step above sets owner.f, so this branch never sends ON_STOP alone
                // unless owner.f was already true.
                if (owner.d == 0 && owner.f) {
                    registry.d(androidx.lifecycle.o_2.ON_STOP)
                    owner.g = true
                }
                return
            }

            10 -> {
                ViewHelper.runPending(payload as ViewHelper)
                return
            }

            12 -> {
                (payload as PendingWork).execute()
                return
            }

            2 -> {
                val deferredAction = payload as DeferredAction
                val runnable = deferredAction.pendingRunnable
                // The runnable is cleared only after it returns normally, so a throwing runnable
                // stays in pendingRunnable; a null slot makes the task do nothing.
                if (runnable != null) {
                    runnable.run()
                    deferredAction.pendingRunnable = null
                }
                return
            }

            3 -> {
                // Only the two exact messages below are swallowed, so a back press after state
                // saving or without a host does nothing; any other IllegalStateException or
                // NullPointerException is rethrown.
                try {
                    FragmentHost.performBackPressed(payload as FragmentHost)
                } catch (e: IllegalStateException) {
                    val savedStateMessage = "Can not perform this action after onSaveInstanceState"
                    if (e.message == savedStateMessage) {
                        return
                    }
                    throw e
                } catch (npe: NullPointerException) {
                    val noHostMessage =
                        "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                    if (npe.message == noHostMessage) {
                        return
                    }
                    throw npe
                }
            }

            4 -> {
                FragmentHostHelper.dispatch(payload as FragmentHostHelper)
                return
            }

            5 -> {
                val androidComposeView = payload as ComposeViewHost
                // The pending flag is cleared before checking. The stored previous event must have
                // masked action 10, ACTION_HOVER_EXIT, to be re-sent; anything else throws, and a
                // null previous event throws through !!.
                androidComposeView.hoverExitPending = false
                val motionEvent = androidComposeView.previousMotionEvent!!
                if (motionEvent.actionMasked == 10) {
                    androidComposeView.sendMotionEvent(motionEvent)
                    return
                }
                throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
            }

            6 -> (payload as FrameAction).also { action ->
                android.os.Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    action.invoke()
                    return
                } finally {
                    android.os.Trace.endSection()
                }
            }

            7 -> {
                val layoutNode = payload as LayoutNode
                Trace.beginSection("measureAndLayout")
                try {
                    layoutNode.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    layoutNode.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // The flag is reset only after both layout and the semantics check finish; if
                // either throws, it stays true.
                layoutNode.checkingForSemanticsChanges = false
                return
            }

            8 -> (payload as ContentCaptureSession).also { contentCaptureSession ->
                val enabled: Boolean = contentCaptureSession.isEnabled()
                val view = contentCaptureSession.view
                // When content capture is disabled, nothing runs and changeCheckScheduled keeps
                // its value.
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        view.measureAndLayout(true)
                        val previousNodes = contentCaptureSession.previousNodes
                        val keys = previousNodes.keys
                        val group = previousNodes.metadata
                        val lastIndex = group.size - 2
                        // Walks the occupied slots of the hash map's metadata, eight slots per long
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slots = group[i]
                                if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                    // The last group gets 7 slots, every earlier one 8. For lastIndex
                                    // 5: i=3 gives (-2).inv()=1, ushr 31 = 0, so 8; i=5 gives
                                    // 0.inv()=-1, ushr 31 = 1, so 7.
                                    val slotCount = 8 - (i - lastIndex).inv().ushr(31)
                                    for (k in 0 until slotCount) {
                                        // A metadata byte below 128 marks an occupied slot, whose
                                        // key sits at index i * 8 + k; for i=2, k=3 that is
                                        // keys[19]. Each previous id missing from the current
                                        // nodes gets a VIEW_DISAPPEAR event and a Unit sent on the
                                        // event channel.
                                        if ((0xffL and slots) < 128L) {
                                            val id = keys[(i shl 3) + k]
                                            if (!contentCaptureSession.currentNodes().contains(id)) {
                                                contentCaptureSession.bufferedEvents.add(
                                                    ContentCaptureEvent(
                                                        id,
                                                        contentCaptureSession.timestamp,
                                                        ViewEventType.VIEW_DISAPPEAR,
                                                        null
                                                    )
                                                )
                                                contentCaptureSession.eventChannel.trySend(Unit)
                                            }
                                        }
                                        // Shifting right by 8 brings the next slot's metadata byte
                                        // into the low byte tested above.
                                        slots = slots shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                // The scan ends after group lastIndex, which is metadata.size - 2,
                                // so the final metadata long is not read.
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            contentCaptureSession.sendAppearEvents(
                                view.semanticsOwner.rootNode(),
                                contentCaptureSession.previousRoot,
                            )
                        } finally {
                            Trace.endSection()
                        }
                        contentCaptureSession.processChanges(contentCaptureSession.currentNodes())
                        // The previous-node snapshot is refreshed only after disappear and appear
                        // events were produced, so the next pass compares against this one.
                        // changeCheckScheduled is cleared last and stays true if anything above
                        // throws.
                        contentCaptureSession.updatePreviousNodes()
                        contentCaptureSession.changeCheckScheduled = false
                    } finally {
                        Trace.endSection()
                    }
                }
                return
            }

            9 -> throw NullPointerException()

            11 -> {
                val view = payload as View

                view.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE)
                    .let { it as InputMethodManager }
                    .showSoftInput(view, 0)
                return
            }

            else -> {
                val textInputSession = payload as TextInputSession
                val adapter = textInputSession.adapter
                // pendingDispatch is cleared before the focus check, so it is reset even when the
                // queue is dropped below.
                textInputSession.pendingDispatch = null
                val commands = textInputSession.commands
                val view = textInputSession.view
                val focused = view.isFocused
                // When this view lacks focus and the focused view elsewhere is a text editor, the
                // queued requests are discarded without touching the input method.
                if (!focused) {
                    val focusedView = view.rootView.findFocus()
                    if (focusedView != null && focusedView.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }
                val content = commands.content
                val commandCount = commands.size
                // The last start/stop request wins; keyboard requests are ignored after a stop
                var restartInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Example: [ShowKeyboard, ordinal 1, ShowKeyboard] sets showKeyboard true, then
                // ordinal 1 sets both to false, and the last request is ignored, ending
                // false/false. [ordinal 0, an ordinal 2 or 3 request other than ShowKeyboard] ends
                // restartInput true, showKeyboard false.
                for (index in 0 until commandCount) {
                    val request = content[index] as TextInputRequest
                    when (request.ordinal) {
                        0 -> {
                            restartInput = true
                            showKeyboard = restartInput
                        }
                        1 -> {
                            restartInput = false
                            showKeyboard = restartInput
                        }
                        2, 3 -> if (restartInput != false) {
                            showKeyboard = request == TextInputRequest.ShowKeyboard
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                commands.clear()
                // A true restart runs before the keyboard is shown or hidden, while a false one
                // runs after it; null means no restart at all.
                if (restartInput == true) {
                    ((adapter.inputMethodManager as Lazy<*>).value as InputMethodManager)
                        .restartInput(adapter.view as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((adapter.controller as PathBuilder).delegate as PathBuilder).showSoftInput()
                    } else {
                        ((adapter.controller as PathBuilder).delegate as PathBuilder).hideSoftInput()
                    }
                }
                if (restartInput == false) {
                    ((adapter.inputMethodManager as Lazy<*>).value as InputMethodManager)
                        .restartInput(adapter.view as View)
                }
                return
            }

        }
    }
}
