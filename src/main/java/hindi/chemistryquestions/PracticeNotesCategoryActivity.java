/*
 * Lists the notes categories read from DatabaseHelper as a one-column list and opens
 * PracticeNotesSubCategoryActivity for the tapped one. onCreate sets up the toolbar and then calls
 * prepareData. prepareData opens the database, copies each Category's id and title into two
 * parallel lists, and attaches CustomAdapter, which reads those lists by row position. The helper
 * opened in prepareData stays open for the activity's lifetime and is closed in onDestroy. The
 * options menu shares the app and treats the up arrow as finish.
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

public class PracticeNotesCategoryActivity extends AppCompatActivity {

    /**
     * Parallel to categoryTitleList: index i in both lists is the same category. The id is kept as
     * text and parsed back to int on click.
     */
    List<String> categoryIdList;
    /**
     * Titles shown in the rows; its size is the adapter's item count.
     */
    List<String> categoryTitleList;
    CustomAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Created and opened in prepareData and closed in onDestroy; it is null until prepareData has
     * run.
     */
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_notes_category);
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
        // Relies on prepareData, called from onCreate, having assigned db.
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
            // The up arrow only closes this screen, returning to whatever activity is below it on
            // the back stack.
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

        categoryTitleList = new ArrayList<>();
        categoryIdList = new ArrayList<>();
        db = new DatabaseHelper(this);
        db.openDataBase();
        List<Category> categories = db.getAllNotesCategory();

        // Both lists grow in the same order, so index i of each list stays on the same Category;
        // the query's order is the display order.
        for (Category cn : categories) {
            categoryIdList.add(String.valueOf(cn.getID()));
            categoryTitleList.add(cn.getCategoryTitle());
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new CustomAdapter();
        // A grid with a span of 1 lays the rows out as a single vertical column.
        RecyclerView.LayoutManager lm = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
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

            holder.textViewCategory.setText(categoryTitleList.get(position));
            // Rows are numbered from 1, so position 0 shows "1".
            holder.textViewNumber.setText(String.valueOf(position + 1));

            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read when the row is tapped, not captured at bind time, so a
                    // recycled holder opens the category it currently shows.
                    int pos = holder.getAdapterPosition();
                    Intent in = new Intent(PracticeNotesCategoryActivity.this, PracticeNotesSubCategoryActivity.class);
                    Bundle bundle = new Bundle();
                    // The id kept as text is parsed back to int; the subcategory screen reads
                    // these extras under the keys categoryId and categoryTitle.
                    bundle.putInt("categoryId", Integer.valueOf(categoryIdList.get(pos)));
                    bundle.putString("categoryTitle", categoryTitleList.get(pos));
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
            return categoryTitleList.size();
        }
    }
    public void shareApp (){
        String app_id = getApplicationContext().getPackageName();
        String subject = getResources().getString(R.string.share_app);
        // Builds the store listing address from the package name; the shared text is the share_app
        // string followed directly by that address.
        String sub = "http://play.google.com/store/apps/details?id=" +app_id;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,(subject+sub));
        intent.setType("text/plain");
        // Sends the text as a plain-text ACTION_SEND intent, for whichever installed app handles
        // it.
        startActivity(intent);
    }
}
