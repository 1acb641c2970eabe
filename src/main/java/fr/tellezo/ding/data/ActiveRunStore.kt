package fr.tellezo.ding.data

import fr.tellezo.ding.domain.engine.RunState

/** Saves the run in progress with the boot count of the device, so it is not resumed after a reboot. */
interface ActiveRunStore {
    suspend fun restore(currentBootCount: Int): RunState?
    suspend fun save(state: RunState?, currentBootCount: Int)
}
