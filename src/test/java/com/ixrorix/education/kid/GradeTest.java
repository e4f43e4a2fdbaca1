/*
 * This taps the grade and volume radio buttons on the choose-grade screen, confirms, and then
 * checks what the shared prefs hold. The grade may be saved after the confirm click returns, so
 * the test polls for it before asserting. Statics are reset first so prefs are read through this
 * test's application.
 */
package com.ixrorix.education.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RadioButton;

import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.ChooseGradeActivity;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Grade and volume chosen on ChooseGradeActivity are what the other parts read. */
@RunWith(RobolectricTestRunner.class)
public class GradeTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
    }

    @Test
    public void chosenGradeAndVolumeAreSaved() throws Exception {
        ChooseGradeActivity screen = Robolectric.buildActivity(ChooseGradeActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rbPrimary2)).performClick();
        ((RadioButton) screen.findViewById(R.id.rbPrimary5)).performClick(); // the other row clears the first
        // Picking grade 5 in another row has to clear the grade 2 button.
        assertTrue(!((RadioButton) screen.findViewById(R.id.rbPrimary2)).isChecked());
        ((RadioButton) screen.findViewById(R.id.rbVolumeTwo)).performClick();
        screen.findViewById(R.id.tvOk).performClick();
        assertTrue(screen.isFinishing());
        // Polls for up to 120 × 50 ms, six seconds, for the saved grade to become 5.
        for (int i = 0; i < 120 && PrefUtils.getGrade(context) != 5; i++) Thread.sleep(50);
        assertEquals(5, PrefUtils.getGrade(context));
        // The default "上册" is returned only if no volume was saved, so "下册" shows that the click
        // was stored.
        assertEquals("下册", SharedPreferencesUtils.getString(context, "volume", "上册"));
        // Round trip: grade 5 is turned into its label with `getGradeStr`, and `getGrade` maps
        // that label back to 5.
        assertEquals(5, ChooseGradeActivity.Companion.getGrade(context, ChooseGradeActivity.Companion.getGradeStr(context, 5)));
    }
}
