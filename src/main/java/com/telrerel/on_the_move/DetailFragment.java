/*
 * Shows one pose from the PosesList passed under argument key row: its title in the current
 * language, its image, and buttons for video, pronunciation, tips and finishing the activity. The
 * tips button swaps the image for a WebView filled from an HTML asset, and the back button swaps
 * them back. onSaveInstanceState records which of the two is shown, and onCreateView replays a
 * tips click to restore it. The pronounce button plays a sound asset through the MediaPlayer held
 * in snd, which is replaced on each press.
 */
package com.telrerel.on_the_move;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class DetailFragment extends Fragment  {
    Button tipsButton,backButton,doneButton,pronounceButton;
    ImageView poseImg;
    WebView tipsView;
    TextView tipsTxt;
    /**
     * row feeds the title, image, video name, tips page and sound lookups in this class.
     */
    private PosesList row;
    private Global global;
    private MediaPlayer snd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        global=((Global)Global.getAppContext());
        // The caller must put a PosesList under key row; a null value makes onCreate finish the
        // host activity.
        row=(PosesList) getArguments().getSerializable("row");
        if (row==null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pose__detail, container, false);
        TextView poseTitle = (TextView) rootView.findViewById(R.id.poseTitle);
        poseImg = (ImageView)rootView.findViewById(R.id.poseImage);
        tipsTxt = (TextView) rootView.findViewById(R.id.tipsTxt);
        tipsView = (WebView)rootView.findViewById(R.id.tipsView);
        doneButton = (Button)rootView.findViewById(R.id.btn_det_done);
        //set the detail screen: pose name and image
        try {
            if (global !=null ) {
                poseTitle.setText(row.getPoseName(global.getLanguage()));
            }else {
                poseTitle.setText(row.getPoseName(false));
            }
            // The image is found by its drawable name; getIdentifier returns 0 when no drawable
            // has that name.
            int imgId=getResources().getIdentifier(row.getimgName(), "drawable", getActivity().getPackageName());
            poseImg.setImageResource(imgId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.btn_det_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoIntent = new Intent(getActivity(),VideoViewActivity.class);
                // VideoViewActivity receives the pose's English name under key name, the same key
                // the floor and standing buttons use.
                videoIntent.putExtra("name",row.getenglishName());
                startActivity(videoIntent);
            }
        });
        SetupDoneButton(doneButton);

        pronounceButton = (Button)rootView.findViewById(R.id.btn_det_pronounce);
        SetupPronounceButton(pronounceButton);

        tipsButton = (Button)rootView.findViewById(R.id.btn_det_tips);
        backButton = (Button)rootView.findViewById(R.id.btn_det_back);
        tipsButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The page is read only while tipsTxt is missing or empty; otherwise the click
                // just swaps the views.
                if (tipsTxt == null || tipsTxt.getText().equals("")) {
                    InputStream fileContent;
                    int size = 0;
                    try {
                        fileContent = getActivity().getAssets().open("pages/" + row.getpgName());
                        // The buffer is sized by available() and filled by a single read, and new
                        // String decodes it with the platform default charset.
                        size = fileContent.available();
                        byte[] buffer = new byte[size];
                        fileContent.read(buffer);
                        fileContent.close();
                        String text = new String(buffer);
                        tipsView.loadData(text,
                                "text/html", null);
                    } catch (IOException e) {
                        // On failure the WebView shows the page name and size, where size is still
                        // 0 if open or available threw.
                        tipsView.loadData("Failed " + row.getpgName() + " File size: "+size,
                                "text/html", null);

                    }
                }
                // These four changes and their reverse in the back listener keep one of image and
                // tips, and one of the two buttons, on screen.
                poseImg.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                poseImg.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                tipsButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
            }
        });
        // This runs after both listeners are set, so performClick loads the tips page again and
        // makes the same view swap as a user click.
        if (savedInstanceState != null) {
            System.out.println("DIV isTipsvisible =>"+savedInstanceState.getBoolean("isTipsVisible",false));
            if (savedInstanceState.getBoolean("isTipsVisible",false)) {
                tipsButton.performClick();
            }
        }

        return rootView;
    }

    private void SetupDoneButton(Button btn) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The back button is visible only while tips are showing, so its visibility stands for the
        // tips state.
        if (backButton.getVisibility() == View.VISIBLE){
            outState.putBoolean("isTipsVisible", true);
        }else {
            outState.putBoolean("isTipsVisible", false);
        }
    }

    private void SetupPronounceButton(Button btn) {
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // create a MediaPlayer, releasing the one that the last press made
                if (snd != null) {
                    snd.release();
                }
                snd =new MediaPlayer();


                //get the filename of the sound file for this row
                String sndName= row.getSnd(global.getLanguage());

                // create an AssetFileDescriptor for this sound file
                try {
                    // openFd works only on assets stored uncompressed in the package; the sound
                    // name comes from row for the current language.
                    AssetFileDescriptor afd=getActivity().getAssets().openFd("sounds/"+sndName);

                    //play the sound file.
                    long start=afd.getStartOffset();
                    long length=afd.getLength();
                    // The descriptor refers to the whole package file, so the start offset and
                    // length pick out just this asset.
                    snd.setDataSource(afd.getFileDescriptor(), start, length);
                    afd.close();
                    // prepare blocks until the player is ready; any failure along the way is only
                    // printed and nothing plays.
                    snd.prepare();
                    snd.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
