// Stand-in for the merged helpers under the name PlicoUtils: stdlib listOf, and the app's export-failure report and import target.
package unnamed

import android.content.res.Resources
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.R

object PlicoUtils {
    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = java.util.Collections.singletonList(item)

    @JvmStatic
    fun <T> listOf(items: Array<out T>): List<T> = items.toList()

    fun reportExportFailure(messenger: MessageDialogs, resources: Resources, progress: MutableState2<Float?>) {
        progress.value = null
        messenger.showMessage(resources.getString(R.string.export_failed))
    }

    suspend fun loadDuration(app: PlicoApp, target: ParcelableLongState): Long {
        val current = target.currentValue
        if (current > 0L) {
            return current
        }
        val created = (app.repository.createDocument() as Number).toLong()
        target.currentValue = created
        return created
    }
}
