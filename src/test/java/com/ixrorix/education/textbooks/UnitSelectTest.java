/*
 * Covers the unit choice in timed playback. TimingActivity starts UnitSelectActivity for a result,
 * and the picker lists the units of the installed English book. Tapping a unit finishes the picker
 * with the unit name and its page range, which TimingActivity then displays and saves with the
 * alarm. The result is carried back to the timing screen by hand with receiveResult, since the two
 * activities are built separately. The second test starts the picker with a unit name to preselect
 * and checks the range of the book's last unit.
 */
package com.ixrorix.education.textbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.TimingActivity;
import com.ixrorix.education.activity.UnitSelectActivity;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.PlayAlarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

/** Timed playback's unit choice: the unit list of DirList.txt hands its page range back to TimingActivity, which saves it. */
@RunWith(RobolectricTestRunner.class)
public class UnitSelectTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File book;

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
        book = BookFixture.install(context, BookFixture.EN);
    }

    @Test
    public void chosenUnitsPagesAreSavedWithTheTiming() throws Exception {
        // A unique alarm name keeps this test's saved row apart from rows in the shared database.
        String name = "unit-" + System.nanoTime();
        TimingActivity timing = Robolectric.buildActivity(TimingActivity.class, new Intent(context, TimingActivity.class)
                .putExtra("path", book.getPath()).putExtra("name", name)).setup().get();
        BookFixture.await(() -> true);
        timing.findViewById(R.id.unit_select_timing).performClick();
        // The picker's intent is captured from startActivityForResult and is then used to build
        // the picker itself.
        ShadowActivity.IntentForResult asked = shadowOf(timing).getNextStartedActivityForResult();
        assertEquals(UnitSelectActivity.class.getName(), asked.intent.getComponent().getClassName());

        UnitSelectActivity units = Robolectric.buildActivity(UnitSelectActivity.class, asked.intent).setup().get();
        RecyclerView list = units.findViewById(R.id.listUnit);
        assertEquals(2, list.getAdapter().getItemCount());
        BookFixture.row(list, 0).performClick();   // "Unit 1 Hello": pages 1 up to the next unit's page 2
        // One tap both sets the result and finishes the picker.
        assertTrue(units.isFinishing());
        // receiveResult matches the waiting request by its intent, then delivers the picker's
        // result code and data to the timing screen.
        shadowOf(timing).receiveResult(asked.intent, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
        assertEquals("Unit 1 Hello", ((TextView) timing.findViewById(R.id.unit_timing)).getText().toString());

        timing.findViewById(R.id.ivRight).performClick();
        PlayAlarm[] saved = new PlayAlarm[1];
        // Polls the database off the main thread until the row exists; checked exceptions from the
        // lookup are wrapped so they fail the test from inside the lambda.
        BookFixture.await(() -> {
            try {
                return (saved[0] = BookFixture.off(() -> DatabaseSingleton.Companion.getInstance(context).daoPlayAlarm().getDataByName(name))) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Unit 1 begins on page 1 and runs up to page 2, where unit 2 begins.
        assertEquals(Arrays.asList("Unit 1 Hello", 1, 2), Arrays.asList(saved[0].getUnit(), saved[0].getStartPage(), saved[0].getEndPage()));
    }

    @Test
    public void lastUnitIsPreselectedAndEndsOnTheBooksLastPage() {
        UnitSelectActivity units = Robolectric.buildActivity(UnitSelectActivity.class, new Intent(context, UnitSelectActivity.class)
                .putExtra("path", book.getPath()).putExtra("position", "Unit 2 Colours")).setup().get();
        RecyclerView list = units.findViewById(R.id.listUnit);
        assertTrue(((CheckBox) BookFixture.row(list, 1).findViewById(R.id.check_unit_select)).isChecked());
        BookFixture.row(list, 1).performClick();
        Intent result = shadowOf(units).getResultIntent();
        // A result code of 1 is what the picker sets on a choice.
        assertEquals(1, shadowOf(units).getResultCode());
        // Unit 2 is the last unit, so its range ends on the book's last page: start and end are
        // both 2. The -1 defaults make a missing extra fail the comparison.
        assertEquals(Arrays.asList("Unit 2 Colours", 2, 2), Arrays.asList(result.getStringExtra("unit_name"),
                result.getIntExtra("start_page", -1), result.getIntExtra("end_page", -1)));
    }
}
