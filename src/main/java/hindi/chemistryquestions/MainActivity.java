/*
 * Builds the start screen's rows from the database once in onCreate and shows them in a one-column
 * list whose taps start the matching screen. Each row is a title in titleList and an Intent at the
 * same index of intentList; addRow appends to both together, and the adapter reads titles by
 * position and intents by the holder's position at tap time. The database is closed before the
 * list is shown, since every row's data travels in its Intent extras.
 */
package hindi.chemistryquestions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: one row per question category, then mock tests, notes, practice sets and
 * single practice. Index i of both lists is the same row.
 */
public class MainActivity extends AppCompatActivity {

    List<String> titleList = new ArrayList<>();
    List<Intent> intentList = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // openDataBase runs questions.sql if the file is new, before getAllCategory reads it.
        DatabaseHelper db = new DatabaseHelper(this);
        db.openDataBase();
        for (Category cn : db.getAllCategory()) {
            Intent in = new Intent(this, CategoryQuestionListActivity.class);
            in.putExtra("categoryId", cn.getID());
            in.putExtra("categoryName", cn.getCategoryTitle());
            // Every category list starts at its first page, 0.
            in.putExtra("startPage", 0);
            addRow(cn.getCategoryTitle(), in);
        }
        addRow(getString(R.string.title_activity_mock_test_page), new Intent(this, MockTestListActivity.class));
        addRow(getString(R.string.notes_label), new Intent(this, PracticeNotesCategoryActivity.class));
        // Both practice rows open the same list screen; practiceType, Set or Single, is what tells
        // them apart, and the title doubles as categoryName.
        addPracticeRow(getString(R.string.practice_set_label), "Set");
        addPracticeRow(getString(R.string.practice_single_label), "Single");
        db.close();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(new CustomAdapter());
    }

    private void addPracticeRow(String title, String practiceType) {
        Intent in = new Intent(this, PracticeSetListActivity.class);
        in.putExtra("categoryName", title);
        in.putExtra("practiceType", practiceType);
        addRow(title, in);
    }

    private void addRow(String title, Intent in) {
        titleList.add(title);
        intentList.add(in);
    }

    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.practice_set_list_view, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.textViewCategory.setText(titleList.get(position));
            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read when tapped, not the one bound earlier, so a holder
                    // reused for another row opens that row.
                    startActivity(intentList.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return titleList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewCategory;
            LinearLayout layoutCategory;

            ViewHolder(View view) {
                super(view);
                textViewCategory = (TextView) view.findViewById(R.id.textViewCategory);
                layoutCategory = (LinearLayout) view.findViewById(R.id.layoutCategory);
            }
        }
    }
}
