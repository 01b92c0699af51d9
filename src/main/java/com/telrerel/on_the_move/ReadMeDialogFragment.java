/*
 * Shows a bundled readme page in a dialog: onCreateView inflates the layout, loads the page into
 * its web view with JavaScript and built-in zoom on, wires the done button to close the dialog and
 * sets the dialog title.
 */
package com.telrerel.on_the_move;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ReadMeDialogFragment extends DialogFragment {
  /** Creates a new instance of {@link ReadMeDialogFragment}. */
  static ReadMeDialogFragment newInstance() {
    ReadMeDialogFragment f = new ReadMeDialogFragment();

    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_read_me, container, false);
    WebView wv_ReadMe = (WebView) v.findViewById(R.id.ReadMe_WV);
    wv_ReadMe.loadUrl("file:///android_asset/pages/readme.html");
    WebSettings webSettings = wv_ReadMe.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    
    v.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		ReadMeDialogFragment.this.dismiss();        
    	}
    });         

    getDialog().setTitle("Instruction");

    return v;
  }
}
