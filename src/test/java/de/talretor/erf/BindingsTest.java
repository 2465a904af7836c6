/*
 * Inflates every top-level binding class listed in the compiled databinding output directory by
 * calling its static inflate(LayoutInflater) method through reflection, and fails on the first
 * class whose layout throws or yields no root view. The inflater is themed with R.style.AppTheme
 * so that layouts using the app's theme attributes can resolve them, and the class list is read
 * from disk, so the test must run after compilation from the module directory.
 */
package de.talretor.erf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * Every class in databinding inflates its own layout: a missing or mistyped view fails bind.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        String[] classFiles = new File("target/classes/de/talretor/erf/databinding").list();
        assertNotNull(classFiles);
        int bound = 0;
        for (String classFile : classFiles) {
            // Compiled nested classes carry a $ in their file name; skipping them means only
            // top-level classes are looked up for inflate.
            if (classFile.contains("$")) {
                continue;
            }
            Class<?> binding = Class.forName("de.talretor.erf.databinding." + classFile.replace(".class", ""));
            try {
                ViewBinding result = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getSimpleName(), result.getRoot());
            } catch (InvocationTargetException e) {
                // Reflection wraps anything thrown inside inflate; passing on the cause puts the
                // binding's own failure, such as a view of the wrong type, into the message along
                // with the class name.
                throw new AssertionError(binding.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
            bound++;
        }
        // The lower bound keeps the test from passing when the directory lists fewer binding
        // classes than expected.
        assertTrue("bindings found: " + bound, bound >= 32);
    }
}
