package hindi.chemistryquestions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import java.util.List;

/**
 * The screens that the lists open: a title in the toolbar over a page of text, read from the
 * database. The up arrow closes the screen, as Back does.
 */
public abstract class TextPageActivity extends AppCompatActivity {

    DatabaseHelper db;
    TextView textViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textViewPage = (TextView) findViewById(R.id.textViewPage);
        db = new DatabaseHelper(this);
        db.openDataBase();
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Shows the set named and numbered by these extras: its totalQuestions questions one after
     * another, numbered from 1.
     */
    void showQuestionSet(String nameKey, String idKey) {
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString(nameKey));
        List<Question> questions = db.getQuestionSet(bundle.getInt(idKey), bundle.getInt("totalQuestions"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < questions.size(); i++) {
            text.append(i + 1).append(". ").append(questions.get(i).getQuestionString()).append("\n\n");
        }
        textViewPage.setText(text);
    }
}
