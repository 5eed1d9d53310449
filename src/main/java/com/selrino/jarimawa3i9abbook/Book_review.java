/*
 * Shows a PDF book from the app's assets in a fragment, reopening it at the page last saved for
 * that book and saving the current page whenever it changes. The static instance factory puts the
 * asset name and page count into the arguments, which onCreate reads before onCreateView uses
 * them. onCreateView also loads a banner ad and starts loading an interstitial ad, which arrives
 * through a callback and is shown when the fragment detaches. The host activity must implement the
 * empty listener interface, or attaching throws. Saved pages live in the "pages" SharedPreferences
 * file, keyed by asset name.
 */
package com.selrino.jarimawa3i9abbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Receives page-change and load-complete callbacks from the PDFView it configures.
 */
public class Book_review extends Fragment implements OnPageChangeListener,OnLoadCompleteListener {

    /**
     * Marker interface with no methods, checked only in onAttach.
     */
    public interface OnFragmentAvatarClickListner{

    }

    /**
     * Asset path of the PDF, which also serves as the key for its saved page.
     */
    private String book;
    /**
     * Expected number of pages, used to reject a saved page that is out of range.
     */
    private int pagecount;
    private PDFView mPDFviewer;

    private AdView mAdView;

    /**
     * Set only from the load callback, so it is null until an ad loads and again after a failed
     * load.
     */
    private InterstitialAd mInterstitialAd;

    private SharedPreferences pages;
    private SharedPreferences.Editor editorPages;

    public Book_review() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Throws ClassCastException when the hosting context does not implement the marker
        // interface.
        if (!(context instanceof Book_review.OnFragmentAvatarClickListner)){
            throw new ClassCastException("you dont implement OnFragemnt in your activity");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Shows the interstitial only if the asynchronous load had already succeeded by the time
        // the fragment leaves.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getActivity());
        }
    }

    /**
     * Passes the values as arguments so they survive when the system recreates the fragment
     * through the empty constructor.
     */
    public static Book_review instance(String book,int pagecount){
        Bundle args = new Bundle();
        args.putString("book",book);
        args.putInt("pagecount",pagecount);
        Book_review fragment = new Book_review();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            book=getArguments().getString("book");
            pagecount=getArguments().getInt("pagecount");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_book_review, container, false);

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; the callback stores the ad in mInterstitialAd for later use.
        InterstitialAd.load(getActivity(),getString(R.string.inter_id), adRequest,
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
        mAdView.loadAd(adRequest2);


        // Each book keeps its own page in the private "pages" file, keyed by its asset.
        pages = getActivity().getSharedPreferences("pages", Context.MODE_PRIVATE);
        editorPages = pages.edit();
        // Pages are zero-based, and a book that was never opened gets 0.
        int page = pages.getInt(book, 0);
        mPDFviewer =v.findViewById(R.id.pdfViewer);

        // A saved page beyond this book's page count restarts at the first page
        if (pagecount<=page){

            Toast.makeText(getContext(), "أنت في صفحة رقم : "+1, Toast.LENGTH_SHORT).show();
            page=0;
        }
        else {
            Toast.makeText(getContext(), "أنت في صفحة رقم : "+(page+1), Toast.LENGTH_SHORT).show();
        }
        // Registers this fragment for page changes so that each move is saved, and opens the book
        // at the chosen page with a scroll handle.
        mPDFviewer.fromAsset(book)
                .enableAnnotationRendering(true)
                .onPageChange(this)
                .defaultPage(page)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(getContext()))
                .load();


        return v;
    }



    @Override
    public void onPageChanged(int page, int pageCount) {
        // Reads the page from the viewer rather than from the page parameter, then writes it with
        // apply, which saves asynchronously.
        int number = mPDFviewer.getCurrentPage();
        pages = getActivity().getSharedPreferences("pages",Context.MODE_PRIVATE);
        editorPages=pages.edit();
        editorPages.putInt(book,number);
        editorPages.apply();
    }

    /**
     * No work is needed once loading finishes.
     */
    @Override
    public void loadComplete(int nbPages) {
    }
}
