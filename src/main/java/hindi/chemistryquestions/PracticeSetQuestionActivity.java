/*
 * Shows a practice set by passing its name and id extras to the shared set display of
 * TextPageActivity.
 */
package hindi.chemistryquestions;

import android.os.Bundle;

/**
 * The questions of one practice set.
 */
public class PracticeSetQuestionActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showQuestionSet("practiceSetName", "practiceSetId");
    }
}
