/*
 * Walks the notes path with its own rows, from category list to subcategory list to notes page,
 * and checks that closing the notes page closes its database.
 */
package hindi.chemistryquestions;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeNotesTest extends ScreenTest {

    @Test
    public void categoriesLeadToTheirNotes() {
        SQLiteDatabase db = database();
        db.delete("notes_category", null, null);
        db.delete("notes_sub_category", null, null);
        db.execSQL("INSERT INTO notes_category (id, title) VALUES (?, ?), (?, ?)", new Object[]{1, "अम्ल", 2, "धातु"});
        // Category 1 gets two subcategories and category 2 one, so both branches of the
        // subcategory screen are reached.
        db.execSQL("INSERT INTO notes_sub_category (id, category_id, title, notes) VALUES (?, ?, ?, ?), (?, ?, ?, ?), (?, ?, ?, ?)",
                new Object[]{1, 1, "अम्ल 1", "नोट 1", 2, 1, "अम्ल 2", "नोट 2", 3, 2, "धातु 1", "नोट 3"});

        PracticeNotesCategoryActivity categories = start(PracticeNotesCategoryActivity.class, extras());
        assertEquals("धातु", rowText(categories, 1));

        PracticeNotesSubCategoryActivity acids = start(tapRow(categories, 0), PracticeNotesSubCategoryActivity.class);
        assertEquals("अम्ल", acids.getTitle());
        assertEquals(2, list(acids).getAdapter().getItemCount());
        // Row 1 of category 1's subcategories, ordered by id, is id 2, whose title and notes the
        // page shows.
        PracticeNotesActivity notes = start(tapRow(acids, 1), PracticeNotesActivity.class);
        assertEquals("अम्ल 2", notes.getTitle());
        assertEquals("नोट 2", pageText(notes));

        PracticeNotesSubCategoryActivity metals = start(tapRow(categories, 1), PracticeNotesSubCategoryActivity.class);
        // A category with a single subcategory finishes its list at once and forwards straight to
        // the notes.
        assertTrue(metals.isFinishing());
        Intent opened = shadowOf(metals).getNextStartedActivity();
        // get returns an Object, so the extra must be an Integer to equal the boxed 0.
        assertEquals(0, opened.getExtras().get("categoryStart"));
        notes = start(opened, PracticeNotesActivity.class);
        assertEquals("धातु 1", notes.getTitle());
        assertEquals("नोट 3", pageText(notes));

        // The connection is read before destroy so the check sees the one that TextPageActivity
        // closes.
        SQLiteDatabase open = notes.db.getReadableDatabase();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(notes);
        assertFalse(open.isOpen());
    }
}
