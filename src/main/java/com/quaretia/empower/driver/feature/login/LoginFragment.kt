package com.quaretia.empower.driver.feature.login

import com.quaretia.empower.driver.core.base.DriverFragment

// Sign-in is handled entirely by LoginActivity; this fragment has no content.
class LoginFragment : DriverFragment()
