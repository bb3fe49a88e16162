/*
 * Checks the paged list of one category's questions: 20 rows a page, highest number first, a
 * footer with the row range, next and previous arrows that replace the screen, and a tapped row
 * that opens the question. Every test fills category 7 with its own questions first.
 */
package hindi.chemistryquestions;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryQuestionListActivityTest extends ScreenTest {

    /**
     * Starts the screen that the previous page queued, as the app would.
     */
    static CategoryQuestionListActivity startPage(Intent intent) {
        return start(intent, CategoryQuestionListActivity.class);
    }

    static String footer(CategoryQuestionListActivity page) {
        return ((TextView) page.findViewById(R.id.textViewCurrentQuestion)).getText().toString();
    }

    @Test
    public void pagesThroughTheCategory() {
        writeQuestions(45);
        CategoryQuestionListActivity page0 = start(CategoryQuestionListActivity.class,
                extras("categoryId", 7, "categoryName", "परमाणु", "startPage", 0));
        assertEquals("परमाणु", page0.getTitle());
        assertEquals(20, list(page0).getAdapter().getItemCount());
        // Row 19 holds question 45 minus 19, that is 26.
        assertEquals("45. प्रश्न 45", rowText(page0, 0));
        assertEquals("26. प्रश्न 26", rowText(page0, 19));
        assertEquals("1-20", footer(page0));
        assertEquals(View.INVISIBLE, page0.findViewById(R.id.imageViewPrevious).getVisibility());

        page0.findViewById(R.id.imageViewNext).performClick();
        // Paging finishes the current screen instead of stacking a new one on it.
        assertTrue(page0.isFinishing());
        CategoryQuestionListActivity page1 = startPage(shadowOf(page0).getNextStartedActivity());
        assertEquals("21-40", footer(page1));
        assertEquals("25. प्रश्न 25", rowText(page1, 0));

        page1.findViewById(R.id.imageViewNext).performClick();
        CategoryQuestionListActivity page2 = startPage(shadowOf(page1).getNextStartedActivity());
        // 45 minus the 40 rows of pages 0 and 1 leaves 5, ending with question 1.
        assertEquals(5, list(page2).getAdapter().getItemCount());
        assertEquals("41-45", footer(page2));
        assertEquals("1. प्रश्न 1", rowText(page2, 4));
        assertEquals(View.INVISIBLE, page2.findViewById(R.id.imageViewNext).getVisibility());

        page2.findViewById(R.id.imageViewPrevious).performClick();
        assertTrue(page2.isFinishing());
        assertEquals("21-40", footer(startPage(shadowOf(page2).getNextStartedActivity())));
    }

    @Test
    public void oneQuestionPageHidesTheFooter() {
        writeQuestions(5);
        CategoryQuestionListActivity page = start(CategoryQuestionListActivity.class,
                extras("categoryId", 7, "categoryName", "परमाणु", "startPage", 0));
        // With 5 questions there is one page, so the footer is hidden though its text is still
        // set.
        assertEquals(View.GONE, page.findViewById(R.id.layoutFooter).getVisibility());
        assertEquals("1-5", footer(page));
    }

    @Test
    public void tappedQuestionOpensAndShowsIt() {
        writeQuestions(45);
        CategoryQuestionListActivity page1 = start(CategoryQuestionListActivity.class,
                extras("categoryId", 7, "categoryName", "परमाणु", "startPage", 1));
        // Row 3 of page 1 is offset 20 plus 3, question 45 minus 23, which is 22;
        // CategoryWiseQuestionActivity rereads that page and takes the entry at questionView.
        Intent opened = tapRow(page1, 3);
        assertEquals(CategoryWiseQuestionActivity.class.getName(), opened.getComponent().getClassName());

        CategoryWiseQuestionActivity question = start(opened, CategoryWiseQuestionActivity.class);
        assertEquals("परमाणु", question.getTitle());
        assertEquals("22. प्रश्न 22", pageText(question));
        // Back closes the question screen as it would on a device.
        question.onBackPressed();
        assertTrue(question.isFinishing());
    }
}
