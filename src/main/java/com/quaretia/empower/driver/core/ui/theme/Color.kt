/*
 * Defines the fixed light and dark palettes as top-level Color values, one for each Material 3
 * color role, plus a ColorScheme extension and an object for colors outside the scheme.
 * DriverTheme.kt passes each Light value to lightColorScheme and each Dark value to
 * darkColorScheme under the role of the same name, so renaming or removing a value here breaks
 * those builders.
 */
package com.quaretia.empower.driver.core.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

val primaryLight = Color(0xFF004B93)
val onPrimaryLight = Color(0xFFFFFFFF)
val primaryContainerLight = Color(0xFF316FC2)
val onPrimaryContainerLight = Color(0xFFFFFFFF)
/**
 * Secondary and tertiary repeat the primary and primary-container values, so in the light scheme
 * all three accent roles look the same. Change them together or they drift apart.
 */
val secondaryLight = Color(0xFF004B93)
val onSecondaryLight = Color(0xFFFFFFFF)
val secondaryContainerLight = Color(0xFF316FC2)
val onSecondaryContainerLight = Color(0xFFFFFFFF)
val tertiaryLight = Color(0xFF004B93)
val onTertiaryLight = Color(0xFFFFFFFF)
val tertiaryContainerLight = Color(0xFF316FC2)
val onTertiaryContainerLight = Color(0xFFFFFFFF)
val errorLight = Color(0xFFAF1010)
val onErrorLight = Color(0xFFFFFFFF)
val errorContainerLight = Color(0xFFFFDAD6)
val onErrorContainerLight = Color(0xFF410002)
/**
 * Background and surface are both white and share one on-color, so content drawn on either looks
 * the same.
 */
val backgroundLight = Color.White
val onBackgroundLight = Color(0xFF191C21)
val surfaceLight = Color.White
val onSurfaceLight = Color(0xFF191C21)
val surfaceVariantLight = Color(0xFFE2E5E9)
val onSurfaceVariantLight = Color(0xFF424751)
val outlineLight = Color(0xFF727783)
val outlineVariantLight = Color(0xFFC2C6D3)
val scrimLight = Color(0xFF000000)
val inverseSurfaceLight = Color(0xFF2E3036)
val inverseOnSurfaceLight = Color(0xFFF0F0F8)
val inversePrimaryLight = Color(0xFFA9C7FF)
val surfaceDimLight = Color(0xFFD9D9E1)
val surfaceBrightLight = Color(0xFFF9F9FF)
val surfaceContainerLowestLight = Color(0xFFFFFFFF)
val surfaceContainerLowLight = Color(0xFFF2F3FB)
val surfaceContainerLight = Color(0xFFEDEDF5)
val surfaceContainerHighLight = Color(0xFFE7E8EF)
val surfaceContainerHighestLight = Color(0xFFE1E2E9)

val primaryDark = Color(0xFF2388FF)
val onPrimaryDark = Color(0xFFFEFCFF)
val primaryContainerDark = Color(0xFF0256A8)
val onPrimaryContainerDark = Color(0xFFFEFCFF)
/**
 * Unlike light, dark secondary and tertiary differ from primary: they use the same value as
 * inversePrimaryLight, while their containers match primaryContainerDark.
 */
val secondaryDark = Color(0xFFA9C7FF)
val onSecondaryDark = Color(0xFF003062)
val secondaryContainerDark = Color(0xFF0256A8)
val onSecondaryContainerDark = Color(0xFFFEFCFF)
val tertiaryDark = Color(0xFFA9C7FF)
val onTertiaryDark = Color(0xFF003062)
val tertiaryContainerDark = Color(0xFF0256A8)
val onTertiaryContainerDark = Color(0xFFFEFCFF)
val errorDark = Color(0xFFE00101)
val onErrorDark = Color(0xFF690005)
val errorContainerDark = Color(0xFF93000A)
val onErrorContainerDark = Color(0xFFFFDAD6)
/**
 * Background, surface, surfaceContainer and surfaceContainerHigh all share one value, so in dark
 * mode color does not tell those layers apart.
 */
val backgroundDark = Color(0xFF202038)
val onBackgroundDark = Color(0xFFFFFFFF)
val surfaceDark = Color(0xFF202038)
val onSurfaceDark = Color(0xFFFFFFFF)
val surfaceVariantDark = Color(0xFF3E426B)
val onSurfaceVariantDark = Color(0xFFC2C6D3)
val outlineDark = Color(0xFF8C919D)
val outlineVariantDark = Color(0xFF424751)
val scrimDark = Color(0xFF000000)
val inverseSurfaceDark = Color(0xFFE1E2E9)
val inverseOnSurfaceDark = Color(0xFF2E3036)
val inversePrimaryDark = Color(0xFF165EB0)
val surfaceDimDark = Color(0xFF111319)
val surfaceBrightDark = Color(0xFF37393F)
val surfaceContainerLowestDark = Color(0xFF0C0E13)
val surfaceContainerLowDark = Color(0xFF191C21)
val surfaceContainerDark = Color(0xFF202038)
val surfaceContainerHighDark = Color(0xFF202038)
val surfaceContainerHighestDark = Color(0xFF32353A)

/**
 * Red for warnings and badges: the scheme's error color, so it follows light and dark.
 */
val ColorScheme.alertRed: Color
    get() = error

/**
 * Colors outside the Material scheme, the same in light and dark.
 */
object DriverCustomColors {
    /**
     * Fixed to primaryLight, so in dark mode this differs from the scheme's primary, which becomes
     * primaryDark.
     */
    val primary: Color = primaryLight
}
