/*
 * Lists practice sets of ten questions, sized from a question count in DatabaseHelper, and opens
 * the question screen for the tapped set, with banner and interstitial ads along the way. onCreate
 * reads categoryName and practiceType from the extras and builds the list in prepareData. Only
 * when a network is connected at that moment does it show a banner and create and load an
 * interstitial. practiceType "Single" selects both the count query and the activity to open; any
 * other value uses countQuestions and PracticeSetQuestionActivity. A row tap stores its position
 * and either launches at once or shows the interstitial, whose close callback reloads an ad and
 * then launches.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class PracticeSetListActivity extends AppCompatActivity {

    /**
     * Questions per practice set; it divides the count into sets and is passed on to the next
     * screen.
     */
    int totalQuestions = 10;
    /**
     * Question count from the database, set once in prepareData.
     */
    int countQuestion;
    List<String> practiceSetIdList;
    List<String> practiceSetTitleList;
    CustomAdapter adapter;
    RecyclerView recyclerView;
    DatabaseHelper db;
    /**
     * Assigned only when a network is connected at creation; otherwise it and mInterstitialAd stay
     * null.
     */
    private AdView mBannerAd;
    private InterstitialAd mInterstitialAd;
    /**
     * item_pos holds the clicked row because the launch may run later, from onAdClosed. clickCount
     * counts row clicks for this activity's lifetime and is never reset.
     */
    int item_pos, clickCount = 0;
    /**
     * Compared with "Single" in prepareData and launchNextActivity to pick the count query and the
     * target activity.
     */
    String practiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_set_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("categoryName");
        practiceType = bundle.getString("practiceType");
        setTitle(title);
        prepareData();
        // The connection is checked only once; if the device is offline at creation, no ad objects
        // exist for the rest of the activity's life, even after the network returns.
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

        practiceSetTitleList = new ArrayList<>();
        practiceSetIdList = new ArrayList<>();
        db = new DatabaseHelper(this);
        db.openDataBase();

        if (practiceType.equals("Single")) {
            countQuestion = db.countPracticeSingleQuestions();
        } else {
            countQuestion = db.countQuestions();
        }
        // Integer division drops leftover questions: 95 questions give 9 sets and the last 5 are
        // not offered, and fewer than 10 questions give an empty list.
        int practiceSet = countQuestion / totalQuestions;

        for (int i = 1; i <= practiceSet; i++) {
            practiceSetIdList.add(String.valueOf(i));
            // Ids count up while labels count down: with 9 sets, id 1 gets the label ending "- 9"
            // and id 9 the one ending "- 1", so the top row carries the highest number.
            practiceSetTitleList.add(getResources().getString(R.string.practice_set_label) + " - " + (practiceSet + 1 - i));
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new CustomAdapter();
        RecyclerView.LayoutManager lm = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
    }

    public void shareApp() {
        String app_id = getApplicationContext().getPackageName();
        String subject = getResources().getString(R.string.share_app);
        String sub = "http://play.google.com/store/apps/details?id=" + app_id;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, (subject + sub));
        intent.setType("text/plain");
        startActivity(intent);
    }

    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and it reports connected; getActiveNetworkInfo
        // is queried twice, reading the state at each call.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private InterstitialAd createNewIntAd() {
        InterstitialAd intAd = new InterstitialAd(this);
        intAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        intAd.setAdListener(new AdListener() {
            // Load results need no handling, because the click path checks isLoaded and launches
            // directly when no ad is ready.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // The next interstitial is requested before launching so a later qualifying click
                // can show a fresh ad; the launch uses the item_pos saved at click time.
                loadIntAdd();
                launchNextActivity();
            }
        });
        return intAd;
    }

    private void showIntAdd() {
        // Does nothing unless an ad has finished loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Reads item_pos, so it must run only after a row click has set it. Both targets get the set's
     * label, numeric id and totalQuestions; only PracticeSingleActivity also gets startQuestion 1.
     */
    private void launchNextActivity() {
        if (practiceType.equals("Single")) {
            Intent in = new Intent(PracticeSetListActivity.this, PracticeSingleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("practiceSetName", practiceSetTitleList.get(item_pos));
            bundle.putInt("practiceSetId", Integer.valueOf(practiceSetIdList.get(item_pos)));
            bundle.putInt("totalQuestions", totalQuestions);
            bundle.putInt("startQuestion", 1);
            in.putExtras(bundle);
            startActivity(in);
        } else {
            Intent in = new Intent(PracticeSetListActivity.this, PracticeSetQuestionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("practiceSetName", practiceSetTitleList.get(item_pos));
            bundle.putInt("practiceSetId", Integer.valueOf(practiceSetIdList.get(item_pos)));
            bundle.putInt("totalQuestions", totalQuestions);
            in.putExtras(bundle);
            startActivity(in);
        }
    }

    private void loadIntAdd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Needs mInterstitialAd to exist; it is called only after createNewIntAd in onCreate and
        // from that ad's own close callback.
        mInterstitialAd.loadAd(adRequest);
    }

    private void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // mBannerAd is assigned just before this call in onCreate.
        mBannerAd.loadAd(adRequest);
    }

    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.practice_set_list_view, parent, false);
            return new CustomAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.ViewHolder holder, int position) {

            // Rows show only the label; this row layout has no number field.
            holder.textViewCategory.setText(practiceSetTitleList.get(position));

            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The position is read at tap time, so a recycled holder launches the set it
                    // currently shows.
                    item_pos = holder.getAdapterPosition();
                    // Clicks 1 and 3 always launch directly. Clicks 2, 4, 5 and
                    // later show the ad when one is loaded, and launch directly when none is.
                    clickCount = clickCount + 1;
                    // The interstitial is skipped on the first and third clicks
                    if (clickCount != 1 && clickCount != 3 && checkInternetConnection() && mInterstitialAd != null) {
                        // When the ad is shown, no launch happens here; onAdClosed performs it
                        // after the user dismisses the ad.
                        if (mInterstitialAd.isLoaded()) {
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

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewCategory;
            LinearLayout layoutCategory;

            ViewHolder(View view) {
                super(view);
                textViewCategory = (TextView) view.findViewById(R.id.textViewCategory);
                layoutCategory = (LinearLayout) view.findViewById(R.id.layoutCategory);
            }

        }

        @Override
        public int getItemCount() {
            // Equals countQuestion / totalQuestions, which is 0 when there are fewer than ten
            // questions.
            return practiceSetTitleList.size();
        }
    }

}
