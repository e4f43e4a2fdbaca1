/*
 * For each layout resource, this builds a binding class name in each of two packages and calls
 * that class's static `inflate` by reflection. Layouts with no binding in a package are skipped.
 * Errors thrown inside `inflate` are collected and reported together, and the final count checks
 * that the loop found bindings at all. `appInflater` is also used by the layout test in this
 * package.
 */
package com.ixrorix.education.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.ixrorix.education.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Every view binding of the app and of the mind-map editor inflates its layout: each view it binds is there, of its type. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    private static final String[] PACKAGES = {"com.ixrorix.education.databinding", "com.draneto.mindereditor.databinding"};

    /** An inflater of an activity in the app's theme. */
    static LayoutInflater appInflater() {
        // `setup()` takes the activity through its start-up, so its fragment manager and context
        // are ready to inflate with.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A layout that hosts one of the app's fragments gets an empty one: the fragment needs its own screen's state.
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader loader, String className) {
                // Fragments from androidx are still built normally. Any other class name gets a
                // bare `Fragment`.
                return className.startsWith("androidx.") ? super.instantiate(loader, className) : new Fragment();
            }
        });
        // The app's theme is set before the inflater is taken, so themed attributes in the layouts
        // resolve.
        activity.setTheme(R.style.AppTheme);
        return LayoutInflater.from(activity);
    }

    @Test
    public void everyBindingInflates() throws Exception {
        LayoutInflater inflater = appInflater();
        ViewGroup parent = new FrameLayout(inflater.getContext());
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // The public fields of `R.layout` carry the layout file names, such as "activity_main".
        for (Field layout : R.layout.class.getFields()) {
            for (String pkg : PACKAGES) {
                Class<?> binding;
                try {
                    binding = Class.forName(pkg + "." + camel(layout.getName()) + "Binding");
                } catch (ClassNotFoundException e) {
                    continue;
                }
                try {
                    Method inflate;
                    try {
                        // Most bindings have a three-argument `inflate`. With false, the view is
                        // not attached to `parent`.
                        inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                        inflate.invoke(null, inflater, parent, false);
                    } catch (NoSuchMethodException merge) {
                        // A layout whose root is `merge` has a binding with only the two-argument
                        // `inflate`, and that call attaches its views to `parent`. Emptying
                        // `parent` afterwards means each inflation starts from an empty parent.
                        inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                        inflate.invoke(null, inflater, parent);
                        parent.removeAllViews();
                    }
                    inflated++;
                } catch (InvocationTargetException e) {
                    failures.add(binding.getSimpleName() + ": " + e.getCause());
                }
            }
        }
        // Comparing against an empty list prints every failing binding in the assertion message.
        assertEquals(new ArrayList<String>(), failures);
        assertTrue(inflated > 300);
    }

    /**
     * Turns a layout name into a binding name: "item_word_card" becomes "ItemWordCard". Empty
     * parts from doubled underscores are dropped, and the rest of each part keeps its case, so
     * "item_2x" becomes "Item2x".
     */
    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return out.toString();
    }
}
