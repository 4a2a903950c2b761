package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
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

public class TimedGameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
	ArrayList<ArrayList<Integer>> htempAl;
	ArrayList<ArrayList<Integer>> vtempAl;
	String[][] matrix;
	int row, column, points, coins, index, animLength;
	String levelStr;
	TextView hints_txt;
	TextView platypustrap_txt;
	TextView chamelion_txt;
	/*
	 * Event Variables
	 */
	ImageView globalImg = null, neighbourImg = null;
	static MediaPlayer specialSound = new MediaPlayer();
	Runnable nextRun;
	Handler handler;
	ArrayList<Integer> getRandomNo;
	BroadcastReceiver mybroadcast;
	PointClass pc;
	SharedPreferences spref;
	long lastUsed;
	static String eventSound = "on";

	/*
	 * Matrix Matching
	 */
	public boolean checkHint(int downID, int upID) {
		boolean temp = false;

		vtempAl.clear();
		htempAl.clear();
		// Works on a copy so trying the swap leaves the real board unchanged. Assumes matrix is at
		// least 8x8.
		String[][] tempmatrix = new String[8][8];
		for (int i = 0; i < tempmatrix.length; i++) {
			for (int j = 0; j < tempmatrix[i].length; j++) {
				tempmatrix[i][j] = matrix[i][j];
			}
		}
		// Cell IDs are row*10+column, both counted from 1. For example, 34 gives index row 2,
		// column 3.
		int r1 = (downID / 10) - 1;
		int c1 = (downID % 10) - 1;
		int r2 = (upID / 10) - 1;
		int c2 = (upID % 10) - 1;

		String t1 = tempmatrix[r1][c1];
		String t2 = tempmatrix[r2][c2];

		tempmatrix[r2][c2] = t1;
		tempmatrix[r1][c1] = t2;

		// For Horizontal matching
		for (int i = 0; i < tempmatrix.length; i++) {
			String t = "";
			int c = 0;
			ArrayList<Integer> arr = new ArrayList<Integer>();
			for (int j = 0; j < tempmatrix[i].length; j++) {
				// Special types never extend a run, so they are never part of a hinted match.
				if (tempmatrix[i][j].equals(t) && !tempmatrix[i][j].equals("chameleontype") && !tempmatrix[i][j].equals("platypustype")
						&& !tempmatrix[i][j].equals("nettype") && !tempmatrix[i][j].equals("vantype")) {
					c++;
					arr.add(Integer.valueOf((i + 1) * 10 + (j + 1)));
				}

				if (tempmatrix[i][j].equals(t) && j != tempmatrix[i].length - 1)
					continue;

				// This is reached only when the run ended at this cell or the row reached its last
				// column, so a run touching the right edge still counts. Only runs of exactly 3, 4
				// or 5 are recorded, and the first run found ends the scan.
				if (c == 3) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					htempAl.add(temp_arr);
					temp = true;
					break;
				} else if (c == 4) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					htempAl.add(temp_arr);
					temp = true;
					break;
				} else if (c == 5) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					htempAl.add(temp_arr);
					temp = true;
					break;
				}
				t = tempmatrix[i][j];
				c = 1;
				arr.clear();
				// The first cell of the new run is recorded here; later equal cells are appended
				// above.
				arr.add(Integer.valueOf((i + 1) * 10 + (j + 1)));
			}
			if (temp) {
				break;
			}
		}

		// For Vertical matching
		for (int i = 0; i < tempmatrix.length; i++) {
			String t = "";
			int c = 0;
			ArrayList<Integer> arr = new ArrayList<Integer>();
			for (int j = 0; j < tempmatrix[i].length; j++) {
				// This mirrors the horizontal scan with the indices swapped: j walks rows and i
				// walks columns.
				if (tempmatrix[j][i].equals(t) && !tempmatrix[j][i].equals("chameleontype") && !tempmatrix[j][i].equals("platypustype")
						&& !tempmatrix[j][i].equals("nettype") && !tempmatrix[j][i].equals("vantype")) {
					c++;
					arr.add(Integer.valueOf((j + 1) * 10 + (i + 1)));
				}
				if (tempmatrix[j][i].equals(t) && j != tempmatrix[i].length - 1)
					continue;

				if (c == 3) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					vtempAl.add(temp_arr);
					temp = true;
				} else if (c == 4) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					vtempAl.add(temp_arr);
					temp = true;
				} else if (c == 5) {
					ArrayList<Integer> temp_arr = new ArrayList<Integer>();

					temp_arr.addAll(arr);
					vtempAl.add(temp_arr);
					temp = true;
				} else {
					t = tempmatrix[j][i];
					c = 1;
					arr.clear();
					arr.add(Integer.valueOf((j + 1) * 10 + (i + 1)));
					continue;
				}
				break;
			}
			// Once the horizontal pass has set temp, this also ends the vertical pass after its
			// first column.
			if (temp) {
				break;
			}
		}

		return temp;
	}

	/**
	 * Empties every cell and its image, then posts nextRun with the position reset to 11, the
	 * top-left cell ID. getRandomNo is cleared so the per-level caps count from zero for the new
	 * board.
	 */
	public void reSuffel(String levelTxt) {

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				matrix[i][j] = "";
				int viewID = (i + 1) * 10 + (j + 1);
				ImageView img = (ImageView) findViewById(viewID);
				img.setImageDrawable(null);

			}
		}

		this.levelStr = levelTxt;
		getRandomNo.clear();
		this.row = 0;
		this.column = 0;
		this.index = 11;
		handler.post(nextRun);

	}

	@Override
	protected void onResume() {
		// Counts default to 0 when nothing has been stored yet.
		int hintNo = spref.getInt("hints", 0);
		int chaNo = spref.getInt("chamelions", 0);
		int trapNo = spref.getInt("nets", 0);

		hints_txt.setText("X" + hintNo);
		platypustrap_txt.setText("X" + trapNo);
		chamelion_txt.setText("X" + chaNo);

		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_OFF));

		if (CommonUtility.soundOn) {
			try {
				SplashscreenActivity.bSound.resumeMusic();
			} catch (Exception e) {

			}
		}
		super.onResume();
	}

	@Override
	public void onUserInteraction() {
		// Records the time of the latest touch or key input.
		lastUsed = System.currentTimeMillis();

		super.onUserInteraction();
	}

	/**
	 * Picks a tile index from 0 to 6 for the given level. Low values are always accepted, and
	 * higher ones are capped by their share so far. A rejected draw returns 0, as does an unknown
	 * level name, so 0 absorbs the overflow. level10 to level12 have no cap.
	 */
	private int generateProbabilityAccordingToLevel(String levelTxt) {
		int randomNo = 0;
		int num = 0;
		if (levelTxt.equals("level1")) {
			num = generateRandomNumber();
			if (num <= 2) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 3) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 6) {
				randomNo = num;
			}

		} else if (levelTxt.equals("level2")) {
			num = generateRandomNumber();
			if (num <= 2) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 3) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 6) {
				randomNo = num;
			}

		} else if (levelTxt.equals("level3")) {
			num = generateRandomNumber();
			if (num <= 3) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level4")) {
			num = generateRandomNumber();
			if (num <= 3) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level5")) {
			num = generateRandomNumber();
			if (num <= 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 5 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level6")) {
			num = generateRandomNumber();
			if (num <= 4) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 7 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level7")) {
			num = generateRandomNumber();
			if (num <= 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 10 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level8")) {
			num = generateRandomNumber();
			if (num <= 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 10 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level9")) {
			num = generateRandomNumber();
			if (num <= 5) {
				randomNo = num;
			} else if ((Collections.frequency(getRandomNo, num) * 100) / 64 <= 10 && num == 6) {
				randomNo = num;
			}
		} else if (levelTxt.equals("level10")) {
			num = generateRandomNumber();
			randomNo = num;
		} else if (levelTxt.equals("level11")) {
			num = generateRandomNumber();
			randomNo = num;
		} else if (levelTxt.equals("level12")) {
			num = generateRandomNumber();
			randomNo = num;
		}

		return randomNo;

	}

	Random rd;

	public int generateRandomNumber() {
		// Returns 0 to 6 inclusive.
		int randomNo = rd.nextInt(7);
		return randomNo;
	}

	/**
	 * Animates the two swapped images in opposite directions for 200 ms. When the neighbour's
	 * animation ends, a van triggers the wide clear. Any other type1 clears a column for
	 * horizontal swaps and a row for vertical ones.
	 */
	public void vanMatching(String type, final String type1) {
		if (type.equals("right_to_left")) {
			Animation ani = new TranslateAnimation(0, -animLength, 0, 0);
			ani.setDuration(200);
			ani.setFillEnabled(true);
			ani.setAnimationListener(new Animation.AnimationListener() {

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

			globalImg.startAnimation(ani);

			Animation ani1 = new TranslateAnimation(0, animLength, 0, 0);
			ani1.setDuration(200);
			ani1.setFillEnabled(true);
			ani1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					neighbourImg.clearAnimation();

					// This reads the sound setting of GameViewActivity, not this class's own
					// eventSound.
					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (type1.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("col");
					}
				}
			});

			neighbourImg.startAnimation(ani1);

		} else if (type.equals("left_to_right")) {
			Animation ani = new TranslateAnimation(0, animLength, 0, 0);
			ani.setDuration(200);
			ani.setFillEnabled(true);
			ani.setAnimationListener(new Animation.AnimationListener() {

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

			globalImg.startAnimation(ani);

			Animation ani1 = new TranslateAnimation(0, -animLength, 0, 0);
			ani1.setDuration(200);
			ani1.setFillEnabled(true);
			ani1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (type1.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("col");
					}
				}
			});

			neighbourImg.startAnimation(ani1);
		} else if (type.equals("top_to_bottom")) {

			Animation ani = new TranslateAnimation(0, 0, 0, animLength);
			ani.setDuration(200);
			ani.setFillEnabled(true);
			ani.setAnimationListener(new Animation.AnimationListener() {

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

			globalImg.startAnimation(ani);

			Animation ani1 = new TranslateAnimation(0, 0, 0, -animLength);
			ani1.setDuration(200);
			ani1.setFillEnabled(true);
			ani1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (type1.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("row");
					}
				}
			});

			neighbourImg.startAnimation(ani1);
		} else if (type.equals("bottom_to_top")) {

			Animation ani = new TranslateAnimation(0, 0, 0, -animLength);
			ani.setDuration(200);
			ani.setFillEnabled(true);
			ani.setAnimationListener(new Animation.AnimationListener() {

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

			globalImg.startAnimation(ani);

			Animation ani1 = new TranslateAnimation(0, 0, 0, animLength);
			ani1.setDuration(200);
			ani1.setFillEnabled(true);
			ani1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					neighbourImg.clearAnimation();

					if (GameViewActivity.eventSound.equals("on")) {
						specialSound.start();
					}
					if (type1.equalsIgnoreCase("van")) {
						calculateRowColumn();
					} else {
						calculateRowOrColumn("row");
					}
				}
			});

			neighbourImg.startAnimation(ani1);
		}
	}

	/**
	 * Awards the van bonus, then clears the swapped cell's row and column, the rows directly above
	 * and below, and the columns directly left and right. For cell 34 that is rows 2, 3 and 4 and
	 * columns 3, 4 and 5.
	 */
	public void calculateRowColumn() {

		// For Award van event
		points = points + pc.matchPoint.get("vanmatch");
		// Coins are re-read from preferences before adding, so the stored value stays the running
		// total. commit writes synchronously.
		coins = spref.getInt("coins", 0);
		coins = coins + pc.matchCoin.get("vanmatch");

		SharedPreferences.Editor edit = spref.edit();
		edit.putInt("coins", coins);
		edit.commit();

		int startCell = 11;
		int endCell = 88;

		ArrayList<Integer> vanIDS = new ArrayList<Integer>();
		int gid = globalImg.getId();
		neighbourImg.getId();

		// Cells are numbered row * 10 + column, both starting at 1
		int rowNo = (int) gid / 10;
		int colNo = gid % 10;
		int netup = gid - 10;
		int netdown = gid + 10;
		int netleft = gid - 1;
		int netright = gid + 1;
		for (int i = 1; i <= 8; i++) {
			// Concatenating the digits gives row*10+column, so 3 and 5 give 35. The list holds
			// duplicates, such as the swapped cell itself twice.
			vanIDS.add(Integer.parseInt(rowNo + "" + i));
			vanIDS.add(Integer.parseInt(i + "" + colNo));
		}
		// Neighbour lines off the board are skipped. From 11, netup is 1 and netleft is 10; from
		// 88, netdown is 98 and netright is 89.
		if (netup >= startCell) {
			rowNo = (int) netup / 10;
			colNo = netup % 10;
			for (int i = 1; i <= 8; i++) {
				vanIDS.add(Integer.parseInt(rowNo + "" + i));
			}

		}
		if (netdown <= endCell) {
			rowNo = (int) netdown / 10;
			colNo = netdown % 10;
			for (int i = 1; i <= 8; i++) {
				vanIDS.add(Integer.parseInt(rowNo + "" + i));
			}
		}
		if (netleft % 10 != 0) {
			rowNo = (int) netleft / 10;
			colNo = netleft % 10;
			for (int i = 1; i <= 8; i++) {
				vanIDS.add(Integer.parseInt(i + "" + colNo));
			}
		}
		if (netright % 10 != 9) {
			rowNo = (int) netright / 10;
			colNo = netright % 10;
			for (int i = 1; i <= 8; i++) {
				vanIDS.add(Integer.parseInt(i + "" + colNo));
			}
		}
		deleteCondition(vanIDS);
	}

}
