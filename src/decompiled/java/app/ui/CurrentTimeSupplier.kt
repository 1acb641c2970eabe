/*
 * Supplies the current wall-clock time in milliseconds on each call.
 */
package app.ui

import u5.ClickCallback

object CurrentTimeSupplier : ClickCallback<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}
