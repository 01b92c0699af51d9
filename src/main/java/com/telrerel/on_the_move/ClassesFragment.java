/*
 * Builds the classes tab: onCreate fetches the shared Global application object, and onCreateView
 * inflates the layout, sets the language toggle from Global's language flag and gives six buttons
 * click listeners. Each listener starts VideoViewActivity with one string extra naming what to
 * play, so the fragment keeps no video state of its own and only passes a label on.
 */
package com.telrerel.on_the_move;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import com.telrerel.on_the_move.util.L;

/**
 * Classes tab with the three class videos, two series videos and an intro video, each opened in
 * VideoViewActivity through an intent extra.
 */
public class ClassesFragment extends Fragment {

	private Global global = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global.getAppContext returns the application context, which is the Global instance, so
        // the cast holds; it is kept because onCreateView needs getLanguage.
        global =  ((Global) Global.getAppContext());
        L.isTabFour=false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View V =  inflater.inflate(R.layout.fragment_classes, container, false);

        ToggleButton langTB=(ToggleButton)V.findViewById(R.id.languageToggleBtn);
        // The toggle shows the flag that MainActivity loads from preferences before it adds this
        // tab.
        langTB.setChecked(global.getLanguage());

        new Database(getActivity());
        Button btn_35_min = (Button)V.findViewById(R.id.btn_35_min);
        Button btn_90_min = (Button)V.findViewById(R.id.btn_90_min);
        Button btn_60_min = (Button)V.findViewById(R.id.btn_60_min);

        btn_35_min.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getActivity() supplies the context, so a click only works while the fragment is
                // attached; the label 35 reaches VideoViewActivity unchanged.
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                // The duration buttons and the intro send key "videoname"; the floor and standing
                // buttons send key "name", so VideoViewActivity receives two different keys.
                intent.putExtra("videoname","35");

                startActivity(intent);

            }
        });

        btn_60_min.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                intent.putExtra("videoname","60");

                startActivity(intent);

            }
        });

        btn_90_min.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                intent.putExtra("videoname","90");

                startActivity(intent);

            }
        });

        V.findViewById(R.id.btn_floor).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),VideoViewActivity.class);
				// The floor and standing values are full phrases, unlike the numeric duration
				// labels; DetailFragment also sends a pose's English name under this key.
				intent.putExtra("name","floor series");
				startActivity(intent);
			}
		});
        V.findViewById(R.id.btn_standing).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(),VideoViewActivity.class);
                intent.putExtra("name","standing series");
                startActivity(intent);

            }
        });

        V.findViewById(R.id.btn_read_before).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                // The intro uses the same key as the duration buttons, with a word rather than a
                // number as its value.
                intent.putExtra("videoname","intro");

                startActivity(intent);

            }
        });

        return V;
	}


}
