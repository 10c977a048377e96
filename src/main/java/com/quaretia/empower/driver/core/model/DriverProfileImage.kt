package com.quaretia.empower.driver.core.model

/** The backend's answer to a profile image upload; the app reads none of its fields. */
class DriverProfileImage
