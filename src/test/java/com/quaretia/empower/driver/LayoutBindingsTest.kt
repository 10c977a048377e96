/*
 * Finds the generated binding classes of the app and shared packages on the test class path and
 * calls each one's inflate by reflection on one themed inflater. A factory on that inflater swaps
 * each FragmentContainerView that names a fragment for an empty one. Every failure is gathered
 * first, and one assertion then reports them all.
 */
package com.quaretia.empower.driver

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentContainerView
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Inflates every layout through its ViewBinding's static inflate(LayoutInflater), so a view that is
 * missing from a layout, or has the wrong class, fails the test.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingsTest {

    @After
    fun tearDown() {
        // There is no StandIn rule here, so the Koin that the Application started is stopped by
        // hand before the next test starts it again.
        stopKoin()
    }

    @Test
    fun everyBindingInflates() {
        // The app theme lets theme attributes in the layouts resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // Outside a FragmentActivity a FragmentContainerView with android:name cannot add its
        // fragment; an empty one with the same id stands in for it.
        val inflater = LayoutInflater.from(context).cloneInContext(context)
        // A clone is used because an inflater accepts a factory only once.
        inflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
                if (name == FragmentContainerView::class.java.name && attrs.getAttributeValue(ANDROID, "name") != null) {
                    FragmentContainerView(context).apply { id = attrs.getAttributeResourceValue(ANDROID, "id", View.NO_ID) }
                } else {
                    // Null leaves the view to the inflater's own creation.
                    null
                }

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                onCreateView(null, name, context, attrs)
        }

        val bindings = bindingClasses("com.quaretia.empower.driver.databinding") +
            bindingClasses("com.quaretia.empower.shared.databinding")
        // Guards against a run that passes because it found no classes, as when the package is not
        // a directory on disk.
        assertTrue("no binding classes found", bindings.size > 100)
        // Reflection wraps the exception that inflate throws, so its cause names the real error.
        val failures = bindings.mapNotNull { binding ->
            runCatching { binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) }
                .exceptionOrNull()
                ?.let { "${binding.name}: ${it.cause ?: it}" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    private fun bindingClasses(packageName: String): List<Class<*>> {
        val url = javaClass.classLoader!!.getResource(packageName.replace('.', '/')) ?: return emptyList()
        // Only names ending in Binding.class and without '$' count, which leaves out nested
        // classes. Sorting keeps the order of the report stable.
        return File(url.toURI()).listFiles().orEmpty()
            .map { it.name }
            .filter { it.endsWith("Binding.class") && '$' !in it }
            .sorted()
            .map { Class.forName("$packageName.${it.removeSuffix(".class")}") }
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
