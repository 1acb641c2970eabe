/*
 * Stores six untyped slots and a kind that decides how c handles its one argument. Kind 0 turns a
 * picked Uri and a pending name into an export launched through f6.y_2.r. Kind 1 places measured
 * children. Kind 2 reports a false result before it runs z4.c_2.o. Slots are cast only inside the
 * branch that uses them, so storing the wrong types for a kind throws when c runs.
 */
package app.home

import android.net.Uri
import androidx.lifecycle.f0_2
import e2.a1_2
import e2.o0
import e2.r0_2
import e2.z0_2
import s0.a3_2
import v0.y0_2
import java.io.Serializable

class DeferredActionLambda(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, serializable: Serializable?, extra: Any?, val kind: Int) : u5.c_2 {
	val primary = primary
	val secondary = secondary
	val tertiary = tertiary
	val quaternary = quaternary
	val serializable = serializable
	val extra = extra
	/**
	 * The arguments are stored out of order: programExportFailed goes to secondary, programName to
	 * serializable and format to extra, matching the casts in the else branch.
	 */
	constructor(onDenied: u5.c_2, programName: String, stack: w4.c_2, navigator: u5.a_2, programExportFailed: y0_2<Boolean>, format: y0_2<Boolean>) : this(onDenied, programExportFailed, stack, navigator, programName, format, 2)
	override fun c(o: Any?): Any? {
		when (kind) {
			0 -> {
				val scope = primary as f6.v_2
				val pendingExportName = secondary as y0_2<String?>
				val viewModel = tertiary as ProgramsViewModel
				val hostState = quaternary as a3_2
				val doneMessage = serializable as String
				val errorMessage = extra as String
				val uri = o as Uri?
				val name = pendingExportName.value
				// The name is cleared before the null check, so a null Uri still drops the pending
				// name.
				pendingExportName.value = null
				if (uri != null && name != null) {
					f6.y_2.r(scope, null, f0_2(viewModel, uri, name, hostState, doneMessage, errorMessage, null), 3)
				}
			}
			1 -> {
				val placeables = primary as Array<a1_2?>
				val measurables = secondary as List<*>
				val measureScope: e2.q_2 = tertiary as r0_2
				val width = quaternary as kotlin.jvm.internal.t_2
				val height = serializable as kotlin.jvm.internal.t_2
				val alignment = extra as u.o_2
				val placementScope = o as z0_2
				var index = 0
				// Each placeable is paired by index with measurables, so measurables must be at
				// least as long as placeables. A null placeable fails the cast.
				for (placeable in placeables) {
					u.m_2.b(
						placementScope,
						placeable as a1_2,
						measurables[index] as o0,
						measureScope.layoutDirection,
						width.d,
						height.d,
						alignment.a
					)
					index++
				}
			}
			else -> {
				val onDenied = primary as u5.c_2
				val programName = serializable as String
				val stack = tertiary as w4.c_2
				val navigator = quaternary as u5.a_2
				val programExportFailed = secondary as y0_2<Boolean>
				val format = extra as y0_2<Boolean>
				// onDenied receives programName only for false, while z4.c_2.o runs in both cases.
				if (!(o as Boolean)) {
					onDenied.c(programName)
				}
				z4.c_2.o(stack, navigator, programExportFailed, format)
			}
		}
		return Unit
	}
}
