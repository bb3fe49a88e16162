/*
 * Checks that the start screen lists each category from the database, then the four fixed rows,
 * and that each row's Intent targets the right screen with the right extras.
 */
package hindi.chemistryquestions;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends ScreenTest {

    static void assertOpens(Class<?> screen, Intent opened) {
        assertEquals(screen.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void listsEachCategoryAndOpensEveryList() {
        SQLiteDatabase db = database();
        // Clearing the sample categories leaves exactly two, so the list has 2 plus 4 fixed rows.
        db.delete("category", null, null);
        // Rows come back by id, so id 4 is row 0 and id 9 is row 1.
        db.execSQL("INSERT INTO category (id, title) VALUES (?, ?), (?, ?)", new Object[]{4, "अम्ल", 9, "धातु"});

        MainActivity main = start(MainActivity.class, extras());
        assertEquals(6, list(main).getAdapter().getItemCount());
        assertEquals("अम्ल", rowText(main, 0));

        Intent category = tapRow(main, 1);
        assertOpens(CategoryQuestionListActivity.class, category);
        assertEquals(9, category.getIntExtra("categoryId", 0));
        assertEquals("धातु", category.getStringExtra("categoryName"));
        // A default of -1 tells a missing extra from the expected 0.
        assertEquals(0, category.getIntExtra("startPage", -1));

        assertOpens(MockTestListActivity.class, tapRow(main, 2));
        assertOpens(PracticeNotesCategoryActivity.class, tapRow(main, 3));
        Intent sets = tapRow(main, 4);
        assertOpens(PracticeSetListActivity.class, sets);
        assertEquals("Set", sets.getStringExtra("practiceType"));
        Intent single = tapRow(main, 5);
        assertOpens(PracticeSetListActivity.class, single);
        assertEquals("Single", single.getStringExtra("practiceType"));
        // The single-practice row passes its own title as categoryName.
        assertEquals(main.getString(R.string.practice_single_label), single.getStringExtra("categoryName"));
    }
}
