// Stand-in for androidx.arch.core ArchTaskExecutor: its shared IO thread executor.
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ArchTaskExecutor {
    @JvmField
    val ioThreadExecutor: Executor = Executors.newFixedThreadPool(4) { runnable -> Thread(runnable, "arch_disk_io").apply { isDaemon = true } }
}
