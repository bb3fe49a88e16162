package hindi.chemistryquestions;

import android.os.Bundle;

/**
 * One question of a category: row questionView of page startPage, as CategoryQuestionListActivity
 * listed it.
 */
public class CategoryWiseQuestionActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("categoryName"));
        Question question = db.getAllCategoryWiseQuestions(bundle.getInt("categoryId"),
                bundle.getInt("startPage"), bundle.getInt("totalQuestions")).get(bundle.getInt("questionView"));
        textViewPage.setText(question.getQuestionNumber() + ". " + question.getQuestionString());
    }
}
