/*
 * Shows one single-practice question: it loads the whole set named by practiceSetId and
 * totalQuestions, picks entry startQuestion minus 1, and numbers it by startQuestion rather than
 * by its stored id.
 */
package hindi.chemistryquestions;

import android.os.Bundle;

/**
 * Question number startQuestion (from 1) of a set of the single-practice questions.
 */
public class PracticeSingleActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("practiceSetName"));
        int startQuestion = bundle.getInt("startQuestion");
        Question question = db.getPracticeSingleSet(bundle.getInt("practiceSetId"),
                bundle.getInt("totalQuestions")).get(startQuestion - 1);
        textViewPage.setText(startQuestion + ". " + question.getQuestionString());
    }
}
