/*
 * Shows a fragment whose single button shares a plain-text invitation to install the app.
 * onCreateView inflates the layout, finds the button and attaches a click handler that builds an
 * ACTION_SEND intent and hands it to the system chooser.
 */
package com.selrino.jarimawa3i9abbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class About_Fyodor extends Fragment {
    private Button btn1;

    public About_Fyodor() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view to container, since the
        // fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_about__fyodor, container, false);
        btn1 = v.findViewById(R.id.bt1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                    String shareMessage= "\n حمل تطبيق و وإستمتع بأفضل روايات فيودور دوستويفسكي جريمة و عقاب بجميع أجزائها\n\n";
                    // The store link ends with BuildConfig.APPLICATION_ID, so it follows the
                    // package id of the build being run.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID +"\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    // createChooser makes the system ask each time which app receives the text;
                    // any exception raised while building or starting it is caught and dropped.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                }
                catch(Exception e)
                {
                }
            }
        });
        return v;
    }


}
