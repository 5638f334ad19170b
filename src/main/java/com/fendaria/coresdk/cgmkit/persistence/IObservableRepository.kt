package com.fendaria.coresdk.cgmkit.persistence

// Missing from the first commit: written from its callers (SyncableKeyValueRepository delegates to it,
// the system service registers its observers on it).
/** A repository that tells registered observers about updated and deleted items. */
interface IObservableRepository<T> {
    fun addRepositoryUpdateObserver(observer: (T) -> Unit)

    fun addRepositoryDeleteObserver(observer: (T) -> Unit)

    fun removeRepositoryUpdateObserver(observer: (T) -> Unit)

    fun removeRepositoryDeleteObserver(observer: (T) -> Unit)

    fun sendObserverUpdate(item: T)

    fun sendObserverDelete(item: T)
}

/** Keeps the observers and calls each with the item. */
class ObservableRepository<T> : IObservableRepository<T> {
    private val updateObservers = java.util.concurrent.CopyOnWriteArrayList<(T) -> Unit>()
    private val deleteObservers = java.util.concurrent.CopyOnWriteArrayList<(T) -> Unit>()

    override fun addRepositoryUpdateObserver(observer: (T) -> Unit) {
        updateObservers.add(observer)
    }

    override fun addRepositoryDeleteObserver(observer: (T) -> Unit) {
        deleteObservers.add(observer)
    }

    override fun removeRepositoryUpdateObserver(observer: (T) -> Unit) {
        updateObservers.remove(observer)
    }

    override fun removeRepositoryDeleteObserver(observer: (T) -> Unit) {
        deleteObservers.remove(observer)
    }

    override fun sendObserverUpdate(item: T) = updateObservers.forEach { it(item) }

    override fun sendObserverDelete(item: T) = deleteObservers.forEach { it(item) }
}
