/*
 * Shows one page of a category's questions, at most 20 per page, in a single-column list, with
 * previous and next arrows and a range label such as "21-40". onCreate calls prepareData, which
 * opens the database and reads the category id, name and zero-based page index from the Intent
 * extras. It then counts the category's questions to get the page count, loads the page's rows
 * into parallel lists and wires up the adapter. Paging restarts this same activity with the page
 * index moved by one, while tapping a row opens CategoryWiseQuestionActivity with the page and the
 * row's position. When a network is connected, a banner ad loads and an interstitial is prepared;
 * the interstitial may be shown between a tap and the launch, and its close callback then does the
 * launch.
 */
package hindi.chemistryquestions;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class CategoryQuestionListActivity extends AppCompatActivity {

    /**
     * Opened in prepareData and closed in onDestroy, so every database call must come after
     * onCreate has run prepareData.
     */
    DatabaseHelper db;
    RecyclerView recyclerView;
    String titleString;
    CustomAdapter adapter;
    /**
     * categoryId comes from the Intent; countQuestion is the category's total row count, used both
     * for paging and for the numbers shown beside each question.
     */
    int categoryId, countQuestion;
    /**
     * Parallel lists filled in the same loop, one entry per row of the current page; the adapter
     * indexes question by position and takes its size from question_ids.
     */
    List<String> question = new ArrayList<>();
    List<String> question_ids = new ArrayList<>();
    List<String> questionNumber = new ArrayList<>();
    /**
     * Holds "1" up to the page count as strings; only its size is read, as the number of pages.
     */
    List<String> pageList = new ArrayList<>();
    Animation anim;
    ImageView imageViewNext;
    ImageView imageViewPrevious;
    TextView textViewCurrentQuestion;
    /**
     * Page size: the number of rows fetched per page and the multiplier for a page's starting
     * offset.
     */
    int totalQuestions = 20;
    /**
     * Adapter position of the last tapped row, kept in a field because the launch may happen
     * later, in the interstitial's close callback.
     */
    int item_pos;
    /**
     * Zero-based page index from the Intent; getInt gives 0 when the extra is absent.
     */
    int startPage;
    /**
     * Counts row taps for the life of this activity; taps 1 and 3 never show the interstitial.
     */
    int clickCount = 0;
    private AdView mBannerAd;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_question_list);
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // prepareData must run before anything touches db or the views it binds.
        prepareData();
        // Both ads are created only when a network is connected; otherwise mBannerAd and
        // mInterstitialAd stay null and the tap handler falls through to a direct launch.
        if (checkInternetConnection()) {
            mBannerAd = (AdView) findViewById(R.id.banner_AdView);
            mBannerAd.setVisibility(View.VISIBLE);
            showBannerAd();

            mInterstitialAd = createNewIntAd();
            loadIntAdd();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the connection that prepareData opened.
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
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                shareApp();
                break;
            // The Up arrow enabled in onCreate just finishes this activity.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Preparing data for activity
     */
    public void prepareData() {
        db = new DatabaseHelper(this);
        db.openDataBase();

        // Getting data from Intent
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the Intent carries no extras, so every caller must send
        // categoryId, categoryName and startPage.
        categoryId = bundle.getInt("categoryId");
        titleString = bundle.getString("categoryName");
        startPage = bundle.getInt("startPage");

        setTitle(titleString);

        // Getting Category wise Question
        countQuestion = db.countCategoryQuestion(categoryId);
        // Floating-point division keeps the remainder so ceil rounds a partial page up, e.g. 45
        // questions / 20 = 2.25 gives 3 pages.
        double pages = (double) countQuestion / totalQuestions;
        int pageCount = (int) Math.ceil(pages);
        for (int i = 1; i <= pageCount; i++) {
            pageList.add(String.valueOf(i));
        }

        // hide footer if page list size is equal to 1
        if (pageList.size() == 1) {
            LinearLayout layoutFooter = (LinearLayout) findViewById(R.id.layoutFooter);
            layoutFooter.setVisibility(View.GONE);
        }

        // Fetches up to totalQuestions rows for page startPage of this category.
        List<Question> questions = db.getAllCategoryWiseQuestions(categoryId, startPage, totalQuestions);
        for (Question cn : questions) {
            question.add(cn.getQuestionString());        // Getting Question String
            question_ids.add(String.valueOf(cn.getID())); // Getting Question's ID
            questionNumber.add(String.valueOf(cn.getQuestionNumber())); // Getting Question's Number
        }

        textViewCurrentQuestion = (TextView) findViewById(R.id.textViewCurrentQuestion);

        imageViewPrevious = (ImageView) findViewById(R.id.imageViewPrevious);
        imageViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                imageViewPrevious.startAnimation(anim);

                // finish followed by startActivity replaces this activity with the target page
                // instead of stacking pages on the back stack.
                if (!(pageList.size() == 1)) {
                    if (startPage != 0) { // no previous page when already on the first one
                        // The new instance gets the same category with startPage decremented and
                        // runs prepareData again for that page.
                        Intent in = new Intent(CategoryQuestionListActivity.this, CategoryQuestionListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryName", titleString);
                        bundle.putInt("startPage", startPage - 1);
                        bundle.putInt("categoryId", categoryId);
                        in.putExtras(bundle);
                        finish();
                        startActivity(in);
                    }
                }
            }
        });

        imageViewNext = (ImageView) findViewById(R.id.imageViewNext);
        imageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                imageViewNext.startAnimation(anim);

                if (!(pageList.size() == 1)) {
                    // The last page has index pageList.size() - 1, so there is no next page
                    // from it.
                    if (!(pageList.size() == startPage + 1)) { // total num of pages should not equal to page no
                        Intent in = new Intent(CategoryQuestionListActivity.this, CategoryQuestionListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryName", titleString);
                        bundle.putInt("startPage", startPage + 1);
                        bundle.putInt("categoryId", categoryId);
                        in.putExtras(bundle);
                        finish();
                        startActivity(in);
                    }
                }
            }
        });

        String stringCurrentQuestion;
        if (startPage == 0) {
            // Each page shows its real row count, e.g. startPage 2 with 5 rows gives "41-45".
            stringCurrentQuestion = "1" + "-" + question_ids.size();
        } else {
            // For startPage 1 with 20 rows, start is 20 and end is 40, giving "21-40".
            int start = totalQuestions * startPage;
            int end = start + question_ids.size();
            stringCurrentQuestion = (start + 1) + "-" + (end);
        }

        textViewCurrentQuestion.setText(stringCurrentQuestion);

        // The arrows are made invisible rather than removed, which matches the guards in their
        // click handlers.
        if (startPage == 0) {
            imageViewPrevious.setVisibility(View.INVISIBLE);
        }
        if (pageList.size() == (startPage + 1)) {
            imageViewNext.setVisibility(View.INVISIBLE);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new CustomAdapter();
        // A grid with a span count of 1 lays the rows out as a single column.
        RecyclerView.LayoutManager lm = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Share App on different share platforms
     */
    public void shareApp() {
        String packageName = this.getApplicationContext().getPackageName();
        String share_app = this.getResources().getString(R.string.share_app);
        // A store listing URL built from this app's package name, appended to the share text.
        String link = "http://play.google.com/store/apps/details?id=" + packageName;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, share_app + link);
        intent.setType("text/plain");
        // ACTION_SEND with text/plain lets the system offer any app that accepts shared text.
        startActivity(intent);
    }

    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.category_question_list_view, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // pos is the index into the current page's lists; offset turns it into a row index
            // across the whole category.
            int pos = holder.getAdapterPosition();
            int offset = 0;
            if (startPage == 0) {
                offset = 0;
            } else {
                offset = totalQuestions * startPage;
            }

            // Numbers count down from the total: with 45 questions, page 0 row 0 shows 45 and page
            // 2 row 0 shows 45 - 40 = 5.
            String question_number = String.valueOf(countQuestion - (offset + pos));
            holder.textViewNumber.setText("Q");
            holder.textViewCategory.setText(Html.fromHtml("<b>" + question_number + "</b>. " + question.get(pos)));

            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read again at click time so the stored position follows any shift since
                    // binding.
                    item_pos = holder.getAdapterPosition();
                    clickCount = clickCount + 1;
                    // An interstitial is tried only on the second and later taps, skipping the
                    // third, and only when connected and created; if it has not loaded yet, the
                    // next screen opens directly.
                    if (clickCount != 1 && clickCount != 3 && checkInternetConnection() && mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            // No launch here: onAdClosed launches the next activity once the ad is
                            // dismissed.
                            showIntAdd();
                        } else {
                            launchNextActivity();
                        }
                    } else {
                        launchNextActivity();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return question_ids.size();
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
    }

    private boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as connected only when an active network exists and reports itself connected; a
        // null network means no connection.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private InterstitialAd createNewIntAd() {
        InterstitialAd intAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        intAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Reloads so a fresh ad is ready for a later tap, then does the launch the tap put
            // off.
            @Override
            public void onAdClosed() {
                loadIntAdd();
                launchNextActivity();
            }
        });

        return intAd;
    }

    private void showIntAdd() {
        // Shows only an ad that exists and has finished loading; otherwise does nothing.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    private void launchNextActivity() {
        Intent in = new Intent(CategoryQuestionListActivity.this, CategoryWiseQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", titleString);
        bundle.putInt("startPage", startPage);
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("totalQuestions", totalQuestions);
        // questionView carries the tapped row's position within the page, sent along with
        // startPage and totalQuestions.
        bundle.putInt("questionView", item_pos);
        in.putExtras(bundle);
        startActivity(in);
    }

    /**
     * Requires mInterstitialAd to be non-null; it is called only after createNewIntAd in onCreate
     * and from that ad's own close callback.
     */
    private void loadIntAdd() {
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * mBannerAd must already be found and made visible; onCreate does this just before the call.
     */
    private void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad for the banner ad.
        mBannerAd.loadAd(adRequest);
    }
}
