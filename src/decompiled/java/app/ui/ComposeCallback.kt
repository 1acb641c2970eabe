/*
 * Packs many small callbacks into one class: the constructor stores a branch number and two
 * captured values, and invoke casts those values and its single input to the types that branch
 * expects, then runs it. Some branches edit step lists or program state for the editor, one
 * registers the home, editor, run and settings routes, and others wire lifecycle observers or
 * insets listeners or draw icons. A caller must pair each callbackId with params of the matching
 * types, or a cast fails. Most side-effect branches return Unit, branches 2 and 3 return a list,
 * and several return whatever c0.t1_2 or another helper gives back.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import app.attention.HapticFeedback
import app.navigation.RouteContent
import app.navigation.RouteWithCallbackContent
import app.settings.ui.ResumeEffectResult
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.CoroutineScope

/**
 * Single-argument function whose behaviour is selected by [callbackId].
 */
class ComposeCallback(private val callbackId: Int,
                      private val param1: Any?,
                      private val param2: Any?) : (Any?) -> Any? {
    /**
     * Fixes callbackId to 4 so the pair feeds branch 4; the arguments arrive as state first, then
     * the s.i_2 value, and are stored into param2 and param1 in that order.
     */
    constructor(param2: MutableState<*>, param1: s.i_2) : this(4, param1, param2)

    /**
     * Branches 4, 8 to 10, 12 to 18, 22, 23 and 28 never read input, so any value may be passed to
     * them.
     */
    override fun invoke(input: Any?): Any? {
        return when (callbackId) {
            0 -> {
                val vm = param1 as StepActions
                val captured = param2 as MutableState<String>
                // Caps the title at 60 characters before storing it, so a 75-character paste keeps
                // only its first 60, and setTitle receives that same capped value read back from
                // the state.
                captured.value = (input as String).take(60)
                vm.setTitle(captured.value)
                Unit
            }

            1 -> {
                val vm = param1 as StepActions
                val hapticFeedback = param2 as HapticFeedback
                vm.setVolume(input as Int?)
                // Feedback fires after setVolume on every call, including when the input is null.
                hapticFeedback.triggerReleaseFeedback()
                Unit
            }

            2 -> {
                val targetStepId = param1 as String
                val transform = param2 as (Any?) -> Any?
                val list = input as List<Step>
                // Only steps whose id equals targetStepId are replaced by transform's result, so
                // order and size are kept; if no id matches the output holds the same steps, and
                // if ids repeat each match is transformed.
                list.map { step -> 
                    if (step.id == targetStepId) {
                        transform.invoke(step) as Step
                    } else {
                        step
                    }
                }
            }

            3 -> {
                // Moves the dragged step to the position of the target step
                val draggedStepId = param1 as String
                val targetStepId = param2 as String
                val list = input as List<Step>
                val fromIndex = list.indexOfFirst { item -> item.id == draggedStepId }
                val toIndex = list.indexOfFirst { item -> item.id == targetStepId }
                // indexOfFirst gives -1 for an absent id, so a missing dragged or target id, or a
                // step dropped on itself, returns the input list instance unchanged.
                if (fromIndex < 0 || fromIndex >= list.size || toIndex < 0 || toIndex >= list.size || fromIndex == toIndex) {
                    list
                } else {
                    val workingList = list.toMutableList()
                    // Removing first shifts later items left, then inserting at toIndex puts the
                    // item where the target was. Example: [A,B,C,D], drag A onto C: indices 0 and
                    // 2, removal gives [B,C,D], insertion gives [B,C,A,D]; dragging D onto B gives
                    // [A,D,B,C], so a step moving down lands after the target and one moving up
                    // lands before it.
                    val movedItem = workingList.removeAt(fromIndex)
                    workingList.add(toIndex, movedItem)
                    workingList
                }
            }

            4 -> {
                val vm = param1 as s.i_2
                val database = param2 as MutableState<Any?>
                c0.t1_2(0, database, vm)
            }

            5 -> {
                val haptics = param1 as HapticFeedback
                val onOpen = param2 as Function2<Any?, Any?, Any?>
                val program = input as Program
                // The press feedback plays before onOpen receives the program id and name.
                haptics.triggerPressFeedback()
                onOpen.invoke(program.id, program.name)
                Unit
            }

            6 -> {
                // Builds the export file name from the program name
                val launcher = param1 as c.m_2
                val programState = param2 as MutableState<Any?>
                val program = input as Program
                // The program id is stored in the state before the file name is built and passed
                // on.
                programState.value = program.id
                val safeName = program.name.trim()
                // Each run of characters other than Unicode letters, digits, underscore and hyphen
                // becomes one hyphen, edge hyphens are cut, and a name with nothing left falls
                // back to programme. Example: " Séance #2 " trims to "Séance #2", becomes
                // "Séance-2", giving ding-Séance-2.json; "!!!" gives ding-programme.json.
                val fileName = "ding-" + safeName.replace("[^\\p{L}\\p{N}_-]+".toRegex(), "-")
                    .trim('-')
                    .ifEmpty { "programme" } + ".json"
                launcher.U(fileName)
                Unit
            }

            7 -> {
                val navController = param1 as i4.a0_2
                val updateLocation = param2 as () -> Any?
                val outerScope = input as NavGraphBuilder
                // Home and editor entries share the controller and the update callback, told apart
                // by variant 0 and 1; run and settings entries get only the controller.
                val homeEntry = RouteWithCallbackContent(navController, updateLocation, 0)
                y1.c_2.p(
                    outerScope,
                    "home",
                    null,
                    d1.f_2(-1316098080, true, homeEntry),
                    254
                )
                // Only the editor route passes an argument list, for its programId placeholder;
                // the other three routes pass null.
                val navArgs = listOf(
                    i4.g_2(
                        i4.h_2(i4.f0_2.d)
                    )
                )
                val editorEntry = RouteWithCallbackContent(navController, updateLocation, 1)
                y1.c_2.p(
                    outerScope,
                    "editor/{programId}",
                    navArgs,
                    d1.f_2(-225693673, true, editorEntry),
                    252
                )
                val runEntry = RouteContent(0, navController)
                y1.c_2.p(
                    outerScope,
                    "run",
                    null,
                    d1.f_2(-929556648, true, runEntry),
                    254
                )
                val settingsEntry = RouteContent(1, navController)
                y1.c_2.p(
                    outerScope,
                    "settings",
                    null,
                    d1.f_2(-1633419623, true, settingsEntry),
                    254
                )
                Unit
            }

            8 -> {
                val view = param1 as View
                val appSettingsState = param2 as MutableState<Any?>
                val settings = appSettingsState.value as AppSettings
                // Copies keepScreenOn from the current settings onto the view each time this runs;
                // the state must hold an AppSettings for the cast to pass.
                view.keepScreenOn = settings.keepScreenOn
                c.c_2(4, view)
            }

            9 -> {
                val context = param1 as Context
                val batteryStatusState = param2 as MutableState<Any?>
                // Overwrites the state with a fresh value read from the context on each run, then
                // returns a new ResumeEffectResult.
                batteryStatusState.value = q6.h_2.h(context)
                ResumeEffectResult()
            }

            10 -> {
                val owner = param1 as g6.d_2
                val callback = param2 as b.q_2
                owner.f.removeCallbacks(callback)
                Unit
            }

            11 -> {
                val event = param1 as i4.u_2
                val impl = (param2 as i4.a0_2).b
                val request = input as i4.e0_2
                val state = request.a
                // Both fields of request.a are reset to 0 on every call, before any check on the
                // event.
                state.e = 0
                state.f = 0
                if (event is i4.w_2) {
                    val startLine = i4.u_2.h
                    val matches = i4.i_2.b(event).any { item -> item == impl.g()?.f }
                    // The request fields change only when the event is an i4.w_2 and no item from
                    // i4.i_2.b(event) equals impl.g()?.f; a null g() compares against null.
                    if (!matches) {
                        val insertLine = i4.w_2.j
                        // Follows the chain from impl.h() until the step function yields null and
                        // takes its final element, which must be an i4.u_2; impl.h() must be
                        // non-null here, since last() on an empty sequence throws
                        // NoSuchElementException.
                        val chain = generateSequence(impl.h(), e1.d_2(18))
                        val lastItem = chain.last() as i4.u_2
                        request.d = lastItem.e.a
                        request.f = false
                        request.g = true
                    }
                }
                Unit
            }
            12 -> {
                val internalLayout = param1 as State<*>
                val internalState = param2 as j4.i_2
                c0.t1_2(4, internalLayout, internalState)
            }
            13 -> {
                val navController = param1 as i4.a0_2
                val owner = param2 as LifecycleOwner
                val innerScope = navController.b
                val observer = innerScope.r
                // The observer is rebound only when the owner changes: it is removed from the
                // previous owner's lifecycle before being added to the new one, so this code never
                // leaves it on two owners, and passing the same owner again does nothing.
                if (owner != innerScope.n) {
                    val previous = innerScope.n
                    if (previous != null) {
                        val lifecycle = previous.lifecycle
                        if (lifecycle != null) {
                            lifecycle.removeObserver(observer)
                        }
                    }

                    innerScope.n = owner

                    owner.lifecycle.addObserver(observer)
                }
                j4.v_2()
            }

            14 -> {
                val publisher = param1 as m.c0_2
                val unsubscribeTask = param2 as m.a0_2
                // The task is handed to publisher.a before the flag is set to true.
                publisher.a.b(unsubscribeTask)
                publisher.b.value = true
                c0.t1_2(5, publisher, unsubscribeTask)
            }

            15 -> {
                val scheduler = param1 as CoroutineScope
                val state = param2 as m.j1_2
                f6.y_2.r(scheduler, null, j4.s_2(state, null), 1)
                m.i1_2(0)
            }

            16 -> {
                val session = param1 as m.j1_2
                val subscriber = param2 as m.h1_2
                // The subscriber is added before c0.t1_2 runs with selector 8, so that call
                // already sees it in session.i.
                session.i.add(subscriber)
                c0.t1_2(8, session, subscriber)
            }

            17 -> {
                val session = param1 as m.j1_2
                val subscriber = param2 as m.j1_2
                session.j.add(subscriber)
                c0.t1_2(6, session, subscriber)
            }

            18 -> {
                val session = param1 as m.j1_2
                val messageData = param2 as m.e1_2
                c0.t1_2(7, session, messageData)
            }

            19 -> {
                val primaryAction = param1 as () -> Any?
                val secondaryAction = param2 as (() -> Any?)?
                val menuState = input as f0.g_2
                primaryAction.invoke()
                // The primary action always runs first; a null secondary action counts as true and
                // closes the menu, otherwise the menu closes only when it returns true, and a
                // non-Boolean result fails the cast.
                val hasSecondary = if (secondaryAction != null) secondaryAction.invoke() as Boolean else true
                if (hasSecondary) {
                    menuState.close()
                }
                Unit
            }

            20 -> {
                val item = param1 as o1.h_2
                val tag = param2 as o1.n_2
                val canvas = input as g2.k0_2
                canvas.a()

                val icon = item
                q1.d_2.p(canvas, icon, tag, 0f, null, 60)
                Unit
            }

            21 -> {
                val state = param1 as o1.a0_2
                val text = param2 as o1.n_2
                val canvas = input as g2.k0_2
                canvas.a()
                val icon = state.e
                // Draws like branch 20, except the icon comes from state.e instead of the captured
                // item.
                q1.d_2.p(canvas, icon, text, 0f, null, 60)
                Unit
            }

            22 -> {
                val session = param1 as s.i_2
                val renderer = param2 as s.h_2
                session.b(renderer)
                Unit
            }

            23 -> {
                val recipe = param1 as q.a_2
                val options = param2 as q.g_2
                recipe.a.j(options)
                Unit
            }

            24 -> {
                val node = param1 as t0.l_2
                val props = param2 as q.i0_2
                val constraints = input as q.n_2
                val origin = 1.0f
                val packedOffset = n1.b_2.h(constraints.a, origin)
                val isVertical = props.D == q.u0_2.Vertical
                
                // Picks one 32-bit half of the packed Long, the low half for Vertical and the high
                // half otherwise, and reads those bits as a Float. Example: packed
                // 0x3F800000_40000000 gives 2.0f when vertical and 1.0f otherwise.
                val extracted = if (isVertical) packedOffset and 0xFFFFFFFFL else packedOffset shr 32
                val newSize = Float.fromBits(extracted.toInt())

                val measuredNode = node.a
                t0.j_2.a(measuredNode.n, measuredNode.e(newSize))
                Unit
            }

            25 -> {
                val animationSpec = param1 as q.q1_2
                val itemProperties = param2 as q.s1_2
                val constraints = input as q.n_2
                val rawValue = constraints.a

                val axisMatch = itemProperties.d == q.u0_2.Horizontal
                // Horizontal items pass 1 as the last argument and every other axis passes 2.
                val convertedValue = if (axisMatch) n1.b_2.a(rawValue, 0f, 1) else n1.b_2.a(rawValue, 0f, 2)
                
                animationSpec.a(1, convertedValue)
                Unit
            }

            26 -> {
                val session = param1 as q.g2_2
                val handler = param2 as (Any?) -> Any?
                val rawValue = input as Long
                val currentValue = session.e
                // session.e is cleared before the handler runs, so the handler receives the value
                // held before this call and any reentrant read sees 0f.
                session.e = 0f
                handler.invoke(currentValue)
                Unit
            }

            27 -> {
                val strategy = param1 as u.x0_2
                val handler = param2 as e2.a1_2
                val context = input as e2.z0_2
                val condition = strategy.v
                // Both paths read the same two values from r and s; a true v hands them to
                // e2.z0_2.l, otherwise they go to g with a factor of 0f.
                if (condition) {
                    val leftValue = context.J(strategy.r)
                    val rightValue = context.J(strategy.s)
                    e2.z0_2.l(context, handler, leftValue, rightValue)
                } else {
                    val leftValue = context.J(strategy.r)
                    val rightValue = context.J(strategy.s)
                    var scalingFactor = 0f
                    context.g(handler, leftValue, rightValue, scalingFactor)
                }
                Unit
            }

            28 -> {
                val view = param1 as u.o1_2
                val attachedView = param2 as View
                val listener = view.u_3
                val counter = view.t
                // The listener is installed only while t is 0; every call increments t, so later
                // calls only count. A view already attached gets its insets requested at once,
                // because an attach listener added afterwards is not called for an attach that
                // already happened.
                if (counter == 0) {
                    r3.j_2.b(attachedView, listener)
                    if (attachedView.isAttachedToWindow) {
                        attachedView.requestApplyInsets()
                    }
                    attachedView.addOnAttachStateChangeListener(listener)
                    r3.o_2.a(attachedView, listener)
                }
                view.t++

                c0.t1_2(9, view, attachedView)
            }
            else -> {
                // Every callbackId not listed above, including negatives, lands here: the input
                // goes to state.A and then to the listener when one is given.
                val state = param1 as v0.x_2
                val onLoadListener = param2 as j.m0_2?
                val src = input
                state.A(src)

                if (onLoadListener != null) {
                    onLoadListener.a(src)
                }
                Unit
            }
        }
    }
}
