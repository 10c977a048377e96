package com.quaretia.empower.driver.core.repository

import com.quaretia.empower.shared.model.Countdown

/** The ride-change countdown before any change alert runs (a Countdown needs a period above 0). */
val PlaceholderCountdown = Countdown(period = 1, remaining = 0)
