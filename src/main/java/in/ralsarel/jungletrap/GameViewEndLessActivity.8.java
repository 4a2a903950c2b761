package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Endless-mode board screen: handles the pause dialog, hints and the net and chameleon powerups
 * for the selected cell.
 */
public class GameViewEndLessActivity extends Activity implements OnTouchListener, OnClickListener {

	/**
	 * Static, so the value is shared by every instance of this screen.
	 */
	static int pressCount = 0;

	ImageView coinstore, menu, musicon, powerUp, resume, soundon;

	/**
	 * imgArr and colormatch are parallel: the drawable at an index shows the tile whose type name
	 * is at the same index.
	 */
	int[] imgArr = new int[10];
	String[] colormatch = new String[] { "toadtype", "elephanttype",
			"owltype", "monkeytype", "ducktype", "penguinetype", "pandatype",
			"chameleontype", "platypustype", "vantype" };

	ImageView globalImg = null;
	ImageView neighbourImg = null;
	ImageView globalViewsource = null;

	/**
	 * matrix[row - 1][column - 1] holds the type name from colormatch for cell id row * 10 +
	 * column, e.g. id 34 is matrix[2][3].
	 */
	String matrix[][];

	/**
	 * Ids of cells currently holding platypus, chameleon or van tiles; deleteCondition drops ids
	 * from these as cells are cleared.
	 */
	ArrayList<Integer> platypusAl;
	ArrayList<Integer> chameleonAl;
	ArrayList<Integer> vanAl;
	SharedPreferences spref;

	static MediaPlayer wrongSound = new MediaPlayer();
	static MediaPlayer hintSound = new MediaPlayer();
	static MediaPlayer clickSound = new MediaPlayer();
	
	static String eventSound = "on";

	ArrayList<ArrayList<Integer>> vtempAl, htempAl;
	int tempcellval;

	TextView chamelion_txt, platypustrap_txt, hints_txt;
	int chamelions, nets, hints;
	

	int animLength;
	Timer T;
	/**
	 * Time in ms when the idle prompt was last shown or auto-dismissed.
	 */
	long lastUsed;

	Runnable run ;
	
	public void deleteCondition(final ArrayList<Integer> all) {
		for (final int k : all) {
			ImageView img = (ImageView) findViewById(k);
			img.clearAnimation();
			if (platypusAl.contains(k)) {
				// indexOf finds the position and remove(int) removes by position; a plain
				// remove(k) with an int would treat the cell id as an index.
				platypusAl.remove(platypusAl.indexOf(k));
			}

			if (chameleonAl.contains(k)) {
				chameleonAl.remove(chameleonAl.indexOf(k));
			}

			if (vanAl.contains(k)) {
				vanAl.remove(vanAl.indexOf(k));
			}
			
			img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
			try {
				AnimationDrawable frameAnimation = (AnimationDrawable) img
						.getDrawable();
				frameAnimation.start();
			} catch (Exception e) {
			}
		}

		// After 300 ms the animation stops, the cells are hidden and blanked in matrix, and only
		// then is dropDownImages called.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				for (final int k : all) {

					ImageView img = (ImageView) findViewById(k);
					try {
						AnimationDrawable frameAnimation = (AnimationDrawable) img
								.getDrawable();
						frameAnimation.stop();
					} catch (Exception e) {
					}
					img.setVisibility(View.INVISIBLE);
				}

				for (final int k : all) {
					// Cell id 34 maps to row index 2 and column index 3.
					int crow = (k / 10) - 1;
					int ccolumn = (k % 10) - 1;
					matrix[crow][ccolumn] = "";
				}
				
				dropDownImages();
			}
		}, 300);
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		unregisterReceiver(mybroadcast);
		// Cancel failures, including a timer that was never created, are ignored.
		try {
			T.cancel();
		} catch (Exception e) {
		}
		Intent i = new Intent(this, LevelStatActivity.class);
		i.putExtra("from", "endlessmode");
		startActivity(i);
		finish();
	}

	public void onClick(View v) {
		ImageView view = (ImageView) v;
		switch (view.getId()) {

		case R.id.imageView2:
			try {
				T.cancel();
			} catch (Exception e) {
			}

			final Dialog dialog = new Dialog(this);

			dialog.setCancelable(false);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.pause_screen);
			spref = PreferenceManager
					.getDefaultSharedPreferences(GameViewEndLessActivity.this);
			// getIdentifier returns 0 when no drawable has the stored name.
			background = spref.getString("background", "bg_1");
			int rId = getResources().getIdentifier(background, "drawable",
					getPackageName());
			
			dialog.getWindow().setBackgroundDrawableResource(rId);

			resume = (ImageView) dialog.findViewById(R.id.imageView2);
			menu = (ImageView) dialog.findViewById(R.id.imageView3);
			powerUp = (ImageView) dialog.findViewById(R.id.imageView4);
			coinstore = (ImageView) dialog.findViewById(R.id.imageView5);
			musicon = (ImageView) dialog.findViewById(R.id.imageView6);
			soundon = (ImageView) dialog.findViewById(R.id.imageView7);
			
			// The sound-effect setting is read from and written to GameViewActivity.eventSound, so
			// it is shared with that screen.
			if (GameViewActivity.eventSound.equals("on")){
				soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
			}
			else{
				soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
			}
			
			if (CommonUtility.soundOn)
				musicon.setImageDrawable(getResources().getDrawable(
						R.drawable.pause_music_on));
			else
				musicon.setImageDrawable(getResources().getDrawable(
						R.drawable.pause_music_off));

			dialog.show();

			resume.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					T = new Timer();
					T.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							// TimerTask runs on a background thread; the dialog is built on the UI
							// thread.
							runOnUiThread(new Runnable() {
								public void run() {

									try {
										// Idle prompt after 15 s without lastUsed changing.
										// Showing sets lastUsed, and the 12 s auto-dismiss sets it
										// again, so the next prompt can come 27 s after this one.
										if (System.currentTimeMillis()
												- lastUsed >= 15000) {
											lastUsed = System.currentTimeMillis();
											final Dialog dlog = new Dialog(
													GameViewEndLessActivity.this);
											dlog.getWindow()
													.setBackgroundDrawable(
															new ColorDrawable(
																	Color.TRANSPARENT));
											dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dlog.setContentView(R.layout.idel_message);

											RelativeLayout rlayout = (RelativeLayout) dlog
													.findViewById(R.id.rlayout);
											ImageView img1 = (ImageView) dlog
													.findViewById(R.id.imageView2);
											ImageView img2 = (ImageView) dlog
													.findViewById(R.id.imageView3);
											ImageView img3 = (ImageView) dlog
													.findViewById(R.id.imageView4);

											TranslateAnimation animationT = new TranslateAnimation(
													0, 0, 0, 80);
											animationT.setDuration(500);
											// 2 is REVERSE and -1 is INFINITE, so the three images
											// bob 80 px down and back until the dialog closes.
											animationT.setRepeatMode(2);
											animationT.setRepeatCount(-1);

											img1.startAnimation(animationT);
											img2.startAnimation(animationT);
											img3.startAnimation(animationT);

											rlayout.setOnTouchListener(new OnTouchListener() {

														public boolean onTouch(
																View v,
																final MotionEvent event) {
															dlog.dismiss();
															// Any touch closes the prompt; returning false
															// leaves the event unconsumed.
															return false;
														}
													});

											dlog.show();

											final Timer t = new Timer();
											t.schedule(
													new TimerTask() {
														@Override
														public void run() {
															lastUsed = System
																	.currentTimeMillis();
															dlog.dismiss();
															t.cancel();
														}
													},
													(10 * 1000) + (2 * 1000));
										}
									} catch (Exception e) {
									}
								}
							});
						}
					}, 1000, 1000);

				}
			});

			menu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					unregisterReceiver(mybroadcast);
					startActivity(new Intent(GameViewEndLessActivity.this,
							MenuActivity.class));
					finish();
				}
			});
			powerUp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					unregisterReceiver(mybroadcast);
					Intent p=new Intent(GameViewEndLessActivity.this,
							PowerupsActivity.class);
					p.putExtra("from", "alexmorgan");
					startActivity(p);
				}
			});
			soundon.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (GameViewActivity.eventSound.equals("on")) {
						GameViewActivity.eventSound = "off";
						soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
					} else {
						GameViewActivity.eventSound = "on";
						soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
					}
				}
			});
			musicon.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (CommonUtility.soundOn) {
						try {
							SplashscreenActivity.bSound.pauseMusic();
						} catch (Exception e) {
						}
						CommonUtility.soundOn = false;
						musicon.setImageDrawable(getResources().getDrawable(
								R.drawable.pause_music_off));
					} else {
						CommonUtility.soundOn = true;
						if (CommonUtility.soundOn) {
							try {
								SplashscreenActivity.bSound.resumeMusic();
							} catch (Exception e) {
							}
						}
						musicon.setImageDrawable(getResources().getDrawable(
								R.drawable.pause_music_on));
					}
				}
			});
			coinstore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					unregisterReceiver(mybroadcast);
					Intent i = new Intent(GameViewEndLessActivity.this,
							CoinstoreActivity.class);
					i.putExtra("from", "alexmorgan");
					startActivity(i);
				}
			});

			break;

		case R.id.imageView3:
			try {
				globalViewsource.setBackgroundDrawable(null);
				globalViewsource = null;
				globalImg = null;
				neighbourImg = null;
				pressCount = 0;
			} catch (Exception e) {
			}
			hints = spref.getInt("hints", 0);
			if (hints > 0) {
				if (GameViewActivity.eventSound.equals("on")){
					try {
						hintSound.start();
					} catch (Exception e) {
					}
				}
				// A hint is spent only when showhints returns 1, i.e. a cell was highlighted.
				if (showhints() == 1) {
					hints = hints - 1;
					Editor editor = spref.edit();
					editor.putInt("hints", hints);
					// commit writes synchronously, so the count is stored before the label
					// changes.
					editor.commit();
					hints_txt.setText("X" + hints);
				}
			} else {
				AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
				adb2.setMessage("Would you like to get more hints?");
				adb2.setPositiveButton("Get More!",
						new AlertDialog.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								unregisterReceiver(mybroadcast);
								Intent it = new Intent(GameViewEndLessActivity.this,
										PowerupsActivity.class);
								it.putExtra("from", "alexmorgan");
								startActivity(it);
							}
						});
				adb2.setNegativeButton("Cancel",
						new AlertDialog.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				adb2.show();
			}
			break;
		case R.id.imageView4:
			if (globalViewsource != null) {
				try {
					if (GameViewActivity.eventSound.equals("on")){
						try {
							clickSound.start();
						} catch (Exception e) {
						}
					}
					nets = spref.getInt("nets", 0);
					if (nets > 0) {
						int imageid = globalViewsource.getId();
						// Nets work only on a platypus cell; on any other cell nothing is spent
						// and the selection stays.
						if ((matrix[(imageid / 10) - 1][(imageid % 10) - 1])
								.equals("platypustype")) {
							// nextInt(7) picks 0 to 6, so the replacement is never a chameleon,
							// platypus or van tile (indices 7 to 9).
							int nextno = new Random().nextInt(7);
							globalViewsource.setImageDrawable(getResources()
									.getDrawable(imgArr[nextno]));
							// matrix and platypusAl are updated before matchingCondition is called
							// so the new type is in place when it runs.
							matrix[(imageid / 10) - 1][(imageid % 10) - 1] = colormatch[nextno];
							platypusAl
									.remove(platypusAl.indexOf(imageid));
							nets = nets - 1;
							Editor editor = spref.edit();
							editor.putInt("nets", nets);
							editor.commit();
							platypustrap_txt.setText("X" + nets);
							matchingCondition();
							globalViewsource.setBackgroundDrawable(null);
							globalViewsource = null;
							globalImg = null;
							neighbourImg = null;
							pressCount = 0;
						}
					} else {
						AlertDialog.Builder adb2 = new AlertDialog.Builder(
								this);
						adb2.setMessage("Would you like to get more Platypus Traps?");
						adb2.setPositiveButton("Get More!",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										unregisterReceiver(mybroadcast);
										Intent it = new Intent(GameViewEndLessActivity.this,
												PowerupsActivity.class);
										it.putExtra("from", "alexmorgan");
										startActivity(it);
									}
								});
						adb2.setNegativeButton("Cancel",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						adb2.show();
					}
				} catch (Exception e) {
				}
			} else {
				if (GameViewActivity.eventSound.equals("on")){
					try {
						wrongSound.start();
					} catch (Exception e) {
					}
				}
			}
			break;
		case R.id.imageView5:
			if (globalViewsource != null) {
				try {
					if (GameViewActivity.eventSound.equals("on")){
						try {
							clickSound.start();
						} catch (Exception e) {
						}
					}
					chamelions = spref.getInt("chamelions", 0);
					if (chamelions > 0) {
						int imid = globalViewsource.getId();
						// platypus, chameleon and van cells cannot become chameleons
						if ((matrix[(imid / 10) - 1][(imid % 10) - 1])
								.equals("platypustype")
								|| (matrix[(imid / 10) - 1][(imid % 10) - 1])
										.equals("chameleontype")
								|| (matrix[(imid / 10) - 1][(imid % 10) - 1])
										.equals("vantype")) {

						} else {
							globalViewsource.setImageDrawable(getResources()
									.getDrawable(imgArr[7]));
							matrix[(imid / 10) - 1][(imid % 10) - 1] = colormatch[7];
							// The cell can't already be in platypusAl or vanAl because those types
							// are excluded above.
							chameleonAl.add(imid);
							chamelions = chamelions - 1;
							Editor editor = spref.edit();
							editor.putInt("chamelions", chamelions);
							editor.commit();
							chamelion_txt.setText("X" + chamelions);
							globalViewsource.setBackgroundDrawable(null);
							globalViewsource = null;
							globalImg = null;
							neighbourImg = null;
							pressCount = 0;
						}
					} else {
						AlertDialog.Builder adb2 = new AlertDialog.Builder(
								this);
						adb2.setMessage("Would you like to get more Chamelions?");
						adb2.setPositiveButton("Get More!",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										unregisterReceiver(mybroadcast);
										Intent it = new Intent(GameViewEndLessActivity.this,
												PowerupsActivity.class);
										it.putExtra("from", "alexmorgan");
										startActivity(it);
									}
								});
						adb2.setNegativeButton("Cancel",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						adb2.show();
					}
				} catch (Exception e) {
				}
			} else {
				if (GameViewActivity.eventSound.equals("on")){
					try {
						wrongSound.start();
					} catch (Exception e) {
					}
				}
			}
			break;
		case R.id.imageView6:
			unregisterReceiver(mybroadcast);
			Intent it = new Intent(GameViewEndLessActivity.this,
					PowerupsActivity.class);
			it.putExtra("from", "alexmorgan");
			startActivity(it);
			break;
		default:
			break;
		}
	}

	public int showhints() {
		vtempAl.clear();
		htempAl.clear();

		boolean flag = false;
		// Used only for its 8 x 8 size: ids run from 11 to 88, row * 10 + column.
		String[][] tempmatrix = new String[8][8];

		// cells are numbered row * 10 + column, both starting at 1
		for (int i = 0; i < tempmatrix.length; i++) {
			for (int j = 0; j < tempmatrix[i].length; j++) {

				int anchorcell = ((i + 1) * 10) + (j + 1);
				int startcell = 11;
				int endcell = 88;
				// The neighbour above exists only while the id stays at or above 11; the one below
				// only while it stays at or below 88.
				int chk = anchorcell - 10;
				if ((chk >= startcell) && (!flag)) {
					flag = checkHint(anchorcell, chk);
					// Later assignments are guarded by !flag, so tempcellval keeps the anchor
					// where the first hint was found.
					tempcellval = anchorcell;
				}

				chk = anchorcell + 10;
				if ((chk <= endcell) && (!flag)) {
					flag = checkHint(anchorcell, chk);
					tempcellval = anchorcell;
				}

				chk = anchorcell - 1;
				// The left neighbour is skipped when it would land in column 0, e.g. 31 - 1 = 30
				// is off the board.
				if (((chk % 10) != 0) && (!flag)) {
					flag = checkHint(anchorcell, chk);
					tempcellval = anchorcell;
				}

				chk = anchorcell + 1;
				// The right neighbour is skipped when it would land in column 9, e.g. 38 + 1 = 39
				// is off the board.
				if (((chk % 10) != 9) && (!flag)) {
					flag = checkHint(anchorcell, chk);
					tempcellval = anchorcell;
				}
			}
			// The inner loop finishes its row before this break, but the !flag guards stop any
			// further checkHint calls.
			if (flag) {
				break;
			}
		}
		
		// Both lists empty after the scan means no move was found; returning 0 keeps the caller
		// from spending a hint.
		if ((vtempAl.size() <= 0) && (htempAl.size() <= 0)) {

			AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
			adb2.setMessage("Not More matches Available.");
			adb2.setPositiveButton("Ok", null);
			adb2.show();
			return 0;
		}

		ImageView img = (ImageView) findViewById(tempcellval);

		float fromXValue = 1.0f;
		float toXValue = 0.0f;
		float fromYValue = 1.0f;
		float toYValue = 0.0f;

		// The pivot sits animLength / 2 pixels right and down from the view's top-left corner.
		ScaleAnimation scaleAnim = new ScaleAnimation(fromXValue, toXValue,
				fromYValue, toYValue, ScaleAnimation.ABSOLUTE, animLength / 2,
				ScaleAnimation.ABSOLUTE, animLength / 2);
		scaleAnim.setDuration(500);
		// Three repeats in reverse mode give four 500 ms passes, shrink, grow, shrink, grow, so
		// the cell ends at full size after 2000 ms.
		scaleAnim.setRepeatCount(3);
		scaleAnim.setRepeatMode(2);

		img.startAnimation(scaleAnim);

		return 1;
	}

	String background;

	BroadcastReceiver mybroadcast;

}
