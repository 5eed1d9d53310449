/*
 * Shows a hard-coded list of two books, a random quote read from a JSON asset, and an interstitial
 * ad, and switches fragments in one container in response to callbacks from those fragments.
 * Tapping a book shows the ad if one has loaded, then swaps in a detail fragment. That fragment
 * can open a review, and the review can open an overlay about the author. The quote list is filled
 * by beginjsonparsing before a quote is picked, so at least one quote must parse. A rating prompt
 * is added three seconds after start while the stored rating is 1, and a rating chosen in it is
 * saved to preferences for later starts.
 */
package com.selrino.jarimawa3i9abbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives callbacks from the detail, review and rating fragments. Each callback runs a fragment
 * transaction on the same container.
 */
public class book_land_page extends AppCompatActivity  implements book_detail.OnFragmentClickListner, Book_review.OnFragmentAvatarClickListner , Rate_Us.OnFragmentRateClickListner{
    private RecyclerView recyclerView;
    private List<Post> postlist ;
    private Adapter adapter;
    private List<Qoute> qouteList;
    /**
     * Shared by onCreate and refreshQoutes to pick a quote index.
     */
    private Random random = new Random();
    private Context context;
    private TextView qoute ;
    private TextView authors ;
    private SharedPreferences sp ;
    private SharedPreferences.Editor editorPages;
    private SharedPreferences.Editor editor ;
    /**
     * Read from preferences in onCreate, where 1 is both the default and the value that keeps the
     * prompt showing.
     */
    private int ratenumber ;
    /**
     * Kept as a field so the same instance that is added can later be removed by
     * onFragementCloseClick.
     */
    private Rate_Us rateUs = new Rate_Us();
    private  AdView mAdView ;
    private SharedPreferences pages;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_land_page);
        // After a rotation the shown prompt comes back by its tag, and the field must point at it.
        Rate_Us restored = (Rate_Us) getSupportFragmentManager().findFragmentByTag("rateUs");
        if (restored != null) {
            rateUs = restored;
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. Until onAdLoaded runs, mInterstitialAd stays null and a tap on
        // a book opens the details without an ad.
        InterstitialAd.load(this,getString(R.string.inter_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field on failure makes the click handler log instead of
                        // showing an ad.
                        mInterstitialAd = null;
                    }
        });


        recyclerView =findViewById(R.id.recyclerviewid);
        qouteList = new ArrayList<>();
        postlist = new ArrayList<>();
        // Both entries are built in code, so the list always holds exactly these two books.
        postlist.add(new Post(1,"جريمة و عقاب -جزء الاول-","فيودور دوستويفسكي","رواية من تأليف الكاتب الروسي فيودور دوستويفسكي ، نشرت لأول مرة في عام 1866 ، تدور أحداث الرواية حول الجريمة ودوافعها ومصير مرتكبها من عقاب واثره على المجتمع ، حيث تحكي القصة عن شاب طموح ومتمرد يحاول أن يثبت تفوقه وذكائه من خلال جريمة يقوم بارتكابها لمرابية وشقيتها ، ولكنه يتلقى عقابا شديدا ويتهم بالجنون وينفصل عن المجتمع . تحولت الرواية إلى أفلام سينمائية .\n" +
                "في الرواية كما تبين من عنوانها فهو موضوع الجريمة وقضية الخير والشر التي ترتبط بالجريمة، فهو يصور ما يعتمل في نفس المجرم وهو يقدم على جريمته، ويصور مشاعره وردود أفعاله، كما يرصد المحرك الأول والأساس للجريمة حيث يصور شخصاً متمرداً على الأخلاق. يحاول الخروج عليها بكل ما أوتي من قوة، إذ تدفعه قوة غريبة إلى المغامرة حتى ابعد الحدود لقد اكتشف بطل الرواية راسكولينوف أن الإنسان المتفوق لذا شرع بارتكاب جريمته ليبرهن تفوقه، لكن العقاب الذي تلقاه هذا الرجل كان قاسياً إذ اتهم بالجنون وانفصل عن بقية البشر وقام بينه وبين من يعرف حاجز رهيب دفعه إلى التفكير بالانتحار.\n" +
                "تتطرق الرواية لمشكلة حيوية معاصرة ألا وهي الجريمة وعلاقتها بالمشاكل الاجتماعية والأخلاقية للواقع، وهي المشكلة التي اجتذبت اهتمام دستويفسكي في الفترة التي قضاها هو نفسه في أحد المعتقلات حيث اعتقل بتهمة سياسية، وعاش بين المسجونين وتعرف على حياتهم وظروفهم. ","456","الأدب العالمي",R.drawable.a1,"a1.pdf"));
        postlist.add(new Post(2,"جريمة و عقاب -جزء الثاني-","فيودور دوستويفسكي","الجزء الثاني من رواية الجريمة والعقاب أنه في المقال قسم الناس إلى نوعين : مخلوق \"عادي\" ومخلوق \"غير عادي\". وفرض على أولئك أن يعيشوا مطيعين دون أن يعطيهم الحق في تجاوز القانون و خرقه لأنهم كمان ترى مخلوقات عادية, أما الآخرون فإن لهم الحق في إرتكاب الجرائم وخرق كل قانون لمجرد كونهم مخلوقات غير عادية! أليست هذه فكرتك ؟ أم تراني مخطئاً ؟","432","الأدب العالمي",R.drawable.a2,"a2.pdf"));
        adapter= new Adapter(this, postlist, new Adapter.RecyclerItemClickListner() {
            @Override
            public void OnClickListner(Post post , int position) {

                // The ad is shown first, and the detail transaction below is committed whether or
                // not an ad was ready.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(book_land_page.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                // The detail fragment gets its data from the tapped Post's getters, not from a
                // lookup by position.
                book_detail detail = book_detail.instance(post.getTitle(),post.getKateb()
                                ,post.getBio(),post.getPages(),post.getTasnif()
                        ,post.getBook(),post.getImg());
                FragmentManager fragmentManager =getSupportFragmentManager();
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, detail);
                // With the back stack entry, Back undoes the replace and shows the list again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This must run before the quote is picked below, because qouteList stays empty until
        // parsing fills it.
        beginjsonparsing();
        qoute=findViewById(R.id.qoutes);
        authors=findViewById(R.id.author);
        // nextInt needs a positive bound, so at least one quote must have been parsed. With 10
        // quotes it returns 0 to 9, matching the list indices.
        int numberRandom= random.nextInt(qouteList.size());
        Qoute qoutefound = qouteList.get(numberRandom);
        qoute.setText(qoutefound.getQoutes());
        authors.setText(qoutefound.getAuthor());
        // onFragementRateClick opens the same "rating" file with the same mode.
        sp = getSharedPreferences("rating",Context.MODE_PRIVATE);
        editor = sp.edit();
       ratenumber = sp.getInt("numberRating",1);
       // Show the rating prompt after a short delay while the stored rating is still the default
       if(ratenumber == 1 && !rateUs.isAdded()){
          new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   FragmentManager fragmentManager = getSupportFragmentManager();
                   FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
                   // The rating prompt is added on top of the current content, not swapped in, and
                   // it is not put on the back stack. onFragementCloseClick removes it by this
                   // same rateUs instance. State loss is allowed: the user may have left or
                   // rotated the screen, and a prompt lost so comes again at the next start.
                   fragmentTransaction.add(R.id.fragment_container,rateUs,"rateUs");
                   fragmentTransaction.commitAllowingStateLoss();
               }
           },3000);

       }
    }

    private void beginjsonparsing(){
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("item");

            // Each item has its own try block, so an item missing "id", "qoutes" or "author" is
            // skipped and the rest are still added.
            for (int i = 0; i < m_jArry.length(); i++) {
                try {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    int id =jo_inside.getInt("id");
                    String qoutes=jo_inside.getString("qoutes");
                    String authors=jo_inside.getString("author");
                    addinValuesToArray(id,qoutes,authors);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends in file order, so list indices follow the order of the JSON array.
     */
    private void addinValuesToArray(int id , String qoutes , String author){

        qouteList.add(new Qoute(id,qoutes,author));
    }


    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("Qoutes.json");
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read failure the caller gets null instead of the file's text.
            return null;
        }
        return json;
    }

    @Override
    public void onFragmentInteraction(String book, int pagecount) {
        // Called by the detail fragment with the book value and page count it was created with.
        Book_review review = Book_review.instance(book, pagecount);
        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, review);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onFragmentAvataraction() {

        About_Fyodor aboutfyodor = new About_Fyodor();
        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // The author page is added over the review, not swapped in, and the back stack entry lets
        // Back remove it and show the review again.
        transaction.add(R.id.fragment_container,aboutfyodor);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onFragementCloseClick() {

        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // This removes the instance added in onCreate, or the one restored after a rotation.
        transaction.remove(rateUs);
        // A plain commit, unlike the add in onCreate, which allows state loss.
        transaction.commit();
    }

    @Override
    public void onFragementRateClick(int numberRate) {
        // This uses the same file and key that onCreate reads at startup.
        sp =getSharedPreferences("rating",Context.MODE_PRIVATE);
        editor = sp.edit();
        // For example, storing 4 makes the next onCreate read 4 and skip the prompt, while storing
        // 1 keeps the prompt coming back at each start.
        editor.putInt("numberRating",numberRate);
        // apply writes asynchronously, and the value is read again only at the next onCreate.
        editor.apply();

    }

    /**
     * Picks a new random quote in the same way as onCreate. The View parameter is not used.
     */
    public void refreshQoutes(View view){
        int numberRandom= random.nextInt(qouteList.size());
        Qoute qoutefound = qouteList.get(numberRandom);
        qoute.setText(qoutefound.getQoutes());
        authors.setText(qoutefound.getAuthor());
    }

 }
