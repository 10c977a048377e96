package com.quaretia.empower.driver.feature.home.drawer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Shared between Home and the drawer: Home reports when the drawer opens, and asks for it to close
 * when the driver goes back to the home screen.
 */
class DrawerCoordinator {

    private val _closeInstruction = MutableLiveData<Unit>()
    private val drawerOpenSubject = PublishSubject.create<Unit>()

    /**
     * Emits when the drawer should close. Like any LiveData it replays the last instruction to a
     * new observer, which then closes an already closed drawer.
     */
    val closeInstruction: LiveData<Unit> = _closeInstruction

    /**
     * Emits each time the drawer has opened; only subscribers present at that moment see it.
     */
    val drawerOpen: Observable<Unit> = drawerOpenSubject

    fun onHomeSelected() {
        // postValue may be called from any thread. If several posts land before the main thread
        // runs, only the last is delivered.
        _closeInstruction.postValue(Unit)
    }

    fun onOpenDrawer() {
        // onNext calls the current subscribers synchronously on the caller's thread.
        drawerOpenSubject.onNext(Unit)
    }
}
