/*
 * Shared base view model for driver screens, adding nothing yet.
 */
package com.quaretia.empower.driver.core.base

import com.quaretia.empower.shared.base.BaseViewModel

open class DriverViewModel: BaseViewModel()
