package com.quaretia.empower.driver.core.model

/** The backend's answer to a profile image upload: where the stored image is. */
class DriverProfileImage(val uri: String?)
