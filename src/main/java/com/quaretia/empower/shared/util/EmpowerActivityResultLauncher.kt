/*
 * Lets each launch of an activity-result contract carry its own callback. Both register functions
 * hook the contract to a lambda that forwards results into an EmpowerActivityResultLauncher.
 * launch stores the callback and starts the launcher, and invokeCallback runs the stored callback
 * once, then clears it.
 */
package com.quaretia.empower.shared.util

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment

@MainThread
fun <I, O> Fragment.registerEmpowerActivityResultLauncher(
    contract: ActivityResultContract<I, O>
): EmpowerActivityResultLauncher<I, O> {
    // The result lambda is built before the wrapper exists, so it reads this variable, which is
    // set just before returning; a result arriving earlier would be dropped.
    var localLauncher: EmpowerActivityResultLauncher<I, O>? = null
    val launcher = registerForActivityResult(contract) { result: O ->
        localLauncher?.invokeCallback(result)
    }
    val empowerLauncher = EmpowerActivityResultLauncher<I, O>()
    empowerLauncher.launcher = launcher
    localLauncher = empowerLauncher
    return empowerLauncher
}

@MainThread
fun <I, O> AppCompatActivity.registerEmpowerActivityResultLauncher(
    contract: ActivityResultContract<I, O>
): EmpowerActivityResultLauncher<I, O> {
    var localLauncher: EmpowerActivityResultLauncher<I, O>? = null
    val launcher = registerForActivityResult(contract) { result: O ->
        localLauncher?.invokeCallback(result)
    }
    val empowerLauncher = EmpowerActivityResultLauncher<I, O>()
    empowerLauncher.launcher = launcher
    localLauncher = empowerLauncher
    return empowerLauncher
}

class EmpowerActivityResultLauncher<I, O> {

    var launcher: ActivityResultLauncher<I>? = null
    var callback: ((O) -> Unit)? = null

    fun launch(input: I, options: ActivityOptionsCompat? = null, callback: (O) -> Unit) {
        // Overwrites any earlier callback still waiting, so only the latest launch's callback gets
        // the next result.
        this.callback = callback
        launcher?.launch(input, options)
    }

    fun invokeCallback(result: O) {
        val callback = this.callback
        callback?.invoke(result)
        // Only clear if the callback didn't register a new one while running
        if (callback == this.callback) {
            this.callback = null
        }
    }
}
