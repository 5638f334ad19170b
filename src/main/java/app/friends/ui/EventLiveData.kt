package app.friends.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** LiveData for one-off events: each value set is delivered to an observer once, not again on resubscription. */
class EventLiveData<T> : MutableLiveData<T>() {
    private var pending = false

    override fun setValue(value: T?) {
        pending = true
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
