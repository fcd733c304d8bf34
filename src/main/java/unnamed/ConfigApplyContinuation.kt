package unnamed

import app.velsatec.plico.PlicoApp

/**
 * Delegates directly; timestamp, mode and flags pass through unchanged.
 */
internal suspend fun applyConfig(app: PlicoApp, timestamp: Long, mode: Int, flags: Int) {
    app.repository.movePage(timestamp, mode, flags)
}
