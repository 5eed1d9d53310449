/*
 * Shows a star rating bar with a rate button and a close button, and reports each press to the
 * activity it is attached to through OnFragmentRateClickListner. The listener is taken from the
 * host in onAttach and dropped in onDetach, so clicks reach the host only while the fragment is
 * attached.
 */
package com.selrino.jarimawa3i9abbook;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Rating prompt shown over the book list. The host activity stores the chosen stars and removes
 * the prompt.
 */
public class Rate_Us extends Fragment {

    /**
     * The host must implement both callbacks. The rate button calls onFragementRateClick first and
     * then onFragementCloseClick, while the close button calls only the close callback.
     */
    public interface OnFragmentRateClickListner{
        void onFragementCloseClick();
        void onFragementRateClick(int numberRate);
    }

    private OnFragmentRateClickListner listner;

    private RatingBar ratingBar;
    private Button btnRate,btnClose;

    public Rate_Us() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Checking the host at attach time makes a wrong host fail as soon as the fragment is
        // added, rather than on the first click.
        if (!(context instanceof OnFragmentRateClickListner)){
            throw new ClassCastException("you dont implement OnFragemnt in your activity");
        }
        listner=(OnFragmentRateClickListner)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listner=null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rate__us, container, false);
        ratingBar = v.findViewById(R.id.ratingBar);

        btnRate = v.findViewById(R.id.btnRate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float and the cast truncates it, so 3.5 stars arrives as 3.
                // The stars are sent before the close call, so the host receives them before it is
                // asked to remove the prompt.
                listner.onFragementRateClick((int) ratingBar.getRating());
                listner.onFragementCloseClick();
            }
        });

        btnClose = v.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onFragementCloseClick();
            }
        });
        return v;
    }
}
