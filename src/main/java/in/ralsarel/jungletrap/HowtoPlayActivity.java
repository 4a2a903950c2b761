/*
 * Shows a paged how-to-play screen with eight pages, chosen by cur_index. onCreate sets up an
 * optional banner ad, sizes grid cells by screen size class, wires the back, prev and next
 * buttons, and calls layout_set for page 0. For pages 0 to 4, layout_set builds a grid of
 * ImageViews with image_set and posts a chain of delayed Runnables on that page's Handler. The
 * chain swaps, blinks and hides cells through swipe_anim, swap_anim_right_left and blink_images,
 * and its last Runnable calls layout_set again, so the demo repeats until its posts are removed.
 * Pages 5 to 7 are static layouts. The prev and next listeners and onPause remove the posts of the
 * page being left, onResume rebuilds the page, and a screen on/off receiver plus the pause and
 * resume hooks pause or resume the background music.
 */
package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class HowtoPlayActivity extends Activity {
	/**
	 * layout_set hides prev on page 0 and next on page 7. An invisible button takes no clicks, so
	 * these two listeners keep cur_index within 0 to 7.
	 */
	Button prev, next;
	private Button back;
	/**
	 * Both ad fields stay null unless onCreate finds a network connection and the "addstatus"
	 * preference is on.
	 */
	LinearLayout adLayout;
	private AdView adView;
	ArrayList<String> index_list = new ArrayList<String>();
	/**
	 * Page being shown, from 0 to 7. layout_set reads it to pick the layout and the demo, and the
	 * prev, next and onPause code reads it to know which handler's posts to remove.
	 */
	int cur_index = 0;
	// Set once onPause has stopped the demo, so that onResume builds the page and its demo again.
	boolean demoStopped = false;
	/**
	 * Cell size in pixels, set in onCreate from the screen size class. image_set passes it to
	 * every cell's LayoutParams.
	 */
	int height = 0;
	int width = 0;
	/**
	 * Distance in pixels that swipe_anim and swap_anim_right_left slide a cell, matching the cell
	 * size.
	 */
	float animLength = 0;
	/**
	 * Extra passed by the starting activity. onBackPressed compares it with "menu" and "more" to
	 * choose which screen to open.
	 */
	String from="";
	SharedPreferences spref = null;
	LayoutInflater inflater;
	/**
	 * Root view of the current page. layout_set replaces it on each build and adds it to
	 * content_area.
	 */
	View inflatedView;
	/**
	 * Holder of the current page. layout_set empties it before adding the new page.
	 */
	LinearLayout content_area;
	/**
	 * One handler per animated page: handler for page 0, handler_4 for page 1, handler_5 for page
	 * 2, handler_ha for page 3 and handler_van for page 4. Each stays null until layout_set first
	 * builds its page.
	 */
	Handler handler, handler_4, handler_5, handler_ha, handler_van;
	/**
	 * Runnables of the five demos, grouped by the same suffixes as the handlers. layout_set
	 * creates new instances on every build of a page. removeCallbacks matches by instance, so
	 * these fields must hold the exact objects that were posted, or a removal would leave the old
	 * posts queued.
	 */
	Runnable myFirstTask, mySecondTask, myThirdTask, myFourthTask, myFifthTask,
			myFirstTask_4, mySecondTask_4, myThirdTask_4, myFourthTask_4,
			myFifthTask_4, myFirstTask_5, mySecondTask_5, myThirdTask_5,
			myFourthTask_5, myFifthTask_5, myFirstTask_ha, mySecondTask_ha,
			myThirdTask_ha, myFourthTask_ha, myFifthTask_ha, myFirstTask_van,
			mySecondTask_van, myThirdTask_van, myFourthTask_van,
			mysixththTask_4, myseventhTask_4, myeighthTask_4, myninethTask_4,
			mysixththTask_5, myseventhTask_5, myeighthTask_5, myninethTask_5,
			mytenthTask_5, myeleventhTask_5, mysixththTask_ha,
			myseventhTask_ha, myeighthTask_ha, myninethTask_ha;
	/**
	 * Typeface from the app's assets. It is loaded in onCreate before the first layout_set, which
	 * applies it to every header and text view.
	 */
	Typeface font;
	/**
	 * Sets up the window, the optional ad, the cell size and the buttons, then shows page 0.
	 * content_area, inflater and font must be assigned before the call to layout_set at the end,
	 * because layout_set reads all three.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The Android window rules need this feature request before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.howto_play);
		
		
		spref = PreferenceManager.getDefaultSharedPreferences(HowtoPlayActivity.this);
		// Ad Creation
		if(checkInternetConnection())
		{
		// The ad needs a live network and the "addstatus" preference. A preference that has never
		// been set counts as on, because of the true default.
		if (spref.getBoolean("addstatus", true))
		{
			adView = new AdView(this);
			adView.setAdUnitId(CommonUtility.publisheridForBanner);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new ToastAdListener(this));

			LinearLayout.LayoutParams params;
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			adLayout = (LinearLayout) findViewById(R.id.adsDisplay);
			// The banner fills the width of the adsDisplay layout and takes its own height.
			adLayout.addView(adView, params);

			adView.loadAd(new AdRequest.Builder().build());
		}
		}
		
		
		// Read once here. onBackPressed compares it later to decide where to go.
		from=getIntent().getStringExtra("from");

		// The four size classes give cells of 25, 45, 90 and 100 pixels. The same number is the
		// slide distance animLength, so a swap moves exactly one cell. If the size class matches
		// none of these, all three stay 0.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			height = 90;
			width = 90;
			animLength = 90;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			height = 45;
			width = 45;
			animLength = 45;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			height = 25;
			width = 25;
			animLength = 25;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			height = 100;
			width = 100;
			animLength = 100;

		}

		index_list.add("3match");
		index_list.add("4match");
		index_list.add("5match");
		index_list.add("hamatch");
		index_list.add("vanmatch");
		index_list.add("special");
		index_list.add("tokens");
		index_list.add("power");
		// prev, next and back come from the howto_play layout set above. findViewById finds them
		// only after setContentView.
		prev = (Button) findViewById(R.id.prev);
		
			next = (Button) findViewById(R.id.next);
			back = (Button) findViewById(R.id.backbtn);
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			font = Typeface.createFromAsset(getAssets(),
					 "846.ttf");
			// After the decrement, cur_index is the page being entered, so the page being left is
			// cur_index + 1, and its handler's posts are removed. For example, going back from
			// page 2 makes cur_index 1 and clears handler_5, the handler of page 2. Entering pages
			// 4, 5 or 6 clears nothing, because pages 5 to 7 post no demo.
			prev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cur_index--;
					if (cur_index == 0) {
						handler_4.removeCallbacks(myFirstTask_4);
						handler_4.removeCallbacks(mySecondTask_4);
						handler_4.removeCallbacks(myThirdTask_4);
						handler_4.removeCallbacks(myFourthTask_4);
						handler_4.removeCallbacks(myFifthTask_4);
						handler_4.removeCallbacks(mysixththTask_4);
						handler_4.removeCallbacks(myseventhTask_4);
						handler_4.removeCallbacks(myeighthTask_4);
						handler_4.removeCallbacks(myninethTask_4);

						// for the 4 symbol match
					} else if (cur_index == 1) {
						handler_5.removeCallbacks(myFirstTask_5);
						handler_5.removeCallbacks(mySecondTask_5);
						handler_5.removeCallbacks(myThirdTask_5);
						handler_5.removeCallbacks(myFourthTask_5);
						handler_5.removeCallbacks(myFifthTask_5);
						handler_5.removeCallbacks(mysixththTask_5);
						handler_5.removeCallbacks(myseventhTask_5);
						handler_5.removeCallbacks(myeighthTask_5);
						handler_5.removeCallbacks(myninethTask_5);
						handler_5.removeCallbacks(mytenthTask_5);
						handler_5.removeCallbacks(myeleventhTask_5);
						// for the 5 symbol match

					} else if (cur_index == 2) {
						handler_ha.removeCallbacks(myFirstTask_ha);
						handler_ha.removeCallbacks(mySecondTask_ha);
						handler_ha.removeCallbacks(myThirdTask_ha);
						handler_ha.removeCallbacks(myFourthTask_ha);
						handler_ha.removeCallbacks(myFifthTask_ha);
						handler_ha.removeCallbacks(mysixththTask_ha);
						handler_ha.removeCallbacks(myseventhTask_ha);
						handler_ha.removeCallbacks(myeighthTask_ha);
						handler_ha.removeCallbacks(myninethTask_ha);
					} else if (cur_index == 3) {
						handler_van.removeCallbacks(myFirstTask_van);
						handler_van.removeCallbacks(mySecondTask_van);
						handler_van.removeCallbacks(myThirdTask_van);
						handler_van.removeCallbacks(myFourthTask_van);
					}

					// The old posts must be gone before this call. Otherwise the old chain's last
					// Runnable would later call layout_set and start a second demo loop, or build
					// the page again on top of the new one.
					layout_set();
				}
			});
			// After the increment, the page left is cur_index - 1. Moving from page 4 to page 5
			// sets cur_index to 5, which clears handler_van. Moving on from pages 5 and 6 clears
			// nothing.
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cur_index++;
					if (cur_index == 1) {

						handler.removeCallbacks(myFirstTask);
						handler.removeCallbacks(mySecondTask);
						handler.removeCallbacks(myThirdTask);
						handler.removeCallbacks(myFourthTask);
						handler.removeCallbacks(myFifthTask);

					} else if (cur_index == 2) {

						handler_4.removeCallbacks(myFirstTask_4);
						handler_4.removeCallbacks(mySecondTask_4);
						handler_4.removeCallbacks(myThirdTask_4);
						handler_4.removeCallbacks(myFourthTask_4);
						handler_4.removeCallbacks(myFifthTask_4);
						handler_4.removeCallbacks(mysixththTask_4);
						handler_4.removeCallbacks(myseventhTask_4);
						handler_4.removeCallbacks(myeighthTask_4);
						handler_4.removeCallbacks(myninethTask_4);
					} else if (cur_index == 3) {

						handler_5.removeCallbacks(myFirstTask_5);
						handler_5.removeCallbacks(mySecondTask_5);
						handler_5.removeCallbacks(myThirdTask_5);
						handler_5.removeCallbacks(myFourthTask_5);
						handler_5.removeCallbacks(myFifthTask_5);
						handler_5.removeCallbacks(mysixththTask_5);
						handler_5.removeCallbacks(myseventhTask_5);
						handler_5.removeCallbacks(myeighthTask_5);
						handler_5.removeCallbacks(myninethTask_5);
						handler_5.removeCallbacks(mytenthTask_5);
						handler_5.removeCallbacks(myeleventhTask_5);
						// for the 5 symbol match

					} else if (cur_index == 4) {

						handler_ha.removeCallbacks(myFirstTask_ha);
						handler_ha.removeCallbacks(mySecondTask_ha);
						handler_ha.removeCallbacks(myThirdTask_ha);
						handler_ha.removeCallbacks(myFourthTask_ha);
						handler_ha.removeCallbacks(myFifthTask_ha);
						handler_ha.removeCallbacks(mysixththTask_ha);
						handler_ha.removeCallbacks(myseventhTask_ha);
						handler_ha.removeCallbacks(myeighthTask_ha);
						handler_ha.removeCallbacks(myninethTask_ha);
					} else if (cur_index == 5) {

						handler_van.removeCallbacks(myFirstTask_van);
						handler_van.removeCallbacks(mySecondTask_van);
						handler_van.removeCallbacks(myThirdTask_van);
						handler_van.removeCallbacks(myFourthTask_van);
					}

					layout_set();
				}
			});

			// layout_set reads content_area and inflater, so they are set just before the first
			// call.
			content_area = (LinearLayout) findViewById(R.id.container);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout_set();

		

	}

	/**
	 * Rebuilds the page for cur_index from scratch. Pages 0 to 4 inflate one shared layout, fill
	 * its header and text, build a grid, and post that page's demo chain on a new Handler. Each
	 * chain ends by calling this method again. Pages 5 to 7 inflate their own layout and set only
	 * the font and the buttons. The method runs on the main thread, both from the click listeners
	 * and from the Handler posts.
	 */
	public void layout_set() {
		// Drops the previous page, including the old grid views, before the new one is added at
		// the end.
		content_area.removeAllViews();

		// These three stay null for pages 5 to 7. The branches for those pages touch only prev and
		// next, and any new static page has to do the same.
		TextView header_txt = null;
		TextView description = null;
		RelativeLayout layoutNumberButton=null;
		if (cur_index > 4) {
			if (cur_index == 5) {

				// Pages 5 to 7 each inflate a static layout and only apply the font to named text
				// views. No Handler is created for them.
				inflatedView = inflater
						.inflate(R.layout.hwtoplayfix, null);
				((TextView)inflatedView.findViewById(R.id.chmln)).setTypeface(font);
				
				((TextView)inflatedView.findViewById(R.id.plty)).setTypeface(font);
				((TextView)inflatedView.findViewById(R.id.heder_sp)).setTypeface(font);
				
				((TextView)inflatedView.findViewById(R.id.textView3)).setTypeface(font);
			}
			if (cur_index == 6) {

				inflatedView = inflater
						.inflate(R.layout.howtoplay_tokens, null);
				((TextView)inflatedView.findViewById(R.id.tokens_txt)).setTypeface(font);
				((TextView)inflatedView.findViewById(R.id.header_Pt)).setTypeface(font);
			}
			if (cur_index == 7) {

				inflatedView = inflater.inflate(R.layout.howtoplay_powerups, null);
				((TextView)inflatedView.findViewById(R.id.header_p)).setTypeface(font);
				((TextView)inflatedView.findViewById(R.id.net_txt)).setTypeface(font);
				((TextView)inflatedView.findViewById(R.id.hnt_txt)).setTypeface(font);
				((TextView)inflatedView.findViewById(R.id.token_txt)).setTypeface(font);
				((TextView)inflatedView.findViewById(R.id.chmln_txt)).setTypeface(font);
			}
		}
		else 
		{
		

		// Pages 0 to 4 share this layout. Its RelativeLayout howtoplay receives the grid cells.
		inflatedView = inflater.inflate(
				R.layout.hwtoplay_with_animation, null);
		 header_txt = (TextView) inflatedView
				.findViewById(R.id.header);
		 description = (TextView) inflatedView
				.findViewById(R.id.descript);
		 layoutNumberButton = (RelativeLayout) inflatedView
				.findViewById(R.id.howtoplay);
		}

		// Page 0 demo: a vertical swap that lines up three monkeys in the top row, which are then
		// cleared.
		if (cur_index == 0) {
			prev.setVisibility(View.INVISIBLE);
			next.setVisibility(View.VISIBLE);
			header_txt.setText("3 Symbol Match");
			header_txt.setTypeface(font);
			description.setText("Make a vertical or horizontal line with 3 matching animals to send them back to the zoo.");
			description.setTypeface(font);
			// j is the id of the first cell. image_set reads imgArr[j - 1], so starting at 1 maps
			// id 1 to the first drawable.
			int j = 1;
		// A 2 by 3 grid: ids 1 to 3 form the top row and 4 to 6 the bottom row, in the order of
		// this array.
		image_set(2, 3, j, layoutNumberButton, new int[] { R.drawable.monkeytype,
					R.drawable.monkeytype, R.drawable.ducktype,
					R.drawable.toadtype, R.drawable.pandatype,
					R.drawable.monkeytype });


				// Id 6 is the bottom right cell and id 3 is the cell above it, the pair swipe_anim
				// needs. globalImg and im6 are the same view, as are neighbourImg and im3.
				final ImageView globalImg = (ImageView) layoutNumberButton
						.findViewById(6);
				final ImageView neighbourImg = (ImageView) layoutNumberButton
						.findViewById(3);

				// The views are captured by object before any swap. The swap exchanges ids, so
				// later tasks must use these references and not findViewById.
				final ImageView im1 = (ImageView) layoutNumberButton
						.findViewById(1);
				final ImageView im2 = (ImageView) layoutNumberButton
						.findViewById(2);
				final ImageView im6 = (ImageView) layoutNumberButton
						.findViewById(6);
				final ImageView im3 = (ImageView) layoutNumberButton
						.findViewById(3);
				final ImageView im4 = (ImageView) layoutNumberButton
						.findViewById(4);
				final ImageView im5 = (ImageView) layoutNumberButton
						.findViewById(5);

				myFirstTask = new Runnable() {

					@Override
					public void run() {
						swipe_anim(globalImg, neighbourImg);
					}
				};

				// After the swap, im6 sits in the top right cell, so the top row holds im1, im2
				// and im6, all monkeytype, and these three blink.
				mySecondTask = new Runnable() {

					@Override
					public void run() {

						ImageView[] im = { im1, im2, im6 };
						blink_images(im);
					}
				};
				myThirdTask = new Runnable() {

					@Override
					public void run() {

						im1.setVisibility(View.INVISIBLE);
						im2.setVisibility(View.INVISIBLE);
						im6.setVisibility(View.INVISIBLE);
					}
				};
				// Hides the bottom row, which now holds im3 after the swap. This leaves the grid
				// empty before the loop restarts.
				myFourthTask = new Runnable() {

					@Override
					public void run() {

						im3.setVisibility(View.INVISIBLE);
						im4.setVisibility(View.INVISIBLE);
						im5.setVisibility(View.INVISIBLE);

					}
				};
				myFifthTask = new Runnable() {

					@Override
					public void run() {

						// Restarts the page, which builds a new grid and posts a new chain.
						layout_set();
					}
				};

				// Created on the main thread, so the posts run on the UI thread, where views may
				// be changed.
				handler = new Handler();

				// Posts at 500, 1400, 1600, 2200 and 3000 ms: swap, blink, hide the match, hide
				// the rest, restart.
				handler.postDelayed(myFirstTask, 500);

				handler.postDelayed(mySecondTask, 500 + 900);

				handler.postDelayed(myThirdTask, 500 + 1100);

				handler.postDelayed(myFourthTask, 500 + 1700);
				handler.postDelayed(myFifthTask, 500 + 2500);
			

		} else if (cur_index == 1) {
			prev.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			// Page 1 demo: four ducks lined up by a vertical swap, one of them left as
			// ducktype_ha, which a later horizontal swap then sets off.
			header_txt.setText("4 Symbol Match");
			description.setText("Matching 4 animals will get them very excited.They will take all adjacent back to the zoo with them!");

			header_txt.setTypeface(font);
			description.setTypeface(font);
			int j = 1;
			// A 3 by 5 grid. The cell in row m and column k gets id 1 + 5m + k, so ids 6 to 10
			// form the middle row. Here the middle row starts as duck, duck, toad, duck, panda.
			image_set(3, 5, j, layoutNumberButton, new int[] {
					R.drawable.toadtype, R.drawable.pandatype,
					R.drawable.pandatype, R.drawable.ducktype,
					R.drawable.monkeytype, R.drawable.ducktype,
					R.drawable.ducktype, R.drawable.toadtype,
					R.drawable.ducktype, R.drawable.pandatype,
					R.drawable.toadtype, R.drawable.pandatype,
					R.drawable.ducktype, R.drawable.elephanttype,
					R.drawable.monkeytype });

				final ImageView im1 = (ImageView) layoutNumberButton
						.findViewById(1);
				final ImageView im2 = (ImageView) layoutNumberButton
						.findViewById(2);
				final ImageView im3 = (ImageView) layoutNumberButton
						.findViewById(3);
				final ImageView im4 = (ImageView) layoutNumberButton
						.findViewById(4);
				final ImageView im5 = (ImageView) layoutNumberButton
						.findViewById(5);
				final ImageView im6 = (ImageView) layoutNumberButton
						.findViewById(6);
				final ImageView im7 = (ImageView) layoutNumberButton
						.findViewById(7);
				final ImageView im8 = (ImageView) layoutNumberButton
						.findViewById(8);
				final ImageView im9 = (ImageView) layoutNumberButton
						.findViewById(9);
				final ImageView im10 = (ImageView) layoutNumberButton
						.findViewById(10);
				final ImageView im11 = (ImageView) layoutNumberButton
						.findViewById(11);
				final ImageView im12 = (ImageView) layoutNumberButton
						.findViewById(12);
				final ImageView im13 = (ImageView) layoutNumberButton
						.findViewById(13);
				final ImageView im14 = (ImageView) layoutNumberButton
						.findViewById(14);
				final ImageView im15 = (ImageView) layoutNumberButton
						.findViewById(15);

				// Id 13 is row 2, column 2, and id 8 is directly above it, so swipe_anim(13, 8)
				// moves the duck up and the toad down.
				final ImageView globalImg = (ImageView) layoutNumberButton
						.findViewById(13);
				final ImageView neighbourImg = (ImageView) layoutNumberButton
						.findViewById(8);

				// The top row and the right-hand cells 10 and 15 start hidden.
				im1.setVisibility(View.INVISIBLE);
				im2.setVisibility(View.INVISIBLE);
				im3.setVisibility(View.INVISIBLE);
				im4.setVisibility(View.INVISIBLE);
				im5.setVisibility(View.INVISIBLE);
				im10.setVisibility(View.INVISIBLE);
				im15.setVisibility(View.INVISIBLE);

				myFirstTask_4 = new Runnable() {

					@Override
					public void run() {
						swipe_anim(globalImg, neighbourImg);
					}
				};

				mySecondTask_4 = new Runnable() {

					@Override
					public void run() {
						// After the swap, the middle row reads duck, duck, duck, duck across im6,
						// im7, im13 and im9. The three other than im6 blink.
						ImageView[] im = { im7, im13, im9 };
						blink_images(im);

					}
				};
				myThirdTask_4 = new Runnable() {

					@Override
					public void run() {

						im7.setVisibility(View.INVISIBLE);
						im13.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						// Rewrites the rules so that im13 holds the old cell of id 8 (right of 7,
						// below 3) and im8 holds the cell below it. After the swap, id 8 belongs
						// to im13. setLayoutParams requests a new layout pass, which places
						// children from these rules. Without them, that pass would put the two
						// swapped views back in their starting cells.
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
								height, width);
						rlp.addRule(RelativeLayout.RIGHT_OF, 7);
						rlp.addRule(RelativeLayout.BELOW, 3);
						im13.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
								height, width);
						rlp1.addRule(RelativeLayout.RIGHT_OF, 12);
						rlp1.addRule(RelativeLayout.BELOW, 8);
						im8.setLayoutParams(rlp1);

						// The one duck that stays in place becomes the ducktype_ha image.
						im6.setImageDrawable(getResources().getDrawable(
								R.drawable.ducktype_ha));

					}
				};
				myFourthTask_4 = new Runnable() {

					@Override
					public void run() {

						// Clears the cells of row 2 that are still visible. im15 is already hidden
						// from the start.
						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						im8.setVisibility(View.INVISIBLE);
						im14.setVisibility(View.INVISIBLE);

					}
				};
				myFifthTask_4 = new Runnable() {

					@Override
					public void run() {
						// Shows every cell again and gives the cleared ones new images. The middle
						// row becomes ducktype_ha, toad, duck, duck, panda.
						im1.setVisibility(View.VISIBLE);// 1 row
						im2.setVisibility(View.VISIBLE);
						im3.setVisibility(View.VISIBLE);
						im4.setVisibility(View.VISIBLE);
						im5.setVisibility(View.VISIBLE);

						im7.setVisibility(View.VISIBLE);
						im13.setVisibility(View.VISIBLE);
						im9.setVisibility(View.VISIBLE);
						im10.setVisibility(View.VISIBLE);

						im11.setVisibility(View.VISIBLE);
						im12.setVisibility(View.VISIBLE);
						im8.setVisibility(View.VISIBLE);
						im14.setVisibility(View.VISIBLE);

						im15.setVisibility(View.VISIBLE);

						im7.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));
						im13.setImageDrawable(getResources().getDrawable(
								R.drawable.ducktype));
						im9.setImageDrawable(getResources().getDrawable(
								R.drawable.ducktype));
						im11.setImageDrawable(getResources().getDrawable(
								R.drawable.monkeytype));
						im12.setImageDrawable(getResources().getDrawable(
								R.drawable.pandatype));
						im8.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));
						im14.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));

					}
				};
				mysixththTask_4 = new Runnable() {

					@Override
					public void run() {

						// Slides im6 right and im7 left. The row then reads toad, ducktype_ha,
						// duck, duck, which sets off the full-grid effect shown next.
						swap_anim_right_left(im6, im7);
					}
				};
				myseventhTask_4 = new Runnable() {

					@Override
					public void run() {
						// Every cell blinks, then myeighthTask_4 hides all of them.
						ImageView[] im = { im1, im2, im3, im4, im5, im6, im7,
								im8, im9, im10, im11, im12, im13, im14, im15 };
						blink_images(im);

					}
				};
				myeighthTask_4 = new Runnable() {

					@Override
					public void run() {

						im1.setVisibility(View.INVISIBLE);
						im2.setVisibility(View.INVISIBLE);
						im3.setVisibility(View.INVISIBLE);
						im4.setVisibility(View.INVISIBLE);
						im5.setVisibility(View.INVISIBLE);
						im6.setVisibility(View.INVISIBLE);
						im7.setVisibility(View.INVISIBLE);
						im8.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						im13.setVisibility(View.INVISIBLE);
						im14.setVisibility(View.INVISIBLE);
						im15.setVisibility(View.INVISIBLE);

					}
				};
				myninethTask_4 = new Runnable() {

					@Override
					public void run() {

						layout_set();

					}
				};
				// Posts at 500, 1200, 2000, 2500, 3200, 4000, 4500, 5500 and 6500 ms.
				handler_4 = new Handler();

				handler_4.postDelayed(myFirstTask_4, 500);

				handler_4.postDelayed(mySecondTask_4, 500 + 700);

				handler_4.postDelayed(myThirdTask_4, 500 + 1500);

				handler_4.postDelayed(myFourthTask_4, 500 + 2000);

				handler_4.postDelayed(myFifthTask_4, 500 + 2700);
				handler_4.postDelayed(mysixththTask_4, 500 + 3500);
				handler_4.postDelayed(myseventhTask_4, 500 + 4000);
				handler_4.postDelayed(myeighthTask_4, 500 + 5000);
				handler_4.postDelayed(myninethTask_4, 500 + 6000);
			
		} else if (cur_index == 2) {
			prev.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			// Page 2 demo: five toads lined up, one of them turned into a net, which then clears
			// every elephant.
			header_txt.setText("5 Symbol Match");
			description.setText("Matching 5 animals will create a Magic Net.A Magic Net will send every animal of that kind on the screen back to the zoo.");
			header_txt.setTypeface(font);
			description.setTypeface(font);
			int j = 1;
		
				// The middle row, ids 6 to 10, starts as toad, toad, duck, toad, toad, so moving
				// id 13's toad up into cell 8 gives five toads.
				image_set(3, 5, j, layoutNumberButton, new int[] {
						R.drawable.elephanttype, R.drawable.pandatype,
						R.drawable.elephanttype, R.drawable.ducktype,
						R.drawable.monkeytype, R.drawable.toadtype,
						R.drawable.toadtype, R.drawable.ducktype,
						R.drawable.toadtype, R.drawable.toadtype,
						R.drawable.monkeytype, R.drawable.pandatype,
						R.drawable.toadtype, R.drawable.elephanttype,
						R.drawable.monkeytype });

				final ImageView im1 = (ImageView) layoutNumberButton
						.findViewById(1);
				final ImageView im2 = (ImageView) layoutNumberButton
						.findViewById(2);
				final ImageView im3 = (ImageView) layoutNumberButton
						.findViewById(3);
				final ImageView im4 = (ImageView) layoutNumberButton
						.findViewById(4);
				final ImageView im5 = (ImageView) layoutNumberButton
						.findViewById(5);
				final ImageView im6 = (ImageView) layoutNumberButton
						.findViewById(6);
				final ImageView im7 = (ImageView) layoutNumberButton
						.findViewById(7);
				final ImageView im8 = (ImageView) layoutNumberButton
						.findViewById(8);
				final ImageView im9 = (ImageView) layoutNumberButton
						.findViewById(9);
				final ImageView im10 = (ImageView) layoutNumberButton
						.findViewById(10);
				final ImageView im11 = (ImageView) layoutNumberButton
						.findViewById(11);
				final ImageView im12 = (ImageView) layoutNumberButton
						.findViewById(12);
				final ImageView im13 = (ImageView) layoutNumberButton
						.findViewById(13);
				final ImageView im14 = (ImageView) layoutNumberButton
						.findViewById(14);
				final ImageView im15 = (ImageView) layoutNumberButton
						.findViewById(15);

				// The whole top row starts hidden.
				im1.setVisibility(View.INVISIBLE);
				im2.setVisibility(View.INVISIBLE);
				im3.setVisibility(View.INVISIBLE);
				im4.setVisibility(View.INVISIBLE);
				im5.setVisibility(View.INVISIBLE);

				final ImageView globalImg = (ImageView) layoutNumberButton
						.findViewById(13);
				final ImageView neighbourImg = (ImageView) layoutNumberButton
						.findViewById(8);

				handler_5 = new Handler();
				myFirstTask_5 = new Runnable() {

					@Override
					public void run() {
						swipe_anim(globalImg, neighbourImg);
					}
				};
				mySecondTask_5 = new Runnable() {

					@Override
					public void run() {
						// The five toads are im6, im7, im13, im9 and im10 after the swap. The four
						// other than im6 blink and are cleared.
						ImageView[] im = { im7, im13, im9, im10 };
						blink_images(im);
					}
				};
				myThirdTask_5 = new Runnable() {

					@Override
					public void run() {

						im7.setVisibility(View.INVISIBLE);
						im13.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						// Same rule rewrite as on page 1, so that a layout pass keeps im13 and im8
						// in their swapped cells.
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
								height, width);
						rlp.addRule(RelativeLayout.RIGHT_OF, 7);
						rlp.addRule(RelativeLayout.BELOW, 3);
						im13.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
								height, width);
						rlp1.addRule(RelativeLayout.RIGHT_OF, 12);
						rlp1.addRule(RelativeLayout.BELOW, 8);
						im8.setLayoutParams(rlp1);

						// The toad that stays in place is shown as the net image.
						im6.setImageDrawable(getResources().getDrawable(
								R.drawable.net));
					}
				};
				myFourthTask_5 = new Runnable() {

					@Override
					public void run() {

						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						im8.setVisibility(View.INVISIBLE);
						im14.setVisibility(View.INVISIBLE);
						im15.setVisibility(View.INVISIBLE);

					}
				};
				myFifthTask_5 = new Runnable() {

					@Override
					public void run() {

						// Refills the grid. im7, im12 and im14 become elephants, and the top row's
						// im1 and im3 were elephants from the start.
						im1.setVisibility(View.VISIBLE);// 1 row
						im2.setVisibility(View.VISIBLE);
						im3.setVisibility(View.VISIBLE);
						im4.setVisibility(View.VISIBLE);
						im5.setVisibility(View.VISIBLE);

						im7.setVisibility(View.VISIBLE);
						im13.setVisibility(View.VISIBLE);
						im9.setVisibility(View.VISIBLE);
						im10.setVisibility(View.VISIBLE);

						im11.setVisibility(View.VISIBLE);
						im12.setVisibility(View.VISIBLE);
						im8.setVisibility(View.VISIBLE);
						im14.setVisibility(View.VISIBLE);

						im15.setVisibility(View.VISIBLE);

						im7.setImageDrawable(getResources().getDrawable(
								R.drawable.elephanttype));
						im13.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));
						im9.setImageDrawable(getResources().getDrawable(
								R.drawable.monkeytype));
						im10.setImageDrawable(getResources().getDrawable(
								R.drawable.pandatype));
						im11.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));
						im12.setImageDrawable(getResources().getDrawable(
								R.drawable.elephanttype));
						im8.setImageDrawable(getResources().getDrawable(
								R.drawable.pandatype));
						im14.setImageDrawable(getResources().getDrawable(
								R.drawable.elephanttype));
						im15.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));

					}
				};
				mysixththTask_5 = new Runnable() {

					@Override
					public void run() {

						// A border moves from im6 to im7, marking the net and then the elephant it
						// is paired with.
						im6.setBackgroundResource(R.drawable.border_hwto_play);
					}
				};

				myseventhTask_5 = new Runnable() {

					@Override
					public void run() {

						im6.setBackgroundResource(0);
						im7.setBackgroundResource(R.drawable.border_hwto_play);
					}
				};
				myeighthTask_5 = new Runnable() {

					@Override
					public void run() {

						im7.setBackgroundResource(0);

						// The net and all five elephants (im1, im3, im7, im12, im14) blink, then
						// myninethTask_5 hides them.
						ImageView[] im = { im1, im3, im6, im7, im12, im14 };
						blink_images(im);

					}
				};
				myninethTask_5 = new Runnable() {

					@Override
					public void run() {

						im1.setVisibility(View.INVISIBLE);
						im3.setVisibility(View.INVISIBLE);
						im6.setVisibility(View.INVISIBLE);
						im7.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						im14.setVisibility(View.INVISIBLE);

					}
				};
				mytenthTask_5 = new Runnable() {

					@Override
					public void run() {

						// Hides the nine cells still showing, leaving the grid empty before the
						// restart.
						im2.setVisibility(View.INVISIBLE);
						im4.setVisibility(View.INVISIBLE);
						im5.setVisibility(View.INVISIBLE);
						im8.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im13.setVisibility(View.INVISIBLE);
						im15.setVisibility(View.INVISIBLE);

					}
				};
				myeleventhTask_5 = new Runnable() {

					@Override
					public void run() {

						layout_set();

					}
				};
				handler_5 = new Handler();
				// Posts at 500, 1200, 1900, 2800, 3800, 4700, 5300, 6300, 7000, 7500 and 8500 ms.
				handler_5.postDelayed(myFirstTask_5, 500);

				handler_5.postDelayed(mySecondTask_5, 500 + 700);

				handler_5.postDelayed(myThirdTask_5, 500 + 1400);

				handler_5.postDelayed(myFourthTask_5, 500 + 2300);

				handler_5.postDelayed(myFifthTask_5, 500 + 3300);
				handler_5.postDelayed(mysixththTask_5, 500 + 4200);
				handler_5.postDelayed(myseventhTask_5, 500 + 4800);
				handler_5.postDelayed(myeighthTask_5, 500 + 5800);
				handler_5.postDelayed(myninethTask_5, 500 + 6500);
				handler_5.postDelayed(mytenthTask_5, 500 + 7000);
				handler_5.postDelayed(myeleventhTask_5, 500 + 8000);
			

		} else if (cur_index == 3) {
			prev.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);

			// Page 3 demo: two ha cells swapped vertically clear two rows, then two other ha cells
			// swapped horizontally clear two columns.
			header_txt.setText("Exciting Animal Match");
			description.setText("When two Ha type animals are being swiped vertically or horizontally the corresponding rows or columns will be vanished.");
			header_txt.setTypeface(font);
			description.setTypeface(font);
			int j = 1;

		
				// The ha images sit at id 8 (toadtype_ha) and id 13 (ducktype_ha), the pair that
				// swipe_anim swaps below.
				image_set(3, 5, j, layoutNumberButton, new int[] {
						R.drawable.toadtype, R.drawable.pandatype,
						R.drawable.pandatype, R.drawable.ducktype,
						R.drawable.monkeytype, R.drawable.elephanttype,
						R.drawable.ducktype, R.drawable.toadtype_ha,
						R.drawable.ducktype, R.drawable.pandatype,
						R.drawable.toadtype, R.drawable.pandatype,
						R.drawable.ducktype_ha, R.drawable.elephanttype,
						R.drawable.monkeytype });
				final ImageView im1 = (ImageView) layoutNumberButton
						.findViewById(1);
				final ImageView im2 = (ImageView) layoutNumberButton
						.findViewById(2);
				final ImageView im3 = (ImageView) layoutNumberButton
						.findViewById(3);
				final ImageView im4 = (ImageView) layoutNumberButton
						.findViewById(4);
				final ImageView im5 = (ImageView) layoutNumberButton
						.findViewById(5);
				final ImageView im6 = (ImageView) layoutNumberButton
						.findViewById(6);
				final ImageView im7 = (ImageView) layoutNumberButton
						.findViewById(7);
				final ImageView im8 = (ImageView) layoutNumberButton
						.findViewById(8);
				final ImageView im9 = (ImageView) layoutNumberButton
						.findViewById(9);
				final ImageView im10 = (ImageView) layoutNumberButton
						.findViewById(10);
				final ImageView im11 = (ImageView) layoutNumberButton
						.findViewById(11);
				final ImageView im12 = (ImageView) layoutNumberButton
						.findViewById(12);
				final ImageView im13 = (ImageView) layoutNumberButton
						.findViewById(13);
				final ImageView im14 = (ImageView) layoutNumberButton
						.findViewById(14);
				final ImageView im15 = (ImageView) layoutNumberButton
						.findViewById(15);

				final ImageView globalImg = (ImageView) layoutNumberButton
						.findViewById(13);
				final ImageView neighbourImg = (ImageView) layoutNumberButton
						.findViewById(8);

				myFirstTask_ha = new Runnable() {

					@Override
					public void run() {
						swipe_anim(globalImg, neighbourImg);

					}
				};
				mySecondTask_ha = new Runnable() {

					@Override
					public void run() {

						// All ten cells of rows 1 and 2 blink and are then hidden.
						ImageView[] im = { im6, im7, im13, im9, im10, im11,
								im12, im8, im14, im15 };
						blink_images(im);

					}
				};
				myThirdTask_ha = new Runnable() {

					@Override
					public void run() {

						im6.setVisibility(View.INVISIBLE);
						im7.setVisibility(View.INVISIBLE);
						im13.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						im8.setVisibility(View.INVISIBLE);
						im14.setVisibility(View.INVISIBLE);
						im15.setVisibility(View.INVISIBLE);

						// Rule rewrite for the swapped pair, as on pages 1 and 2.
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
								height, width);
						rlp.addRule(RelativeLayout.RIGHT_OF, 7);
						rlp.addRule(RelativeLayout.BELOW, 3);
						im13.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
								height, width);
						rlp1.addRule(RelativeLayout.RIGHT_OF, 12);
						rlp1.addRule(RelativeLayout.BELOW, 8);
						im8.setLayoutParams(rlp1);

					}
				};
				myFourthTask_ha = new Runnable() {

					@Override
					public void run() {

						im6.setVisibility(View.VISIBLE);
						im7.setVisibility(View.VISIBLE);
						im13.setVisibility(View.VISIBLE);
						im9.setVisibility(View.VISIBLE);
						im10.setVisibility(View.VISIBLE);
						im11.setVisibility(View.VISIBLE);
						im12.setVisibility(View.VISIBLE);
						im8.setVisibility(View.VISIBLE);
						im14.setVisibility(View.VISIBLE);
						im15.setVisibility(View.VISIBLE);

						// Refills rows 1 and 2 with two ha cells side by side at im6 and im7. im10
						// and im15 keep their images.
						im6.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype_ha));
						im7.setImageDrawable(getResources().getDrawable(
								R.drawable.monkeytype_ha));
						im13.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));
						im9.setImageDrawable(getResources().getDrawable(
								R.drawable.ducktype));

						im11.setImageDrawable(getResources().getDrawable(
								R.drawable.monkeytype));
						im12.setImageDrawable(getResources().getDrawable(
								R.drawable.pandatype));
						im8.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));
						im14.setImageDrawable(getResources().getDrawable(
								R.drawable.toadtype));

					}
				};
				myFifthTask_ha = new Runnable() {

					@Override
					public void run() {

						// im6 moves one cell right and im7 one cell left, so im7 now sits in
						// column 0 and im6 in column 1.
						swap_anim_right_left(im6, im7);
					}
				};
				mysixththTask_ha = new Runnable() {

					@Override
					public void run() {
						// Columns 0 and 1: im1, im7 and im11 in the first, and im2, im6 and im12
						// in the second.
						ImageView[] im = { im1, im7, im11, im2, im6, im12 };
						blink_images(im);
					}
				};
				myseventhTask_ha = new Runnable() {

					@Override
					public void run() {

						im1.setVisibility(View.INVISIBLE);
						im7.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im2.setVisibility(View.INVISIBLE);
						im6.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
					}
				};
				myeighthTask_ha = new Runnable() {

					@Override
					public void run() {
						// Hides the whole grid. The six cells from the step before are already
						// hidden.
						im1.setVisibility(View.INVISIBLE);
						im2.setVisibility(View.INVISIBLE);
						im3.setVisibility(View.INVISIBLE);
						im4.setVisibility(View.INVISIBLE);
						im5.setVisibility(View.INVISIBLE);
						im6.setVisibility(View.INVISIBLE);
						im7.setVisibility(View.INVISIBLE);
						im8.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im11.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						im13.setVisibility(View.INVISIBLE);
						im14.setVisibility(View.INVISIBLE);
						im15.setVisibility(View.INVISIBLE);

					}
				};
				myninethTask_ha = new Runnable() {

					@Override
					public void run() {

						layout_set();

					}
				};

				handler_ha = new Handler();

				// Posts at 500, 1200, 2000, 2500, 3200, 4000, 4500, 5500 and 6500 ms.
				handler_ha.postDelayed(myFirstTask_ha, 500);

				handler_ha.postDelayed(mySecondTask_ha, 500 + 700);

				handler_ha.postDelayed(myThirdTask_ha, 500 + 1500);

				handler_ha.postDelayed(myFourthTask_ha, 500 + 2000);

				handler_ha.postDelayed(myFifthTask_ha, 500 + 2700);
				handler_ha.postDelayed(mysixththTask_ha, 500 + 3500);
				handler_ha.postDelayed(myseventhTask_ha, 500 + 4000);
				handler_ha.postDelayed(myeighthTask_ha, 500 + 5000);
				handler_ha.postDelayed(myninethTask_ha, 500 + 6000);

			
		} else if (cur_index == 4) {
			prev.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			// Page 4 demo: the van cell swaps sideways and the whole grid is cleared.
			header_txt.setText("Van Symbol Match");
			description.setText("With magic van you can capture huge number of animals at a time.");
			header_txt.setTypeface(font);
			description.setTypeface(font);
			int j = 1;
		
				// vantype is the ninth entry, so it lands at id 9 in the middle row, with the toad
				// at id 10 to its right.
				image_set(3, 5, j, layoutNumberButton, new int[] {
						R.drawable.toadtype, R.drawable.pandatype,
						R.drawable.pandatype, R.drawable.ducktype,
						R.drawable.monkeytype, R.drawable.ducktype,
						R.drawable.pandatype, R.drawable.toadtype,
						R.drawable.vantype, R.drawable.toadtype,
						R.drawable.toadtype, R.drawable.elephanttype,
						R.drawable.ducktype, R.drawable.elephanttype,
						R.drawable.monkeytype });
				final ImageView im1 = (ImageView) layoutNumberButton
						.findViewById(1);
				final ImageView im2 = (ImageView) layoutNumberButton
						.findViewById(2);
				final ImageView im3 = (ImageView) layoutNumberButton
						.findViewById(3);
				final ImageView im4 = (ImageView) layoutNumberButton
						.findViewById(4);
				final ImageView im5 = (ImageView) layoutNumberButton
						.findViewById(5);
				final ImageView im6 = (ImageView) layoutNumberButton
						.findViewById(6);
				final ImageView im7 = (ImageView) layoutNumberButton
						.findViewById(7);
				final ImageView im8 = (ImageView) layoutNumberButton
						.findViewById(8);
				final ImageView im9 = (ImageView) layoutNumberButton
						.findViewById(9);
				final ImageView im10 = (ImageView) layoutNumberButton
						.findViewById(10);
				final ImageView im11 = (ImageView) layoutNumberButton
						.findViewById(11);
				final ImageView im12 = (ImageView) layoutNumberButton
						.findViewById(12);
				final ImageView im13 = (ImageView) layoutNumberButton
						.findViewById(13);
				final ImageView im14 = (ImageView) layoutNumberButton
						.findViewById(14);
				final ImageView im15 = (ImageView) layoutNumberButton
						.findViewById(15);

				final ImageView globalImg = (ImageView) layoutNumberButton
						.findViewById(9);
				final ImageView neighbourImg = (ImageView) layoutNumberButton
						.findViewById(10);

				myFirstTask_van = new Runnable() {

					@Override
					public void run() {
						// A horizontal swap. swap_anim_right_left needs the neighbour to be the
						// cell to the right of globalImg, which id 10 is.
						swap_anim_right_left(globalImg, neighbourImg);
					}
				};
				mySecondTask_van = new Runnable() {

					@Override
					public void run() {

						// Every cell blinks, then myThirdTask_van hides all fifteen.
						ImageView[] im = { im1, im2, im3, im4, im5, im6, im7,
								im8, im10, im9, im11, im12, im13, im14, im15 };
						blink_images(im);

					}
				};
				myThirdTask_van = new Runnable() {

					@Override
					public void run() {

						im1.setVisibility(View.INVISIBLE);// 1 row
						im2.setVisibility(View.INVISIBLE);
						im3.setVisibility(View.INVISIBLE);
						im4.setVisibility(View.INVISIBLE);
						im5.setVisibility(View.INVISIBLE);

						im6.setVisibility(View.INVISIBLE);
						im7.setVisibility(View.INVISIBLE);
						im8.setVisibility(View.INVISIBLE);
						im9.setVisibility(View.INVISIBLE);

						im11.setVisibility(View.INVISIBLE);
						im10.setVisibility(View.INVISIBLE);
						im12.setVisibility(View.INVISIBLE);
						im13.setVisibility(View.INVISIBLE);
						im14.setVisibility(View.INVISIBLE);

						im15.setVisibility(View.INVISIBLE);

					}
				};
				myFourthTask_van = new Runnable() {

					@Override
					public void run() {

						layout_set();

					}
				};
				// Posts at 500, 1200, 2000 and 2500 ms, the shortest loop of the five.
				handler_van = new Handler();

				handler_van.postDelayed(myFirstTask_van, 500);

				handler_van.postDelayed(mySecondTask_van, 500 + 700);

				handler_van.postDelayed(myThirdTask_van, 500 + 1500);

				handler_van.postDelayed(myFourthTask_van, 500 + 2000);
		

		} else if (cur_index == 5) {
			// Pages 5 and 6 show both buttons. Their views were inflated at the top of this
			// method.
			prev.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);

		} else if (cur_index == 6) {
			prev.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);

		} else if (cur_index == 7) {
			prev.setVisibility(View.VISIBLE);
			// The last page hides next, so cur_index cannot pass 7.
			next.setVisibility(View.INVISIBLE);

		}
		// On pages 0 to 4 this runs after the posts are queued. The first post is 500 ms later and
		// runs on the same thread, so the grid is attached by then.
		content_area.addView(inflatedView);
	}

	/**
	 * @param im
	 *            this method will make images blink
	 */
	public void blink_images(ImageView[] im) {
		// Fades from transparent to opaque in 100 ms. The reverse mode and a repeat count of 2
		// give three passes (in, out, in), about 300 ms in all. With no fill after, each view
		// returns to its normal look at the end.
		Animation animss = new AlphaAnimation(0.0f, 1.0f);
		animss.setDuration(100); // You can manage the time of the blink with
									// this parameter
		animss.setStartOffset(1);
		animss.setRepeatMode(Animation.REVERSE);
		animss.setRepeatCount(2);
		// One Animation instance is shared by all the views, so they blink in step.
		for (int i = 0; i < im.length; i++) {
			im[i].startAnimation(animss);
		}
	}

	/**
	 * @param row
	 * @param column
	 * @param j
	 * @param layoutNumberButton
	 *            this method will set image to the layout with given row ,
	 *            column and image array
	 * @param imgArr
	 */
	public void image_set(int row, int column, int j,
			RelativeLayout layoutNumberButton, int[] imgArr) {
		// Fills the grid row by row, giving cell ids j, j + 1, and so on. For example, with row 3,
		// column 5 and j 1, the cell at m 1, k 2 gets id 8. It sits right of id 7 and below id 3,
		// and shows imgArr[7]. imgArr needs at least j - 1 + row × column entries.
		for (int m = 0; m < row; m++) {
			for (int k = 0; k < column; k++) {
				ImageView imgview = new ImageView(this);

				// The ids are what the relative rules below and the demo tasks' findViewById calls
				// refer to, so each must be unique within layoutNumberButton.
				imgview.setId(j);
				// height and width always carry the same value, so each cell is square. Its side
				// equals animLength, the distance the slide animations move.
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						height, width);
				if (k == 0) {
					// The first column is pinned to the parent's left
					// edge, and the first row to its top, instead of to a neighbour.
					rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

				} else {
					// Places this cell right of the one just added in the same row.
					rlp.addRule(RelativeLayout.RIGHT_OF, j - 1);

				}
				if (m == 0) {
					rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

				} else {
					// j - column is the id one row up in the same column, for example id 13 goes
					// below 8 when column is 5.
					rlp.addRule(RelativeLayout.BELOW, j - column);

				}
				// The index is id - 1, which pairs with the j = 1 start used by the callers.
				imgview.setImageDrawable(getResources().getDrawable(
						imgArr[j - 1]));
				imgview.setLayoutParams(rlp);
				
				layoutNumberButton.addView(imgview);
				// The id counter runs across rows, so the next row continues from the last id of
				// this one.
				j++;

			}

		}
	}

	/**
	 * @param globalImg
	 * @param neighbourImg
	 *            slides the two images vertically past each other, then
	 *            exchanges their positions and ids
	 */
	public void swipe_anim(final ImageView globalImg, final ImageView neighbourImg) {
		// globalImg moves up by animLength and neighbourImg moves down by animLength, both over
		// 300 ms. So neighbourImg must sit directly above globalImg, one cell away, as ids 8 and 13
		// do in a 3 by 5 grid.
		Animation anim = new TranslateAnimation(0, 0, 0, -animLength);
		// Both halves last 300 ms and start back to back on the UI thread, so they end together.
		// The swap below waits for the neighbour's animation to end.
		anim.setDuration(300);
		anim.setFillEnabled(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Removes the translation, so the view is drawn at its laid-out position again.
				globalImg.clearAnimation();
			}
		});
		globalImg.startAnimation(anim);
		Animation anim1 = new TranslateAnimation(0, 0, 0, animLength);
		anim1.setDuration(300);
		anim1.setFillEnabled(true);
		anim1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Reads both views' bounds and ids before changing either, so neither read sees a
				// changed value.
				neighbourImg.clearAnimation();

				int dl, dt, dr, db, did, sl, st, sr, sb, sid;
				dl = neighbourImg.getLeft();
				dt = neighbourImg.getTop();
				dr = neighbourImg.getRight();
				db = neighbourImg.getBottom();
				did = neighbourImg.getId();

				sl = globalImg.getLeft();
				st = globalImg.getTop();
				sr = globalImg.getRight();
				sb = globalImg.getBottom();
				sid = globalImg.getId();

				// layout() moves the views at once, without a layout pass, and the id exchange
				// lets rules and lookups by id follow the moved views. For example, after
				// swipe_anim(13, 8) on a 3 by 5 grid, the view that was id 13 sits in row 1 and
				// answers to id 8. A later layout pass places views from their LayoutParams, which
				// is why the demos that keep going rewrite them.
				globalImg.layout(dl, dt, dr, db);
				neighbourImg.layout(sl, st, sr, sb);
				globalImg.setId(did);
				neighbourImg.setId(sid);

			}
		});
		neighbourImg.startAnimation(anim1);
	}

	/**
	 * @param globalImg
	 * @param neighbourImg
	 *            slides the two images horizontally past each other, then
	 *            exchanges their positions and ids
	 */
	void swap_anim_right_left(final ImageView globalImg,
			final ImageView neighbourImg) {

		// globalImg moves right by animLength and neighbourImg moves left over 200 ms. So
		// neighbourImg must be the cell directly right of globalImg, for example 9 and 10 in row 1
		// of the van demo.
		Animation anim = new TranslateAnimation(0, animLength, 0, 0);
		// The horizontal slide lasts 200 ms, shorter than the 300 ms of swipe_anim. The end
		// handling is the same: only the neighbour's end exchanges bounds and ids.
		anim.setDuration(200);
		anim.setFillEnabled(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				globalImg.clearAnimation();

			}
		});
		globalImg.startAnimation(anim);
		Animation anim1 = new TranslateAnimation(0, -animLength, 0, 0);
		anim1.setDuration(200);
		anim1.setFillEnabled(true);
		anim1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				neighbourImg.clearAnimation();

				int dl, dt, dr, db, did, sl, st, sr, sb, sid;
				dl = neighbourImg.getLeft();
				dt = neighbourImg.getTop();
				dr = neighbourImg.getRight();
				db = neighbourImg.getBottom();
				did = neighbourImg.getId();

				sl = globalImg.getLeft();
				st = globalImg.getTop();
				sr = globalImg.getRight();
				sb = globalImg.getBottom();
				sid = globalImg.getId();

				globalImg.layout(dl, dt, dr, db);
				neighbourImg.layout(sl, st, sr, sb);
				globalImg.setId(did);
				neighbourImg.setId(sid);

			}
		});
		neighbourImg.startAnimation(anim1);
	}

	


	
	/**
	 * Stops the current page's demo and marks it stopped. Music is paused only when another
	 * package's activity is on top.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isApplicationBroughtToBackground()) {
			try {
				// Any exception from the music call is dropped, so a failed pause never stops
				// onPause.
				SplashscreenActivity.bSound.pauseMusic();
			} catch (Exception e) {
			}
			
		}
		// Only the current page's demo has posts queued. Removing them stops the loop from calling
		// layout_set while paused; onResume builds the page again. Pages 5 to 7 post nothing.
		if (cur_index == 0) {
			handler.removeCallbacks(myFirstTask);
			handler.removeCallbacks(mySecondTask);
			handler.removeCallbacks(myThirdTask);
			handler.removeCallbacks(myFourthTask);
			handler.removeCallbacks(myFifthTask);

			// for the 3 symbol match
		} else if (cur_index == 1) {
			handler_4.removeCallbacks(myFirstTask_4);
			handler_4.removeCallbacks(mySecondTask_4);
			handler_4.removeCallbacks(myThirdTask_4);
			handler_4.removeCallbacks(myFourthTask_4);
			handler_4.removeCallbacks(myFifthTask_4);
			handler_4.removeCallbacks(mysixththTask_4);
			handler_4.removeCallbacks(myseventhTask_4);
			handler_4.removeCallbacks(myeighthTask_4);
			handler_4.removeCallbacks(myninethTask_4);

			// for the 4 symbol match
		} else if (cur_index == 2) {
			handler_5.removeCallbacks(myFirstTask_5);
			handler_5.removeCallbacks(mySecondTask_5);
			handler_5.removeCallbacks(myThirdTask_5);
			handler_5.removeCallbacks(myFourthTask_5);
			handler_5.removeCallbacks(myFifthTask_5);
			handler_5.removeCallbacks(mysixththTask_5);
			handler_5.removeCallbacks(myseventhTask_5);
			handler_5.removeCallbacks(myeighthTask_5);
			handler_5.removeCallbacks(myninethTask_5);
			handler_5.removeCallbacks(mytenthTask_5);
			handler_5.removeCallbacks(myeleventhTask_5);
			// for the 5 symbol match
		} else if (cur_index == 3) {
			handler_ha.removeCallbacks(myFirstTask_ha);
			handler_ha.removeCallbacks(mySecondTask_ha);
			handler_ha.removeCallbacks(myThirdTask_ha);
			handler_ha.removeCallbacks(myFourthTask_ha);
			handler_ha.removeCallbacks(myFifthTask_ha);
			handler_ha.removeCallbacks(mysixththTask_ha);
			handler_ha.removeCallbacks(myseventhTask_ha);
			handler_ha.removeCallbacks(myeighthTask_ha);
			handler_ha.removeCallbacks(myninethTask_ha);
		} else if (cur_index == 4) {
			handler_van.removeCallbacks(myFirstTask_van);
			handler_van.removeCallbacks(mySecondTask_van);
			handler_van.removeCallbacks(myThirdTask_van);
			handler_van.removeCallbacks(myFourthTask_van);
		}
		// Tells onResume to rebuild the page, since its chain was cut and its views may be left
		// half animated.
		demoStopped = true;
	}

	/**
	 * Unregisters the screen receiver that onResume registered, then opens the screen named by
	 * from before the default back handling.
	 */
	@Override
	public void onBackPressed() {
		// Unregistering first keeps the receiver from outliving the activity that finish ends.
		unregisterReceiver(mybroadcast);
	     if(from.equals("menu"))
	     {
	    	 startActivity(new Intent(HowtoPlayActivity.this,MenuActivity.class)); 
	    	 finish();
	     }
	     else  if(from.equals("more"))
	     {
	    	 startActivity(new Intent(HowtoPlayActivity.this,MoreActivity.class)); 
	    	 finish();
	     }
		super.onBackPressed();
	}

	

	/**
	 * Returns true only when there is an active network that reports itself both available and
	 * connected. With no active network it returns false.
	 */
	private boolean checkInternetConnection() {
		// get Connectivity Manager object to check connection
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Registers the screen receiver, resumes the music when sound is on, and rebuilds the page if
	 * onPause stopped its demo.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// One receiver handles both actions. Each action gets its own filter, and both
		// registrations use the same object, which onBackPressed unregisters.
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast,
				new IntentFilter(Intent.ACTION_SCREEN_OFF));
		if (CommonUtility.soundOn) {
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {
			}
			
		}
		// demoStopped is false on the first resume after onCreate, so the page onCreate just built
		// is not built a second time.
		if (demoStopped)
			layout_set();
	}

	/**
	 * Pauses the music when the screen turns off and resumes it when the screen turns on and sound
	 * is enabled. Failures are dropped in both cases.
	 */
	BroadcastReceiver mybroadcast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

				if (CommonUtility.soundOn) {
					try {
						SplashscreenActivity.bSound.resumeMusic();
					} catch (Exception e) {
					}
					
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				try {
					SplashscreenActivity.bSound.pauseMusic();
				} catch (Exception e) {
				}
				
			}
		}
	};

	/**
	 * Returns true when the top running task's top activity belongs to another package. An empty
	 * task list gives false.
	 */
	private boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// With a limit of 1, the list holds at most the top task, so only index 0 is checked.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(this.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
