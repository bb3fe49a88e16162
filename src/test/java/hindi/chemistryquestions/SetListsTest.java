/*
 * Checks the mock test and practice set lists against 45 questions: how many sets each lists, in
 * what order, and which questions an opened set shows.
 */
package hindi.chemistryquestions;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetListsTest extends ScreenTest {

    @Test
    public void mockTestsListWholeSetsAndOpenOne() {
        writeQuestions(45);
        MockTestListActivity mockTests = start(MockTestListActivity.class, extras());
        // 45 questions give 2 rows of 20, the 5 left over getting none, newest set title first.
        assertEquals(2, list(mockTests).getAdapter().getItemCount());
        assertEquals("मॉक टेस्ट - 2", rowText(mockTests, 0));
        assertEquals("मॉक टेस्ट - 1", rowText(mockTests, 1));

        Intent opened = tapRow(mockTests, 1);
        // The row titled 1 carries id 2; getQuestionSet(2, 20) skips 20 rows and returns ids 25
        // down to 6, numbered 1 to 20.
        assertEquals(2, opened.getIntExtra("mockTestId", 0));
        MockTestPageActivity page = start(opened, MockTestPageActivity.class);
        assertEquals("मॉक टेस्ट - 1", page.getTitle());
        String questions = pageText(page);
        assertTrue(questions.startsWith("1. प्रश्न 25\n"));
        assertTrue(questions.contains("20. प्रश्न 6\n"));
        // Question 5 would be the 21st, so its absence ends the set at 20.
        assertFalse(questions.contains("प्रश्न 5\n"));
    }

    @Test
    public void singlePracticeCountsItsOwnQuestions() {
        writeQuestions(45);
        SQLiteDatabase db = database();
        db.delete("practice_single", null, null);
        // 25 practice_single rows, apart from the 45 questions, decide this list's 2 rows.
        for (int i = 1; i <= 25; i++) {
            db.execSQL("INSERT INTO practice_single (id, question) VALUES (?, ?)", new Object[]{i, "एकल " + i});
        }
        PracticeSetListActivity sets = start(PracticeSetListActivity.class,
                extras("categoryName", "एकल अभ्यास", "practiceType", "Single"));
        assertEquals("एकल अभ्यास", sets.getTitle());
        assertEquals(2, list(sets).getAdapter().getItemCount());
        assertEquals("प्रैक्टिस सेट - 2", rowText(sets, 0));

        Intent opened = tapRow(sets, 0);
        assertEquals(PracticeSingleActivity.class.getName(), opened.getComponent().getClassName());
        PracticeSingleActivity question = start(opened, PracticeSingleActivity.class);
        assertEquals("प्रैक्टिस सेट - 2", question.getTitle());
        // The number is startQuestion; the text is the newest practice_single row, id 25, which
        // comes first at OFFSET 0.
        assertEquals("1. एकल 25", pageText(question));
    }

    @Test
    public void otherPracticeSetsCountAllQuestions() {
        writeQuestions(45);
        PracticeSetListActivity sets = start(PracticeSetListActivity.class,
                extras("categoryName", "प्रैक्टिस सेट", "practiceType", "Set"));
        // The opened set below holds 10 questions, so 45 make 4 whole sets.
        assertEquals(4, list(sets).getAdapter().getItemCount());

        Intent opened = tapRow(sets, 1);
        assertEquals(PracticeSetQuestionActivity.class.getName(), opened.getComponent().getClassName());
        PracticeSetQuestionActivity page = start(opened, PracticeSetQuestionActivity.class);
        assertEquals("प्रैक्टिस सेट - 3", page.getTitle());
        String questions = pageText(page);
        // Row 1 is titled set 3 but starts at 35, 10 rows in, and ends at 26.
        assertTrue(questions.startsWith("1. प्रश्न 35\n"));
        assertTrue(questions.contains("10. प्रश्न 26\n"));
        assertFalse(questions.contains("प्रश्न 25\n"));
    }
}
