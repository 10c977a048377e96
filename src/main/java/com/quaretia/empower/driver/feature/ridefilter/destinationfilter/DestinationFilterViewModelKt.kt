package com.quaretia.empower.driver.feature.ridefilter.destinationfilter
