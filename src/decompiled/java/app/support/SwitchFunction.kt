/*
 * Packs many unrelated one-argument lambdas into one class: the constructor's kind picks a branch,
 * and each call to c casts its argument to the type that branch expects and returns that branch's
 * result. Branches cover scope callbacks, a random request code, cursor moves over text that yield
 * a pair of offsets, an orientation built from a [Float, Boolean] list, a program's id, the
 * process-text activities this app may launch, navigation builder flags and single-character
 * tests. An argument of the wrong type throws ClassCastException at the cast, and any kind above
 * 28 falls through to the digit test.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import c0.v0_2
import c0.y1_2
import fr.tellezo.ding.domain.model.Program
import i4.e0_2
import n0.g0_2
import o2.l_2
import o2.w_2
import q.u0_2
import r2.i0_2

/** One-argument function whose body is chosen by [kind]. */
class SwitchFunction(@JvmField val kind: Int) : u5.c_2 {
    /**
     * The result type differs per branch, so a caller must know which kind it built before using
     * the returned value.
     */
    override fun c(arg: Any?): Any? = when (kind) {
        0 -> {
            val scope = arg as l_2
            scope.e(o2.u_2.e, Unit); Unit
        }

        1 -> {
            val scope = arg as l_2
            w_2.b(scope); Unit
        }

        2 -> {
            val scope = arg as l_2
            w_2.b(scope); Unit
        }

        3 -> {
            val scope = arg as l_2
            w_2.b(scope); Unit
        }

        4 -> {
            val scope = arg as l_2
            w_2.b(scope); Unit
        }

        5 ->
            // Random request code in [65536, Int.MAX_VALUE].
            kotlin.random.Random.nextInt(2147418112) + 65536

        // Kind 6 is a null test and is the only branch that accepts any argument without casting
        // it.
        6 ->
            arg == null

        7 -> {
            arg as i0_2
            Unit
        }

        8 -> {
            arg as w2.u_2
            Unit
        }

        9 -> {
            val state = arg as g0_2
            val text = state.g.e  // text
            val pos = state.f.toInt()    // cursor
            // Last character beginning strictly before the current cursor.
            val newPos = if (pos > 0) {
                // When the lookup returns null or a negative offset, stepping back one code point
                // keeps a surrogate pair whole: text "a😀" with cursor 3 gives newPos 1, not 2.
                v0_2.q()?.b(text, pos - 1)?.takeIf { it >= 0 } ?: text.offsetByCodePoints(pos, -1)
            } else -1
            // A cursor at 0 leaves newPos at -1, so the branch returns null instead of a pair.
            if (newPos != -1) {
                // The first argument is the distance from newPos back to the cursor and the second
                // is zero; cursor 5 and newPos 4 give (1, 0).
                w2.e_2(
                    state.f.toInt() - newPos, 0
                )
            } else null
        }

        10 -> {
            val state = arg as g0_2
            val text = state.g.e  // text
            val start = v0_2.m(
                text, state.f.toInt() // cursor
            )
            // A lookup result of -1 gives null; otherwise only the second argument is set, as the
            // distance forward from the cursor, so cursor 2 and start 5 give (0, 3).
            if (start != -1) {
                w2.e_2(
                    0,
                    start - state.f.toInt()
                )
            } else null
        }

        11 -> {
            val state = arg as g0_2
            // Branches 11 to 14 share one shape: a null boundary gives null, and a boundary before
            // the cursor fills the first argument with cursor minus boundary, while one after
            // fills the second with boundary minus cursor.
            state.e()?.toInt()?.let { start ->
                w2.e_2(
                    state.f.toInt() - start,
                    0
                )
            }
        }

        12 -> {
            val state = arg as g0_2
            state.d()?.toInt()?.let { end ->
                w2.e_2(
                    0,
                    end - state.f.toInt()
                )
            }
        }

        13 -> {
            val state = arg as g0_2
            state.c()?.toInt()?.let { newStart ->
                w2.e_2(
                    state.f.toInt() - newStart,
                    0
                )
            }
        }

        14 -> {
            val state = arg as g0_2
            state.b()?.toInt()?.let { newEnd ->
                w2.e_2(
                    0,
                    newEnd - state.f.toInt()
                )
            }
        }

        15 -> {
            val args = arg as List<*>
            // args[1] chooses the axis, true for vertical and false for horizontal, and args[0]
            // must be a Float; a list shorter than two throws IndexOutOfBoundsException.
            val orientation = if (args[1] as Boolean) u0_2.Vertical else u0_2.Horizontal
            y1_2(
                orientation,
                args[0] as Float
            )
        }

        16 -> {
            val scope = arg as l_2
            w_2.b(scope); Unit
        }

        17 -> {
            val scope = arg as l_2
            w_2.b(scope); Unit
        }

        18 -> {
            arg as x.q_2
            x.b_2(q6.h_2.a(x.q_2.b))
        }

        19 ->
            (arg as Program).id

        20 -> {
            val context = arg as Context
            val packageManager = context.packageManager
            // Flag 0 applies no extra match filters, so every activity that handles
            // ACTION_PROCESS_TEXT for plain text is returned before filtering.
            packageManager.queryIntentActivities(
                Intent()
                    .setAction(Intent.ACTION_PROCESS_TEXT)
                    .setType("text/plain"),
                0
            )
                .filter { resolveInfo ->
                    val activityInfo = resolveInfo.activityInfo
                    val permission = activityInfo.permission
                    // An activity is kept if it belongs to this app, or if it is exported and
                    // needs either no permission or one this app already holds.
                    context.packageName == activityInfo.packageName
                            || activityInfo.exported && (permission == null || context.checkSelfPermission(
                        permission
                    ) == PackageManager.PERMISSION_GRANTED)
                }
        }

        21 -> {
            val builder = arg as e0_2
            if ("home".isBlank()) {
                throw IllegalArgumentException("Cannot pop up to an empty route")
            }
            // All four fields are assigned on each call, overwriting any values the builder held
            // before.
            builder.e = "home"
            builder.d = -1
            builder.f = true
            builder.g = false
            Unit
        }

        22 -> {
            val builder = arg as e0_2
            builder.b = true
            Unit
        }

        23 -> {
            (arg as e0_2).b = true
            Unit
        }

        // Kinds 24 to 28 and the default each test one character, and a non-Char argument throws
        // ClassCastException.
        24 ->
            arg as Char == '-'

        25 ->
            arg as Char == '-'

        26 -> {
            // Only this test accepts both cases of a letter.
            val ch = arg as Char; ch == 'T' || ch == 't'
        }

        27 -> {
            val ch = arg as Char; ch == ':'
        }

        28 -> {
            val ch = arg as Char; ch == ':'
        }

        else -> {
            // Only the ASCII digits 0 to 9 match; digits from other scripts return false.
            val ch = arg as Char; ch in '0'..'9'
        }
    }
}
