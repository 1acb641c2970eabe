package app.ui

import s0.a3_2
import s0.x2_2

/**
 * Saves [programId] through [viewModel]. On [SaveSuccess] it runs [haptics], then either
 * passes the saved program's id and name to [onProgramChosen] (when [useProgramCallback] is
 * set) or dismisses the entry currently shown by [sheetState] and calls [onDismiss].
 * On [SaveNoop] it shows [sheetKey] through [sheetState].
 */
class LoadProgramAction(
    val viewModel: ProgramEditorViewModel,
    val programId: String,
    val haptics: z4.g_2,
    val useProgramCallback: Boolean,
    val onProgramChosen: Function2<String, String, Unit>,
    val sheetState: a3_2,
    val onDismiss: () -> Unit,
    val sheetKey: String
) {
    suspend operator fun invoke() {
        when (val result = viewModel.saveProgram(programId)) {
            is SaveSuccess -> {
                // haptics.a() runs before either way of finishing.
                haptics.a()
                if (useProgramCallback) {
                    val program = result.program
                    onProgramChosen(program.id, program.name)
                } else {
                    (sheetState.b.value as x2_2?)?.a()
                    onDismiss()
                }
            }

            SaveNoop -> {
                // When nothing was saved, sheetKey is shown in place of closing.
                a3_2.b(sheetState, sheetKey)
            }
        }
    }
}
