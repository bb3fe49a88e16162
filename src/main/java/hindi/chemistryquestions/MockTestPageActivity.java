package hindi.chemistryquestions;

import android.os.Bundle;

/**
 * The questions of one mock test set.
 */
public class MockTestPageActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showQuestionSet("mockTestName", "mockTestId");
    }
}
