package fr.tellezo.ding.domain.engine

import kotlinx.serialization.Serializable

/** Lifecycle of a running program. */
@Serializable
enum class RunStatus { RUNNING, PAUSED, WAITING_ACK, FINISHED }
