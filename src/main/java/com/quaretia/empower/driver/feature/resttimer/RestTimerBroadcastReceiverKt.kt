package com.quaretia.empower.driver.feature.resttimer
