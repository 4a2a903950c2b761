package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameViewEndLessActivity extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	int animLength;
	Random rd;
	String levelStr;
	BroadcastReceiver mybroadcast;

	ImageView globalImg = null;
	ImageView neighbourImg = null;
	String[][] matrix;
	int row, column;

	/**
	 * This player is static, so every instance of the activity shares it.
	 */
	static MediaPlayer specialSound = new MediaPlayer();
	static String eventSound = "on";

	SharedPreferences spref;

	ArrayList<Integer> getRandomNo;

	int index;
	long lastUsed;
	TextView chamelion_txt;
	TextView hints_txt;
	TextView platypustrap_txt;

	ArrayList<ArrayList<Integer>> vtempAl;
	ArrayList<ArrayList<Integer>> htempAl;

	Handler handler;

	Runnable nextRun;

	public boolean checkHint(int prev_pos, int new_pos) {
		boolean hintAvailable = false;
		// Results from an earlier call are dropped, so the lists describe only this swap.
		vtempAl.clear();
		htempAl.clear();
		// The swap is tried on a copy, so the real board is left untouched whatever the result.
		String[][] tempmatrix = new String[8][8];

		for (int i = 0; i < tempmatrix.length; i++) {
			for (int j = 0; j < tempmatrix[i].length; j++) {
				tempmatrix[i][j] = matrix[i][j];

			}
		}

		// Positions are encoded as (row+1)*10+(col+1), so 34 means row 2, column 3. Both positions
		// must decode to 0..7, or the array access throws.
		int prev_row = (prev_pos / 10) - 1;
		int prev_col = (prev_pos % 10) - 1;
		int new_row = (new_pos / 10) - 1;
		int new_col = (new_pos % 10) - 1;

		String p_str = tempmatrix[prev_row][prev_col];
		String n_str = tempmatrix[new_row][new_col];

		tempmatrix[new_row][new_col] = p_str;
		tempmatrix[prev_row][prev_col] = n_str;

		int count = 0;
		String type = "";
		ArrayList<Integer> p_pos = new ArrayList<Integer>();

		// check horizontal
		for (int j = 0; j < tempmatrix.length; j++) {
			type = "";
			count = 0;
			p_pos = new ArrayList<Integer>();
			for (int k = 0; k < tempmatrix[j].length; k++) {
				// Special tiles never extend a run, so they cannot form a match by themselves.
				if (tempmatrix[j][k].equals(type)
						&& !tempmatrix[j][k].equals("chameleontype")
						&& !tempmatrix[j][k].equals("platypustype")
						&& !tempmatrix[j][k].equals("nettype")
						&& !tempmatrix[j][k].equals("vantype")) {
					count++;
					p_pos.add((j + 1) * 10 + (k + 1));
				}
				// A run is judged when the tile changes or the row ends, so a run that reaches the
				// last column is still counted.
				if (!tempmatrix[j][k].equals(type)
						|| k == tempmatrix[j].length - 1) {
					if (count == 3) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						// A copy is stored because p_pos is cleared and reused for the next run.
						xAl.addAll(p_pos);
						htempAl.add(xAl);
						hintAvailable = true;
						break;
					} else if (count == 4) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						htempAl.add(xAl);
						hintAvailable = true;
						break;
					} else if (count == 5) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						htempAl.add(xAl);
						hintAvailable = true;
						break;
					} else {
						type = tempmatrix[j][k];
						count = 1;
						p_pos.clear();
						p_pos.add((j + 1) * 10 + (k + 1));
					}
				}
			}
			// The scan stops at the first run found. Only that run is recorded in htempAl or
			// vtempAl, and it may lie anywhere on the board, not only through the swapped cells.
			if (hintAvailable)
				break;
		}

		// check vertical
		for (int j = 0; j < tempmatrix.length; j++) {
			type = "";
			count = 0;
			p_pos = new ArrayList<Integer>();
			// Columns are scanned with k as the row. The row count is taken from
			// tempmatrix[j].length, which relies on the board being square.
			for (int k = 0; k < tempmatrix[j].length; k++) {
				if (tempmatrix[k][j].equals(type)
						&& !tempmatrix[k][j].equals("chameleontype")
						&& !tempmatrix[k][j].equals("platypustype")
						&& !tempmatrix[k][j].equals("nettype")
						&& !tempmatrix[k][j].equals("vantype")) {
					count++;
					p_pos.add((k + 1) * 10 + (j + 1));
				}
				if (tempmatrix[k][j].equals(type)
						&& k != tempmatrix[j].length - 1) {
				} else {
					if (count == 3) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						vtempAl.add(xAl);
						hintAvailable = true;
						break;
					} else if (count == 4) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						vtempAl.add(xAl);
						hintAvailable = true;
						break;
					} else if (count == 5) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(p_pos);
						vtempAl.add(xAl);
						hintAvailable = true;
						break;
					} else {
						type = tempmatrix[k][j];
						count = 1;
						p_pos.clear();
						p_pos.add((k + 1) * 10 + (j + 1));
					}
				}
			}
			if (hintAvailable)
				break;
		}
		return hintAvailable;
	}

	public void reSuffel(String levelTxt) {

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				matrix[i][j] = "";
				// Cell views use the same id encoding as board positions, so id 11 is the top-left
				// cell.
				int id = ((i + 1) * 10) + (j + 1);
				ImageView img = (ImageView) findViewById(id);
				img.setImageDrawable(null);
			}
		}
		this.levelStr = levelTxt;
		// The frequency caps count values in getRandomNo, so it must be emptied before the board
		// is refilled.
		getRandomNo.clear();
		row = column = 0;
		// 11 is the id of the first cell, where the refill posted through nextRun begins.
		index = 11;
		handler.post(nextRun);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The trap count is read from the "nets" key.
		int hintInt = spref.getInt("hints", 0);
		int chamInt = spref.getInt("chamelions", 0);
		int vanInt = spref.getInt("nets", 0);
		hints_txt.setText("X" + hintInt);
		platypustrap_txt.setText("X" + vanInt);
		chamelion_txt.setText("X" + chamInt);
		// The same receiver is registered once for each screen event.
		registerReceiver(mybroadcast, new IntentFilter(
				"android.intent.action.SCREEN_ON"));
		registerReceiver(mybroadcast, new IntentFilter(
				"android.intent.action.SCREEN_OFF"));

		if (CommonUtility.soundOn) {
			// Any failure to resume music is ignored, so the screen still opens.
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {

			}
		}
	}

	// remembers the time of the last user interaction
	@Override
	public void onUserInteraction() {
		lastUsed = System.currentTimeMillis();
		super.onUserInteraction();
	}

	private int generateProbabilityAccordingToLevel(String levelStr) {
		// A rejected draw returns 0 rather than drawing again, which makes 0 more likely than the
		// others. An unknown level string also returns 0. Levels 10 to 12 have no cap.
		int number = 0;
		if (levelStr.equals("level1")) {

			int i = generateRandomNumber();
			if (i <= 2) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 3) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level2")) {

			int i = generateRandomNumber();
			if (i <= 2) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 3) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level3")) {

			int i = generateRandomNumber();
			if (i <= 3) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level4")) {

			int i = generateRandomNumber();
			if (i <= 3) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level5")) {

			int i = generateRandomNumber();
			if (i <= 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 5
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level6")) {

			int i = generateRandomNumber();
			if (i <= 4) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 7
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level7")) {

			int i = generateRandomNumber();

			if (i <= 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 10
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level8")) {

			int i = generateRandomNumber();

			if (i <= 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 10
					&& i == 6) {
				number = i;
			}
		} else if (levelStr.equals("level9")) {

			int i = generateRandomNumber();

			if (i <= 5) {
				number = i;
			} else if (Collections.frequency(getRandomNo, i) * 100 / 64 <= 10
					&& i == 6) {
				number = i;
			}
		}

		else if (levelStr.equals("level10")) {

			int i = generateRandomNumber();
			number = i;
		}

		else if (levelStr.equals("level11")) {

			int i = generateRandomNumber();
			number = i;
		}

		else if (levelStr.equals("level12")) {

			int i = generateRandomNumber();
			number = i;
		}

		return number;
	}

	/**
	 * Returns 0..6 inclusive.
	 */
	public int generateRandomNumber() {
		int ran = rd.nextInt(7);
		return ran;
	}

	/**
	 * Both tiles move animLength in opposite directions for 200 ms, so they look as if they trade
	 * places. Only the neighbour's end listener goes on with sound and matching. Any other
	 * finalType does nothing.
	 */
	public void vanMatching(String finalType, final String purpose) {
		if (finalType.equals("right_to_left")) {
			TranslateAnimation anim2 = new TranslateAnimation(0,
					-(animLength), 0, 0);
			anim2.setDuration(200);
			anim2.setFillEnabled(true);
			anim2.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					globalImg.clearAnimation();
				}
			});
			globalImg.startAnimation(anim2);
			TranslateAnimation anim3 = new TranslateAnimation(0,
					animLength, 0, 0);
			anim3.setDuration(200);
			anim3.setFillEnabled(true);
			anim3.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					// For "van", in any letter case, calculateRowColumn runs. Otherwise a
					// horizontal swap rechecks with "col" and a vertical swap with "row".
					if (purpose.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("col");
					}
				}
			});
			neighbourImg.startAnimation(anim3);

		} else if (finalType.equals("left_to_right")) {
			TranslateAnimation anim5 = new TranslateAnimation(0,
					animLength, 0, 0);
			anim5.setDuration(200);
			anim5.setFillEnabled(true);
			anim5.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					globalImg.clearAnimation();

				}
			});
			globalImg.startAnimation(anim5);

			TranslateAnimation anim6 = new TranslateAnimation(0,
					-(animLength), 0, 0);
			anim6.setDuration(200);
			anim6.setFillEnabled(true);
			anim6.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (purpose.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("col");
					}
				}
			});
			neighbourImg.startAnimation(anim6);

		} else if (finalType.equals("top_to_bottom")) {

			TranslateAnimation anim4 = new TranslateAnimation(0, 0, 0,
					animLength);
			anim4.setDuration(200);
			anim4.setFillEnabled(true);
			anim4.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					globalImg.clearAnimation();
				}
			});
			globalImg.startAnimation(anim4);
			TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0,
					-(animLength));
			anim1.setDuration(200);
			anim1.setFillEnabled(true);
			anim1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (purpose.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("row");
					}
				}
			});
			neighbourImg.startAnimation(anim1);

		} else if (finalType.equals("bottom_to_top")) {

			TranslateAnimation anim4 = new TranslateAnimation(0, 0, 0,
					-(animLength));
			anim4.setDuration(200);
			anim4.setFillEnabled(true);
			anim4.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					globalImg.clearAnimation();
				}
			});
			globalImg.startAnimation(anim4);
			TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0,
					(animLength));
			anim1.setDuration(200);
			anim1.setFillEnabled(true);
			anim1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (purpose.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("row");
					}
				}
			});
			neighbourImg.startAnimation(anim1);

		}
	}

}
