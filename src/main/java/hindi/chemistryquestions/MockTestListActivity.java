/*
 * Lists mock tests whose count comes from the number of questions in the local database, and opens
 * the chosen test in MockTestPageActivity. prepareData opens the database, works out how many full
 * tests fit, fills three parallel lists and attaches the RecyclerView adapter that reads them. A
 * click stores the row in item_pos and bumps a click counter. When online, a loaded interstitial
 * ad may be shown first, and closing it reloads the ad and opens the test. The database opened in
 * prepareData is closed in onDestroy.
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

public class MockTestListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    CustomAdapter adapter;
    /**
     * These three lists are filled together in prepareData, so the same index in each describes
     * the same test.
     */
    List<String> mockTestTitleList;
    List<String> mockTestIdList;
    List<String> categoryQuestionsList;
    DatabaseHelper db;
    /**
     * Questions per test; it divides the database count and is also passed on to the test page.
     */
    int totalQuestions = 20;
    /**
     * Set on each click and read later by launchNextActivity, including from the ad-closed
     * callback.
     */
    int item_pos;
    /**
     * Counts clicks over the whole activity lifetime and is never reset.
     */
    int clickCount=0;
    private AdView mBannerAd;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_list);
         Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prepareData();

    // Ads are set up only when online at creation; otherwise mInterstitialAd stays null, which the
    // click handler treats as no ad.
    if(checkInternetConnection())    {
        mBannerAd = (AdView) findViewById(R.id.banner_AdView);
        mBannerAd.setVisibility(View.VISIBLE);
        showBannerAd();

        mInterstitialAd = createNewIntAd();
        loadIntAdd();
    }
    }

    @Override
    protected void onDestroy() {
        // Closes the database that prepareData opened.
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
        boolean ret=false;

        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                ret=true;
                break;
            case R.id.action_share:
                shareApp();
                ret=true;
                break;

            default:
                ret= super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    public void prepareData() {
        mockTestTitleList = new ArrayList<>();
        mockTestIdList = new ArrayList<>();
        categoryQuestionsList = new ArrayList<>();
        db = new DatabaseHelper(this);
        db.openDataBase();

        int countQuestion = db.countQuestions();
        // Integer division drops leftover questions, so 45 questions give 2 tests and the last 5
        // are not listed; fewer than 20 gives an empty list.
        int mockTestCount = countQuestion / totalQuestions;

        for (int i = 1; i <= mockTestCount; i++) {
            mockTestIdList.add(String.valueOf(i));
            // Ids run upward while the number shown in each title runs downward, so with 2 tests
            // id 1 is titled with 2 and id 2 with 1.
            mockTestTitleList.add(getResources().getString(R.string.title_activity_mock_test_page)+" - "+(mockTestCount + 1 - i));
            categoryQuestionsList.add(String.valueOf(totalQuestions)+" प्रश्न");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new CustomAdapter();
        // A span count of 1 lays the grid out as a single column.
        RecyclerView.LayoutManager lm=new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(lm );
        recyclerView.setAdapter(adapter);
    }

    public void shareApp() {
        String packageName = getApplicationContext().getPackageName();
        String share_app= getResources().getString(R.string.share_app);
        // The package name builds a Play Store link that is appended to the share text.
        String link= "http://play.google.com/store/apps/details?id=" + packageName;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, share_app+link);
        intent.setType("text/plain");
        startActivity(intent);
    }

    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView textViewCategory;
            TextView textViewCategoryQuestions;
            LinearLayout layoutCategory;

            ViewHolder(View view){
                super(view);
                textViewCategory = (TextView)view.findViewById(R.id.textViewCategory);
                textViewCategoryQuestions = (TextView)view.findViewById(R.id.textViewCategoryQuestions);
                layoutCategory = (LinearLayout)view.findViewById(R.id.layoutCategory);

            }
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mock_test_list_view,parent,false);
            return new CustomAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.ViewHolder holder, int position) {
            holder.textViewCategory.setText(mockTestTitleList.get(position));
            holder.textViewCategoryQuestions.setText(categoryQuestionsList.get(position));

            holder.layoutCategory.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // Reads the holder's position at click time, since the position passed
                            // to onBindViewHolder can be outdated after the list changes.
                            item_pos = holder.getAdapterPosition();
                            clickCount = clickCount + 1;

                            // The first and third clicks never show an ad; later clicks (2, 4, 5
                            // and on) try one only when online and an ad object exists.
                            if(clickCount==1 || clickCount==3 || !checkInternetConnection() || mInterstitialAd==null)  {
                                launchNextActivity();
                            }else if(mInterstitialAd.isLoaded()) {
                            showIntAdd();
                            }else{
                            // An ad that has not finished loading, or failed to load, never blocks
                            // opening the test.
                            launchNextActivity();
                            }
                        }
                    }
            );
        }

        @Override
        public int getItemCount() {
            return  mockTestTitleList.size();
        }
    }

    /**
     * Checked again on every click, so connectivity lost after onCreate still skips the ad.
     */
    private boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec= (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check network connection is available or not
        return  (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected());
    }

    private InterstitialAd createNewIntAd(){
        InterstitialAd ia=new InterstitialAd(this);
        ia.setAdUnitId(getString(R.string.ad_id_interstitial));
        ia.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // An interstitial can be shown once per load, so a new one is requested before the
            // test opens, which uses the item_pos stored by the click.
            @Override
            public void onAdClosed() {
                loadIntAdd();
                launchNextActivity();
            }
        });
        return ia;
    }

    private void showIntAdd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();
        }
    }

    private void launchNextActivity() {
        Intent in = new Intent(MockTestListActivity.this, MockTestPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mockTestName", mockTestTitleList.get(item_pos));
        // The id is stored as text in the list and turned back into an int for the test page.
        bundle.putInt("mockTestId", Integer.valueOf(mockTestIdList.get(item_pos)));
        bundle.putInt("totalQuestions", totalQuestions);
        in.putExtras(bundle);
        startActivity(in);
    }

    private void loadIntAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Relies on mInterstitialAd being non-null, which holds because it is only called after
        // createNewIntAd has set it.
        mInterstitialAd.loadAd(adRequest);
    }

    private void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAd.loadAd(adRequest);
    }
}
