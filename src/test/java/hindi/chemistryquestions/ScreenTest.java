/*
 * Gives every screen test the same tools: a writable handle on the app's questions.db, a way to
 * replace the questions, an extras builder, activity start-up through Robolectric, and readers for
 * list rows and page text. Lists are measured and laid out by hand so their rows exist to be read
 * or tapped.
 */
package hindi.chemistryquestions;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's screens as the app does and reads what they show; each test writes its own rows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static SQLiteDatabase database() {
        // A new helper on the test application opens the same file the screens use, running
        // questions.sql first if needed.
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Replaces all questions with count questions of category 7, numbered and named by their id. */
    static void writeQuestions(int count) {
        SQLiteDatabase db = database();
        db.delete("questions", null, null);
        for (int i = 1; i <= count; i++) {
            // id and question_number are both i, so newest-first and highest-number-first orders
            // match.
            db.execSQL("INSERT INTO questions (id, category_id, question_number, question) VALUES (?, 7, ?, ?)",
                    new Object[]{i, i, "प्रश्न " + i});
        }
    }

    static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras), screen);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        // setup drives the activity through create, start and resume, so onCreate has run and the
        // views are filled.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Bundle extras(Object... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Pairs alternate key then value; Integer values become ints and any other value is
            // cast to String, so an odd count or another type throws.
            if (keysAndValues[i + 1] instanceof Integer) {
                bundle.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            } else {
                bundle.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
            }
        }
        return bundle;
    }

    static RecyclerView list(Activity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        // Without a measure and layout the list binds no rows; the 20000 pixel height fits every
        // row a test reads.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        return recyclerView;
    }

    static String rowText(Activity activity, int position) {
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.textViewCategory)).getText().toString();
    }

    /** Taps the row and returns what it started, or null. */
    static Intent tapRow(Activity activity, int position) {
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String pageText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textViewPage)).getText().toString();
    }
}
