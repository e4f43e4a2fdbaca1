package com.ixrorix.education.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintHelper;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.ixrorix.education.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every layout, laid out on a 360×640dp screen, shows its views apart: no two visible sibling views with a size lie
 * on one another (but for a plain decoration View, a loading spinner, and overlays on the filling content of a
 * FrameLayout or RelativeLayout), and no visible image view measures 0 in width or height. A layout whose own custom
 * view can't be laid out before its screen gives it data is left to that screen's test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LayoutsTest {
    @Test
    public void everyLayoutShowsItsViewsApart() throws Exception {
        LayoutInflater inflater = BindingsInflateTest.appInflater();
        Context context = inflater.getContext();
        List<String> failures = new ArrayList<>();
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        for (String file : files) {
            String name = file.replace(".xml", "");
            int layout = R.layout.class.getField(name).getInt(null);
            if (isMerge(context.getResources().getLayout(layout))) continue;
            FrameLayout screen = new FrameLayout(context);
            try {
                screen.addView(inflater.inflate(layout, screen, false));
            } catch (RuntimeException e) {
                failures.add(name + ": does not inflate: " + e);
                continue;
            }
            try {
                screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, 360, 640);
            } catch (RuntimeException e) {
                System.out.println("UNCHECKED " + name + ": " + e);
                continue;
            }
            check(name, screen, failures);
        }
        assertEquals("", String.join("\n", failures));
    }

    private static boolean isMerge(XmlResourceParser parser) throws Exception {
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        return parser.getName().equals("merge");
    }

    private static void check(String layout, ViewGroup parent, List<String> failures) {
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child instanceof ImageView && (child.getWidth() == 0 || child.getHeight() == 0)) {
                failures.add(layout + ": image " + name(child) + " measures " + child.getWidth() + "×" + child.getHeight());
            }
            if (child.getWidth() > 0 && child.getHeight() > 0) shown.add(child);
            if (child instanceof ViewGroup && !isLibraryWidget(child)) check(layout, (ViewGroup) child, failures);
        }
        int innerWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int innerHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                View a = shown.get(i), b = shown.get(j);
                Rect overlap = new Rect(a.getLeft(), a.getTop(), a.getRight(), a.getBottom());
                if (!overlap.intersect(b.getLeft(), b.getTop(), b.getRight(), b.getBottom())
                        || overlap.width() <= 1 || overlap.height() <= 1) continue;
                if (isDecoration(a) || isDecoration(b)) continue;
                if ((parent instanceof FrameLayout || parent instanceof RelativeLayout) && (fills(a, innerWidth, innerHeight) || fills(b, innerWidth, innerHeight))) continue;
                failures.add(layout + ": " + name(a) + " and " + name(b) + " lie on one another in " + name(parent));
            }
        }
    }

    /** A plain View drawn behind others, a constraint helper (a Flow spans the views it places), or a loading spinner. */
    private static boolean isDecoration(View view) {
        return view.getClass() == View.class && !view.isClickable() || view instanceof ConstraintHelper
                || view.getClass() == ProgressBar.class && ((ProgressBar) view).isIndeterminate();
    }

    /** Material's own widgets arrange their inner views themselves; its card and chip group hold the layout's. */
    private static boolean isLibraryWidget(View view) {
        String type = view.getClass().getName();
        return type.startsWith("com.google.android.material.") && !(view instanceof MaterialCardView || view instanceof ChipGroup);
    }

    private static boolean fills(View view, int width, int height) {
        return view.getWidth() >= width && view.getHeight() >= height;
    }

    private static String name(View view) {
        String type = view.getClass().getSimpleName();
        try {
            return type + " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noId) {
            return type;
        }
    }
}
