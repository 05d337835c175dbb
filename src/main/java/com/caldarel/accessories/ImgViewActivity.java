/*
 * Shows one image full screen: onCreate inflates the layout, finds the image view, then Glide
 * loads the URI in the intent's "img" extra, showing the progressbar drawable while loading and
 * the error drawable if the load fails.
 */
package com.caldarel.accessories;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class ImgViewActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.img_view);
		// Must run before initializeLogic, which loads into imageview1.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		imageview1 = (ImageView) findViewById(R.id.imageview1);
	}
	
	private void initializeLogic() {
		Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("img"))).placeholder(R.drawable.progressbar).error(R.drawable.error).into(imageview1);
	}
}
