/*
 * Shows one book's details and forwards the reader's choices to the host activity. instance()
 * stores the book fields in arguments, onCreate copies them into fields, and onCreateView fills
 * the text and image views, loads a banner and an interstitial ad, and wires two click targets.
 * The PDF button sends the asset name and the parsed page count to the host through
 * OnFragmentClickListner, while the avatar card sends a separate callback. The listener is held
 * only between onAttach and onDetach.
 */
package com.selrino.jarimawa3i9abbook;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class book_detail extends Fragment {

    /**
     * Implemented by the host activity; onAttach refuses any other context.
     */
    public interface OnFragmentClickListner{
        void onFragmentInteraction(String book,int pages);
        void onFragmentAvataraction();

    }

    private OnFragmentClickListner listner;

    private String title;
    private String kateb;
    private String bio;
    private String pages;
    private String tasnif;
    private String book;
    private int img;

    private TextView titletv,biotv,pagestv,tasniftv,katebtv;
    private ImageView imagV;
    private Button btnClick;
    private CardView btnAvatar;

    private AdView mAdView;

    private InterstitialAd mInterstitialAd;

    public book_detail() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The check runs before the cast, so a host lacking the interface fails here with a
        // message rather than at the first click.
        if (!(context instanceof OnFragmentClickListner)){
            throw new ClassCastException("you dont implement OnFragemnt in your activity");
        }
        listner=(OnFragmentClickListner)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the reference keeps the fragment from holding the activity after it detaches.
        listner=null;
    }

    /**
     * pages travels as a String and is parsed only when the PDF button is tapped.
     */
    public static book_detail instance(String title,String kateb,String bio, String pages, String tasnif, String book, int img){
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("kateb",kateb);
        args.putString("bio",bio);
        args.putString("tasnif",tasnif);
        args.putString("pages",pages);
        args.putInt("img",img);
        args.putString("book",book);
        book_detail fragment = new book_detail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null){
            title=getArguments().getString("title");
            kateb=getArguments().getString("kateb");
            bio=getArguments().getString("bio");
            pages=getArguments().getString("pages");
            tasnif=getArguments().getString("tasnif");
            book=getArguments().getString("book");
            img=getArguments().getInt("img");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_book_detail, container, false);

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result arrives later through the callback, which stores the ad on success and clears
        // the field on failure.
        InterstitialAd.load(
                getActivity(),
                getString(R.string.inter_id),
                adRequest,
                new InterstitialAdLoadCallback() {


                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getActivity());
        }


        mAdView =v.findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // The banner in the layout gets its own request, separate from the interstitial's.
        mAdView.loadAd(adRequest2);


        titletv=v.findViewById(R.id.titledetail);
        titletv.setText(title);

        biotv=v.findViewById(R.id.biodetail);
        biotv.setText(bio);

        pagestv=v.findViewById(R.id.pagesdetail);
        // The page count, tasnif and kateb fields are shown after fixed Arabic labels, while the
        // title and bio are shown as they are.
        pagestv.setText("عدد الصفحات : "+pages);

        tasniftv=v.findViewById(R.id.tasnifdetail);
        tasniftv.setText("تصنيف : "+tasnif);

        katebtv=v.findViewById(R.id.katebdetail);
        katebtv.setText("مؤلف : "+kateb);

        imagV=v.findViewById(R.id.imgdetail);
        // img must be a drawable resource id; instance() stores it with putInt and onCreate reads
        // it back.
        imagV.setImageResource(img);

        btnClick = v.findViewById(R.id.showPdf);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pages must hold a plain decimal integer such as "250"; otherwise parseInt throws
                // NumberFormatException inside the click handler.
                listner.onFragmentInteraction(book,Integer.parseInt(pages));
            }
        });

        btnAvatar = v.findViewById(R.id.actionavatar);
        btnAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar card carries no data; it only signals the host that it was tapped.
                listner.onFragmentAvataraction();
            }
        });

        return v;
    }
}
