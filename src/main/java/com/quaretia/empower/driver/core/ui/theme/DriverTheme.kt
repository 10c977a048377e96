/*
 * Builds one light and one dark Material 3 ColorScheme from the Color.kt values, and a composable
 * that installs one of them through MaterialTheme based on the system dark setting. The object of
 * the same name reads values back. Its typography, colorScheme and shapes getters read whatever
 * MaterialTheme is in effect where they are called, so they reflect these schemes only inside
 * DriverTheme content. Its dimens, dimensions and customColors getters return fixed objects no
 * matter where they are read.
 */
package com.quaretia.empower.driver.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Built once when the file loads and shared by every DriverTheme call. Roles not named here keep
 * lightColorScheme's defaults.
 */
private val lightScheme = lightColorScheme(
    primary = primaryLight,
    onPrimary = onPrimaryLight,
    primaryContainer = primaryContainerLight,
    onPrimaryContainer = onPrimaryContainerLight,
    secondary = secondaryLight,
    onSecondary = onSecondaryLight,
    secondaryContainer = secondaryContainerLight,
    onSecondaryContainer = onSecondaryContainerLight,
    tertiary = tertiaryLight,
    onTertiary = onTertiaryLight,
    tertiaryContainer = tertiaryContainerLight,
    onTertiaryContainer = onTertiaryContainerLight,
    error = errorLight,
    onError = onErrorLight,
    errorContainer = errorContainerLight,
    onErrorContainer = onErrorContainerLight,
    background = backgroundLight,
    onBackground = onBackgroundLight,
    surface = surfaceLight,
    onSurface = onSurfaceLight,
    surfaceVariant = surfaceVariantLight,
    onSurfaceVariant = onSurfaceVariantLight,
    outline = outlineLight,
    outlineVariant = outlineVariantLight,
    scrim = scrimLight,
    inverseSurface = inverseSurfaceLight,
    inverseOnSurface = inverseOnSurfaceLight,
    inversePrimary = inversePrimaryLight,
    surfaceDim = surfaceDimLight,
    surfaceBright = surfaceBrightLight,
    surfaceContainerLowest = surfaceContainerLowestLight,
    surfaceContainerLow = surfaceContainerLowLight,
    surfaceContainer = surfaceContainerLight,
    surfaceContainerHigh = surfaceContainerHighLight,
    surfaceContainerHighest = surfaceContainerHighestLight,
)

/**
 * Mirrors lightScheme role for role with the Dark values. It is also created once, so switching
 * modes swaps between two fixed schemes.
 */
private val darkScheme = darkColorScheme(
    primary = primaryDark,
    onPrimary = onPrimaryDark,
    primaryContainer = primaryContainerDark,
    onPrimaryContainer = onPrimaryContainerDark,
    secondary = secondaryDark,
    onSecondary = onSecondaryDark,
    secondaryContainer = secondaryContainerDark,
    onSecondaryContainer = onSecondaryContainerDark,
    tertiary = tertiaryDark,
    onTertiary = onTertiaryDark,
    tertiaryContainer = tertiaryContainerDark,
    onTertiaryContainer = onTertiaryContainerDark,
    error = errorDark,
    onError = onErrorDark,
    errorContainer = errorContainerDark,
    onErrorContainer = onErrorContainerDark,
    background = backgroundDark,
    onBackground = onBackgroundDark,
    surface = surfaceDark,
    onSurface = onSurfaceDark,
    surfaceVariant = surfaceVariantDark,
    onSurfaceVariant = onSurfaceVariantDark,
    outline = outlineDark,
    outlineVariant = outlineVariantDark,
    scrim = scrimDark,
    inverseSurface = inverseSurfaceDark,
    inverseOnSurface = inverseOnSurfaceDark,
    inversePrimary = inversePrimaryDark,
    surfaceDim = surfaceDimDark,
    surfaceBright = surfaceBrightDark,
    surfaceContainerLowest = surfaceContainerLowestDark,
    surfaceContainerLow = surfaceContainerLowDark,
    surfaceContainer = surfaceContainerDark,
    surfaceContainerHigh = surfaceContainerHighDark,
    surfaceContainerHighest = surfaceContainerHighestDark,
)

/**
 * The app's Material 3 theme: the light or dark scheme of Color.kt, following the system setting.
 * Read its values through the DriverTheme object below.
 */
@Composable
fun DriverTheme(content: @Composable () -> Unit) {
    // Only the color scheme is set, so typography and shapes stay as the enclosing theme has them,
    // or Material's defaults if there is none. isSystemInDarkTheme is read during composition, so
    // a change of system setting recomposes with the other scheme.
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkScheme else lightScheme,
        content = content
    )
}

/**
 * Shares its name with the composable: DriverTheme { ... } calls the function, while
 * DriverTheme.colorScheme and the like reach this object.
 */
object DriverTheme {
    val typography: Typography
        @Composable
        get() = MaterialTheme.typography

    /**
     * Returns the scheme installed by the nearest DriverTheme, for example darkScheme with primary
     * set to primaryDark when the system is dark.
     */
    val colorScheme: ColorScheme
        @Composable
        get() = MaterialTheme.colorScheme

    val shapes: Shapes
        @Composable
        get() = MaterialTheme.shapes

    /**
     * The getter reads nothing from composition, so it returns the same DriverDimens as using that
     * object directly.
     */
    val dimens: DriverDimens
        @Composable
        get() = DriverDimens

    /**
     * Grid units; fixed like dimens.
     */
    val dimensions: DriverDimensions
        @Composable
        get() = DriverDimensions

    /**
     * Brand colors that do not change with the theme.
     */
    val customColors: DriverCustomColors
        @Composable
        get() = DriverCustomColors
}
