package unnamed

import android.util.Log
import app.velsatec.plico.PlicoApp
import app.velsatec.plico.data.db.PageDao
import app.velsatec.plico.data.db.PageEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The page worker PlicoApp launches at start (kind 17): it queues the pages an earlier run left
 * unrendered, then renders each page id markDirty sends, one at a time, moving it from pending
 * to ready. A failed render is logged and the worker goes on.
 */
class PageRenderWorker(@JvmField val app: PlicoApp, @JvmField val completion: Any?, @JvmField val kind: Byte) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = app.getRepository()
        val pages = repository.dao as PageDao
        val waiting = DatabaseCalls.perform(StoreActions(12.toByte()), pages.db, true, false) as Iterable<PageEntity>
        for (page in waiting) {
            repository.markDirty(page.id)
        }
        for (pageId in repository.events as Channel<Long>) {
            try {
                repository.processPage(pageId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("Plico", "page $pageId not rendered", e)
            }
            (repository.pending as MutableStateFlow<Set<Long>>).update { it - pageId }
            (repository.ready as MutableStateFlow<Set<Long>>).update { it + pageId }
        }
    }
}

/** The context the repository's blocking lookups run in. */
val LibraryStore.context: CoroutineContext
    get() = Dispatchers.IO
