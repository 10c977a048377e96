/*
 * Empty Binder that DriverService's onBind returns to each binding client.
 */
package com.quaretia.empower.driver.core.location

import android.os.Binder

class LocationBinder : Binder()
