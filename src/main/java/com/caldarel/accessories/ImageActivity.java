/*
 * Shows a two-column grid of images read from the Firebase "dbImage" node, filtered by one of four
 * category tabs. The numeric field position selects the category. A tab click sets position and
 * calls _img_type, which restyles the tabs and calls _dbFirebase. _dbFirebase reads the whole node
 * once, rebuilds imgList and installs a fresh Gridview1Adapter over it. A tap opens
 * ImgViewActivity with the full list as JSON, and a long press offers to delete the image from the
 * database and then reloads. Pressing back loads an interstitial ad, and the activity finishes
 * only after that ad closes or fails to load.
 */
package com.caldarel.accessories;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class ImageActivity extends AppCompatActivity {
	
	
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout l;
	private LinearLayout linear_tablayout;
	private GridView gridview1;
	private LinearLayout linear3;
	private HorizontalScrollView hscroll1;
	private LinearLayout linear2;
	private LinearLayout linear_vactor;
	private LinearLayout linear_wallpaper;
	private LinearLayout linear_png;
	private LinearLayout linear_all;
	private TextView textview4;
	private TextView textview3;
	private TextView textview2;
	private TextView textview1;
	private AdView adview1;
	
	/**
	 * Default database instance, taken at field initialization; dbImage below is built from it, so
	 * both exist before onCreate runs.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private AlertDialog.Builder deleteDialog;
	private String fontName = "";
	private String typeace = "";
	/**
	 * Selected tab: 0 all, 1 entries whose type contains "png", 2 "wallpaper", 3 "icon". It is a
	 * double but is only ever set to and compared with whole numbers.
	 */
	private double position = 0;
	private HashMap<String, Object> MapV = new HashMap<>();
	private String key = "";
	/**
	 * Scratch index and count for the backward filtering loops in _dbFirebase; each callback
	 * resets both before its loop.
	 */
	private double index = 0;
	private double count = 0;
	private boolean ads = false;
	/**
	 * Current grid contents. Every reload assigns a new list object instead of clearing it, and
	 * the adapter built from it is replaced at the same time.
	 */
	private ArrayList<HashMap<String, Object>> imgList = new ArrayList<>();
	/**
	 * Gets four single-entry maps in initializeLogic, each holding a "type" label, in the order
	 * the tabs are added there.
	 */
	private ArrayList<HashMap<String, Object>> tabList = new ArrayList<>();
	
	private DatabaseReference dbImage = _firebase.getReference("dbImage");
	private ChildEventListener _dbImage_child_listener;
	private AdListener _exitAds_ad_listener;
	private InterstitialAd exitAds;
	/**
	 * One Intent reused for every grid tap; each tap overwrites the same extra keys, so no values
	 * linger from an earlier tap.
	 */
	private Intent intent = new Intent();
	
	
	/**
	 * The layout must be set before initialize, because initialize looks up views by id.
	 * initializeLogic runs last because it styles those views and starts the first load.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.image);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds views and installs every listener. The only data work started here is registering the
	 * child listener on dbImage.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = (AppBarLayout) findViewById(R.id._app_bar);
		_coordinator = (CoordinatorLayout) findViewById(R.id._coordinator);
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar is non-null here because the toolbar was installed as the action bar
		// on the previous line.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				// The toolbar's up arrow goes through onBackPressed, so it also triggers the exit
				// ad instead of finishing at once.
				onBackPressed();
			}
		});
		
		l = (LinearLayout) findViewById(R.id.l);
		linear_tablayout = (LinearLayout) findViewById(R.id.linear_tablayout);
		gridview1 = (GridView) findViewById(R.id.gridview1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		hscroll1 = (HorizontalScrollView) findViewById(R.id.hscroll1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear_vactor = (LinearLayout) findViewById(R.id.linear_vactor);
		linear_wallpaper = (LinearLayout) findViewById(R.id.linear_wallpaper);
		linear_png = (LinearLayout) findViewById(R.id.linear_png);
		linear_all = (LinearLayout) findViewById(R.id.linear_all);
		textview4 = (TextView) findViewById(R.id.textview4);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview1 = (TextView) findViewById(R.id.textview1);
		adview1 = (AdView) findViewById(R.id.adview1);
		deleteDialog = new AlertDialog.Builder(this);
		
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _position, long _param4) {
				// Grid positions equal imgList indices, because the adapter on screen was built
				// from this same list.
				intent.setClass(getApplicationContext(), ImgViewActivity.class);
				// Sends the whole current list as JSON, and the tapped index as a String extra
				// rather than an int.
				intent.putExtra("json", new Gson().toJson(imgList));
				intent.putExtra("position", String.valueOf(_position));
				// Each entry must hold an "img" value; the same string is passed under three extra
				// keys.
				intent.putExtra("img", imgList.get(_position).get("img").toString());
				intent.putExtra("thumbnail", imgList.get(_position).get("img").toString());
				intent.putExtra("url", imgList.get(_position).get("img").toString());
				intent.putExtra("type", "");
				startActivity(intent);
			}
		});
		
		// The one dialog builder is reconfigured on every long press. setPositiveButton replaces
		// the earlier listener, so the captured _position is always the item just pressed.
		// Returning true consumes the event, so the normal click does not also fire.
		gridview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _param1, View _param2, final int _position, long _param4) {
				deleteDialog.setTitle("الادمن");
				deleteDialog.setMessage("هل تريد حذف الصورة؟");
				deleteDialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Removes the child named by the entry's "key" value, which must match its
						// name under dbImage. The local removal keeps imgList in step until the
						// full reload from _dbFirebase replaces it.
						dbImage.child(imgList.get(_position).get("key").toString()).removeValue();
						imgList.remove(_position);
						_dbFirebase();
					}
				});
				deleteDialog.setNegativeButton("كنسل", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				deleteDialog.create().show();
				return true;
			}
		});
		
		// Tab-to-position mapping: linear_all 0, linear_png 1, linear_wallpaper 2, linear_vactor
		// 3.
		linear_vactor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				position = 3;
				_img_type();
			}
		});
		
		linear_wallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				position = 2;
				_img_type();
			}
		});
		
		linear_png.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				position = 1;
				_img_type();
			}
		});
		
		linear_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				position = 0;
				_img_type();
			}
		});
		
		// Each callback reads the child's key and value and goes no further. The grid is rebuilt
		// only by the one-shot reads in _dbFirebase, not by these live events.
		_dbImage_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Stays registered for the life of the activity; onDestroy removes it.
		dbImage.addChildEventListener(_dbImage_child_listener);
		
		// Exit sequence: load success shows the ad, and closing it finishes. A load failure
		// finishes at once. Both load outcomes set ads to true.
		_exitAds_ad_listener = new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
			
			@Override
			public void onAdFailedToLoad(int error) {
				ads = true;
				finish();
			}
			
			@Override
			public void onAdLoaded() {
				ads = true;
				exitAds.show();
			}
			
			@Override
			public void onAdOpened() {
			}
		};
	}
	
	/**
	 * Sets up visual styling, fills tabList, selects the "all" tab and starts the first load.
	 */
	private void initializeLogic() {
		setTitle("صور للتصميم");
		// Plays the entry scale animation once on each tab as the screen opens.
		_clickAnimation(linear_all);
		_clickAnimation(linear_png);
		_clickAnimation(linear_vactor);
		_clickAnimation(linear_wallpaper);
		_toolbar.setBackground(new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{0xFF004C3F, 0xFF009788}));
		// Runs after initialize has bound the views, so the recursive walk from the decor view
		// reaches every inflated text view.
		_changeActivityFont("tajawalbold");
		hscroll1.setElevation(12);
		gridview1.setVerticalScrollBarEnabled(false);
		gridview1.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
		gridview1.setSelector(android.R.color.transparent);
		hscroll1.setHorizontalScrollBarEnabled(false);
		hscroll1.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
		// An anonymous GradientDrawable subclass whose getIns sets corner radius 20, a 3 px
		// stroke, stroke colour and fill, then returns itself. The selected tab is filled with the
		// stroke colour; the others get the light fill.
		linear_all.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFF009788));
		linear_vactor.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
		linear_png.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
		linear_wallpaper.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
		HashMap<String, Object> _item = new HashMap<>();
		_item.put("type", "الكل");
		tabList.add(_item);
		
		HashMap<String, Object> _item_2 = new HashMap<>();
		_item_2.put("type", "خلفيات");
		tabList.add(_item_2);
		
		HashMap<String, Object> _item_3 = new HashMap<>();
		_item_3.put("type", "صور شفافه");
		tabList.add(_item_3);
		
		HashMap<String, Object> _item_4 = new HashMap<>();
		_item_4.put("type", "خلفيات للتصميم");
		tabList.add(_item_4);
		
		// Position is set to 0 before _dbFirebase so the first load shows every image, matching
		// the highlighted "all" tab.
		position = 0;
		ads = false;
		adview1.loadAd(new AdRequest.Builder().addTestDevice("552EE5A98A1A6437653EE71FF301CB2A").build());
		_dbFirebase();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// A new InterstitialAd is created on each back press; all of them share the one listener
		// built in initialize.
		exitAds = new InterstitialAd(getApplicationContext());
		exitAds.setAdListener(_exitAds_ad_listener);
		exitAds.loadAd(new AdRequest.Builder().addTestDevice("552EE5A98A1A6437653EE71FF301CB2A").build());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching the child listener stops database callbacks into the destroyed activity.
		dbImage.removeEventListener(_dbImage_child_listener);
	}
	
	public void _changeActivityFont(final String _fontname) {
		// Builds an asset path, e.g. "tajawalbold" becomes "fonts/tajawalbold.ttf"; overrideFonts
		// reads this field.
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(this,getWindow().getDecorView());
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both ends are inclusive. For min 2 and max 5, nextInt(4) gives 0..3, and adding 2 gives
	 * 2..5. If max is below min, the bound is not positive and nextInt throws
	 * IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using the display density; for example, 8 at density 2.0 gives
		// 16.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Raw pixel width of the current display metrics; getDisplayHeightPixels below returns the
		// height the same way.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	/**
	 * Recurses through every ViewGroup and applies the typeface to TextView leaves. The typeface
	 * is created again from assets on each recursive call. Any failure, such as a missing asset,
	 * is caught and shown as a toast instead of crashing.
	 */
	private void overrideFonts(final Context context, final View v) {try{final Typeface font = Typeface.createFromAsset(getAssets(), fontName);
		if (v instanceof ViewGroup) {
			final ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				final View child = vg.getChildAt(i);
				overrideFonts(context, child);
			}} else if (v instanceof TextView) {
			((TextView) v).setTypeface(font);
		} else if (v instanceof EditText) {
			((EditText) v).setTypeface(font);
		} else if (v instanceof Button) {
			((Button) v).setTypeface(font);
		}}catch(Exception e){SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");}
	
	}
	/**
	 * Each branch gives the selected tab the filled background and light text, and the others the
	 * light background and dark text, then reloads. Text views pair with tabs as: textview1 all,
	 * textview2 png, textview3 wallpaper, textview4 vactor. Any position other than 0, 1 or 2
	 * takes the last branch.
	 */
	public void _img_type() {
		if (position == 0) {
			linear_all.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFF009788));
			linear_png.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
			linear_wallpaper.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
			linear_vactor.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
			textview4.setTextColor(0xFF004C3F);
			textview3.setTextColor(0xFF004C3F);
			textview2.setTextColor(0xFF004C3F);
			textview1.setTextColor(0xFFF0F3F8);
			_dbFirebase();
		}
		else {
			if (position == 1) {
				linear_all.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
				linear_png.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFF009788));
				linear_wallpaper.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
				linear_vactor.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
				textview4.setTextColor(0xFF004C3F);
				textview3.setTextColor(0xFF004C3F);
				textview2.setTextColor(0xFFF0F3F8);
				textview1.setTextColor(0xFF004C3F);
				_dbFirebase();
			}
			else {
				if (position == 2) {
					linear_all.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
					linear_png.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
					linear_wallpaper.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFF009788));
					linear_vactor.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
					textview4.setTextColor(0xFF004C3F);
					textview3.setTextColor(0xFFF0F3F8);
					textview2.setTextColor(0xFF004C3F);
					textview1.setTextColor(0xFF004C3F);
					_dbFirebase();
				}
				else {
					linear_all.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
					linear_png.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
					linear_wallpaper.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFFF0F3F8));
					linear_vactor.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(20, 3, 0xFF009788, 0xFF009788));
					textview4.setTextColor(0xFFF0F3F8);
					textview3.setTextColor(0xFF004C3F);
					textview2.setTextColor(0xFF004C3F);
					textview1.setTextColor(0xFF004C3F);
					_dbFirebase();
				}
			}
		}
	}
	
	
	public void _clickAnimation(final View _view) {
		// Scales from 90% to 100% over 300 ms, pivoting at half the width and 70% of the height.
		// fillAfter keeps the final scale once it ends.
		ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		scale.setDuration(300);
		scale.setFillAfter(true);
		_view.startAnimation(scale);
	}
	
	
	/**
	 * Animates one named float property from its current value to _df. The duration is in
	 * milliseconds, truncated from the double.
	 */
	public void _Animator(final View _view, final String _prpty, final double _df, final double _dur) {
		ObjectAnimator anim = new ObjectAnimator();
		anim.setTarget(_view);
		anim.setPropertyName(_prpty);
		anim.setFloatValues((float)_df);
		anim.setDuration((long)_dur);
		anim.start();
	}
	
	
	/**
	 * Takes height before width, but passes them to LayoutParams in the width, height order it
	 * expects. Fractional values are truncated.
	 */
	public void _SetLinearSize(final View _view, final double _h, final double _w) {
		_view.setLayoutParams (new LinearLayout.LayoutParams( (int) _w,(int) _h));
	}
	
	
	/**
	 * Each branch starts one asynchronous single read of the whole dbImage node. The branches
	 * differ only in the substring required in an entry's "type" (none for 0). Each callback
	 * replaces imgList and installs a new two-column adapter.
	 */
	public void _dbFirebase() {
		if (position == 0) {
			dbImage.addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					imgList = new ArrayList<>();
					try {
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : dataSnapshot.getChildren()) {
							HashMap<String, Object> _map = _data.getValue(_ind);
							imgList.add(_map);
						}
					}
					catch (Exception _e) {
						_e.printStackTrace();
					}
					
        			// Shuffling makes the "all" tab show a different order on every load.
        			Collections.shuffle(imgList);
					
					
					gridview1.setAdapter(new Gridview1Adapter(imgList));
					gridview1.setNumColumns(2);
				}
				@Override
				public void onCancelled(DatabaseError databaseError) {
				}
			});
		}
		if (position == 1) {
			dbImage.addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					imgList = new ArrayList<>();
					try {
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : dataSnapshot.getChildren()) {
							HashMap<String, Object> _map = _data.getValue(_ind);
							imgList.add(_map);
						}
					}
					catch (Exception _e) {
						_e.printStackTrace();
					}
					
					// walk the list from the end so removals don't shift entries not yet checked
					index = imgList.size() - 1;
					count = imgList.size();
					for(int _repeat = 0; _repeat < (int)(count); _repeat++) {
						// Keeps entries whose type contains "png". Every entry must have a "type"
						// value. Trace for types [png, wallpaper, png]: index 2 is kept, index 1
						// is removed, index 0 is kept, leaving two entries.
						if (!imgList.get((int)index).get("type").toString().contains("png")) {
							imgList.remove((int)(index));
						}
						index--;
					}
					// Snapshot children arrive ordered by key, so reversing puts the last key
					// first in the grid.
					Collections.reverse(imgList);
					gridview1.setAdapter(new Gridview1Adapter(imgList));
					gridview1.setNumColumns(2);
				}
				@Override
				public void onCancelled(DatabaseError databaseError) {
				}
			});
		}
		if (position == 2) {
			dbImage.addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					imgList = new ArrayList<>();
					try {
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : dataSnapshot.getChildren()) {
							HashMap<String, Object> _map = _data.getValue(_ind);
							imgList.add(_map);
						}
					}
					catch (Exception _e) {
						_e.printStackTrace();
					}
					
					// Same backward filter as the png branch, keeping only types that contain
					// "wallpaper", and then the same reversal.
					index = imgList.size() - 1;
					count = imgList.size();
					for(int _repeat = 0; _repeat < (int)(count); _repeat++) {
						if (!imgList.get((int)index).get("type").toString().contains("wallpaper")) {
							imgList.remove((int)(index));
						}
						index--;
					}
					Collections.reverse(imgList);
					gridview1.setAdapter(new Gridview1Adapter(imgList));
					gridview1.setNumColumns(2);
				}
				@Override
				public void onCancelled(DatabaseError databaseError) {
				}
			});
		}
		if (position == 3) {
			dbImage.addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					imgList = new ArrayList<>();
					try {
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : dataSnapshot.getChildren()) {
							HashMap<String, Object> _map = _data.getValue(_ind);
							imgList.add(_map);
						}
					}
					catch (Exception _e) {
						_e.printStackTrace();
					}
					
					// Same backward filter for the vactor tab, keeping types that contain "icon".
					index = imgList.size() - 1;
					count = imgList.size();
					for(int _repeat = 0; _repeat < (int)(count); _repeat++) {
						if (!imgList.get((int)index).get("type").toString().contains("icon")) {
							imgList.remove((int)(index));
						}
						index--;
					}
					Collections.reverse(imgList);
					gridview1.setAdapter(new Gridview1Adapter(imgList));
					gridview1.setNumColumns(2);
				}
				@Override
				public void onCancelled(DatabaseError databaseError) {
				}
			});
		}
	}
	
	/**
	 * Holds the list it was built with for getCount and getItem. getView reads the activity's
	 * imgList field, which is the same object for as long as this adapter is installed.
	 */
	public class Gridview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// Item ids are just positions, so they change whenever the list is rebuilt.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// Views are inflated only when no recycled view is offered; a recycled view keeps its
			// earlier image until Glide replaces it.
			if (_view == null) {
				// Inflating with a null parent drops the root layout parameters; the image size is
				// set explicitly just below.
				_view = _inflater.inflate(R.layout.img_item, null);
			}
			
			final androidx.cardview.widget.CardView cardview1 = (androidx.cardview.widget.CardView) _view.findViewById(R.id.cardview1);
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			
			// Square side is half the screen width minus a sixteenth, in integer arithmetic. For a
			// width of 1080: 540 - 67 = 473 px.
			_SetLinearSize(imageview1, (SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) / 2) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) / 16 , (SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) / 2) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) / 16);
			// Glide shows the progressbar drawable while loading, a 10% size thumbnail first, and
			// the error drawable if loading fails. It uses the application context, so requests
			// are not tied to this activity's lifecycle.
			Glide.with(getApplicationContext()).load(Uri.parse(imgList.get(_position).get("img").toString())).placeholder(R.drawable.progressbar).error(R.drawable.error).thumbnail(0.1f).into(imageview1);
			
			return _view;
		}
	}
	
}
