/*
 * Rate card kinds; RateRepository sends a constant's lowercased name as the path id.
 */
package com.quaretia.empower.driver.feature.rate.data

enum class RateId {
    everyday,
    everydayxl,
    premium,
    premiumxl
}
