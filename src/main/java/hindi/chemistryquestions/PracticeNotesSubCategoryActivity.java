/*
 * Shows the subcategories of the notes category passed in the launching intent and opens
 * PracticeNotesActivity for them. prepareData opens the database, reads categoryId and
 * categoryTitle from the extras, and uses the title as the screen title. It then loads that
 * category's subcategories into parallel id and title lists. With no subcategories nothing is
 * attached to the list; with exactly one, this screen finishes and goes straight to the notes;
 * otherwise CustomAdapter shows a numbered one-column list. The database stays open until
 * onDestroy closes it.
 */
package hindi.chemistryquestions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PracticeNotesSubCategoryActivity extends AppCompatActivity {

    List<String> subCategoryIdList;
    List<String> subCategoryTitleList;
    CustomAdapter adapter;
    RecyclerView recyclerView;
    DatabaseHelper db;
    /**
     * Parent category id from the extras; each row passes this same id onward together with its
     * position, not the subcategory's own id.
     */
    int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_notes_sub_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        prepareData();
    }

    @Override
    protected void onDestroy() {
        // db is assigned in prepareData, which onCreate calls, so it is set by the time this runs.
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
            case R.id.action_share:
                shareApp();
                ret = true;
                break;
            // Up closes this screen, returning to the activity below it on the back stack.
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    public void prepareData() {

        subCategoryTitleList = new ArrayList<>();
        subCategoryIdList = new ArrayList<>();
        db = new DatabaseHelper(this);
        db.openDataBase();

        Bundle bundle = getIntent().getExtras();
        // These keys match the extras that PracticeNotesCategoryActivity puts: categoryId as an
        // int and categoryTitle as a string.
        categoryId = bundle.getInt("categoryId");
        String categoryTitle = bundle.getString("categoryTitle");

        setTitle(categoryTitle);

        // Subcategories are fetched for the received category id; their order is the display order
        // and the index later sent as categoryStart.
        List<Category> categories = db.getAllNotesSubCategory(categoryId);

        for (Category cn : categories) {
            subCategoryIdList.add(String.valueOf(cn.getID()));
            subCategoryTitleList.add(cn.getCategoryTitle());
        }

        // With zero rows neither branch runs, so the RecyclerView gets no layout manager or
        // adapter and the list area stays empty.
        if (categories.size() != 0){
            // A single subcategory opens its notes directly instead of showing a list
            if (subCategoryIdList.size() == 1) {

                Intent in = new Intent(this, PracticeNotesActivity.class);
                Bundle b = new Bundle();
                b.putInt("categoryId", categoryId);
                // Start index 0 points at the only subcategory; the multi-row click path sends the
                // tapped row's position under the same key.
                b.putInt("categoryStart", 0);
                in.putExtras(b);
                // Finishing takes this screen off the back stack, so Back from the notes returns
                // to the category list rather than to this screen, whose list is not set up in
                // this case.
                finish();
                startActivity(in);

            } else {

                recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                adapter = new CustomAdapter();
                RecyclerView.LayoutManager lm = new GridLayoutManager(this, 1);
                recyclerView.setLayoutManager(lm);
                recyclerView.setAdapter(adapter);

            }
        }
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.practice_notes_list_view, parent, false);
            return new CustomAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.ViewHolder holder, int position) {

            holder.textViewCategory.setText(subCategoryTitleList.get(position));
            // Rows are numbered from 1, so position 0 shows "1".
            holder.textViewNumber.setText(String.valueOf(position + 1));

            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    Intent in = new Intent(PracticeNotesSubCategoryActivity.this, PracticeNotesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("categoryId", categoryId);
                    // categoryStart is the adapter position read at tap time; for example, the
                    // third row sends 2, while categoryId stays the parent's id.
                    bundle.putInt("categoryStart", pos);
                    in.putExtras(bundle);
                    startActivity(in);
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewCategory;
            TextView textViewNumber;
            LinearLayout layoutCategory;

            ViewHolder(View view) {
                super(view);
                textViewCategory = (TextView) view.findViewById(R.id.textViewCategory);
                textViewNumber = (TextView) view.findViewById(R.id.textViewNumber);
                layoutCategory = (LinearLayout) view.findViewById(R.id.layoutCategory);
            }

        }

        @Override
        public int getItemCount() {
            return subCategoryTitleList.size();
        }
    }
    public void shareApp (){
        String app_id = getApplicationContext().getPackageName();
        String subject = getResources().getString(R.string.share_app);
        String sub = "http://play.google.com/store/apps/details?id=" +app_id;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,(subject+sub));
        intent.setType("text/plain");
        // Shares the share_app text followed directly by the store address built from the package
        // name, as a plain-text ACTION_SEND.
        startActivity(intent);
    }
}
