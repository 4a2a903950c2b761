package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

	int loop;
	TextView coinTxt, score;

	ProgressBar pbar;

	int[] imgArr = new int[10];
	String[] colormatch = { "toadtype", "elephanttype", "owltype", "monkeytype", "ducktype", "penguinetype",
			"pandatype", "chameleontype", "platypustype", "vantype" };
	/**
	 * Id of the top-left cell; ids below it lie above the first row, so no filled cell exists to
	 * drop from.
	 */
	int startcell = 11;
	String[][] matrix;
	HashMap<String, HashMap<String, Integer>> stackMap;
	HashMap<Integer, String> haMap;
	PointClass pc;
	int index;
	ArrayList<Integer> delayCalculate;
	ArrayList<Integer> netAl, platypusAl, chameleonAl, vanAl;
	SharedPreferences spref;
	int points;
	int coins;
	int result, animLength;

	Runnable run;
	Handler handler;
	String levelStr;
	ArrayList<ArrayList<Integer>> blankList;

	Random rd;

	/**
	 * Collects the blank cells of each column and schedules one drop chain per column that has
	 * any; matchingCondition runs only after every chain has finished.
	 */
	public void dropDownImages() {
		blankList.clear();
		loop = 0;
		for (int i = 0; i < matrix.length; i++) {
			ArrayList<Integer> innerAl = new ArrayList<Integer>();
			innerAl.clear();
			for (int j = matrix[i].length - 1; j >= 0; j--) {
				// Uses matrix[j][i] with the row count taken from matrix[i].length, so the grid is
				// assumed square.
				if (matrix[j][i].equals("")) {
					// cell ids are (row + 1) * 10 + (column + 1)
					innerAl.add(((j + 1) * 10) + (i + 1));
				}
			}
			if (innerAl.size() > 0) {
				// Descending order puts the lowest blank first; dropImages always fills index 0
				// next.
				Collections.sort(innerAl, Collections.reverseOrder());
				blankList.add(innerAl);
			}
		}
		Runnable[] task = new Runnable[blankList.size()];
		for (loop = 0; loop < blankList.size(); loop++) {

			// Each task gets its own copy because dropImages adds and removes ids while it runs.
			final ArrayList<Integer> copy = new ArrayList<Integer>(blankList.get(loop));

			final int slot = loop;
			task[loop] = new Runnable() {
				@Override
				public void run() {
					dropImages(copy, slot);
					// Added after dropImages has only started its first animation, so the slot is
					// present before any animation end in the chain can remove it.
					delayCalculate.add(slot);
				}
			};
		}
		Handler handler = new Handler();
		for (int i = 0; i < blankList.size(); i++) {
			// Columns start 25 ms apart, so the third chain starts at 250 ms.
			handler.postDelayed(task[i], 200 + i * 25);
		}

	}

	/**
	 * Fills the lowest blank in tempIds and then calls itself again from the animation end until
	 * no blanks remain. Ids decode as row = id / 10 - 1 and column = id % 10 - 1, which holds only
	 * for grids of at most nine rows and columns.
	 */
	public void dropImages(final ArrayList<Integer> tempIds, final int exNo) {
		int count = 1;
		int bottomId = tempIds.get(0);
		int upperId = bottomId - 10;
		// Counts the blanks stacked directly above the bottom one. For blanks 53 and 43, count
		// becomes 2 and upperId becomes 33.
		while (tempIds.contains(upperId) && upperId >= startcell) {
			upperId = upperId - 10;
			count = count + 1;
		}

		// A filled cell exists above the gap, so it slides down count cells into bottomId.
		if (upperId >= startcell) {
			final ImageView sourceImg = ((ImageView) findViewById(upperId));
			final ImageView destinationImg = ((ImageView) findViewById(bottomId));
			final int did = bottomId, dl, dt, dr, db, sl, st, sr, sb, sid, length;
			dl = stackMap.get("" + bottomId).get("getLeft");
			dt = stackMap.get("" + bottomId).get("getTop");
			dr = stackMap.get("" + bottomId).get("getRight");
			db = stackMap.get("" + bottomId).get("getBottom");
			sl = sourceImg.getLeft();
			st = sourceImg.getTop();
			sr = sourceImg.getRight();
			sb = sourceImg.getBottom();
			sid = sourceImg.getId();

			length = (count * animLength);
			Animation anim = new TranslateAnimation(0, 0, 0, length);
			anim.setDuration(50);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// Membership in the special-type lists follows the cell id, so it moves with
					// the image.
					if (!chameleonAl.contains(did) && !chameleonAl.contains(sid)) {

					} else if (chameleonAl.contains(sid) && !chameleonAl.contains(did)) {
						chameleonAl.remove(chameleonAl.indexOf(sid));
						chameleonAl.add(did);
					} else if (chameleonAl.contains(did) && !chameleonAl.contains(sid)) {
						chameleonAl.remove(chameleonAl.indexOf(did));
						chameleonAl.add(sid);
					}

					if (!platypusAl.contains(did) && !platypusAl.contains(sid)) {

					} else if (platypusAl.contains(sid) && !platypusAl.contains(did)) {
						platypusAl.remove(platypusAl.indexOf(sid));
						platypusAl.add(did);
					} else if (platypusAl.contains(did) && !platypusAl.contains(sid)) {
						platypusAl.remove(platypusAl.indexOf(did));
						platypusAl.add(sid);
					}

					if (!netAl.contains(did) && !netAl.contains(sid)) {

					} else if (netAl.contains(sid) && !netAl.contains(did)) {
						netAl.remove(netAl.indexOf(sid));
						netAl.add(did);
					} else if (netAl.contains(did) && !netAl.contains(sid)) {
						netAl.remove(netAl.indexOf(did));
						netAl.add(sid);
					}

					if (!vanAl.contains(did) && !vanAl.contains(sid)) {

					} else if (vanAl.contains(sid) && !vanAl.contains(did)) {
						vanAl.remove(vanAl.indexOf(sid));
						vanAl.add(did);
					} else if (vanAl.contains(did) && !vanAl.contains(sid)) {

					}

					// Either both ids carry values and they are swapped, or the one value moves to
					// the other id.
					String str1 = haMap.get(did), str2 = haMap.get(sid);
					if (haMap.containsKey(did) && haMap.containsKey(sid)) {
						haMap.put(did, str2);
						haMap.put(sid, str1);
					} else if (haMap.containsKey(did) && !haMap.containsKey(sid)) {
						haMap.put(sid, str1);
						haMap.remove(did);
					} else if (haMap.containsKey(sid) && !haMap.containsKey(did)) {
						haMap.put(did, str2);
						haMap.remove(sid);
					}

					// Views swap positions and ids; each is then re-anchored to its left neighbour
					// (id - 1) and the cell above (id - 10).
					sourceImg.layout(dl, dt, dr, db);
					destinationImg.layout(sl, st, sr, sb);
					sourceImg.setId(did);
					destinationImg.setId(sid);
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(animLength, animLength);
					rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId() - 1);
					rlp.addRule(RelativeLayout.BELOW, sourceImg.getId() - 10);
					sourceImg.setLayoutParams(rlp);
					RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(animLength, animLength);
					rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId() - 1);
					rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId() - 10);
					destinationImg.setLayoutParams(rlp1);

					String dstr = matrix[(did / 10) - 1][(did % 10) - 1];
					String sstr = matrix[(sid / 10) - 1][(sid % 10) - 1];

					matrix[(did / 10) - 1][(did % 10) - 1] = sstr;
					matrix[(sid / 10) - 1][(sid % 10) - 1] = dstr;

					// The source cell is now empty, so it joins the blanks and the filled
					// destination leaves them.
					tempIds.add(sid);
					int index = tempIds.indexOf(did);
					tempIds.remove(index);

					if (tempIds.size() > 0) {
						Collections.sort(tempIds, Collections.reverseOrder());
						dropImages(tempIds, exNo);
					}

				}

			});

			sourceImg.startAnimation(anim); // action start

		} else {
			// Nothing is left above, so the topmost blank gets a new random image and slides from
			// one cell above the grid down to the lowest blank.
			final ImageView sourceImg = ((ImageView) findViewById(tempIds.get(tempIds.size() - 1)));
			final ImageView destinationImg = ((ImageView) findViewById(tempIds.get(0)));
			int dl, dt, dr, db, sl, st, sr, sb, sid, length;
			dl = stackMap.get("" + String.valueOf(tempIds.get(0))).get("getLeft");
			dt = stackMap.get("" + String.valueOf(tempIds.get(0))).get("getTop");
			dr = stackMap.get("" + String.valueOf(tempIds.get(0))).get("getRight");
			db = stackMap.get("" + String.valueOf(tempIds.get(0))).get("getBottom");
			final int did = tempIds.get(0);
			sl = stackMap.get("" + String.valueOf(tempIds.get(tempIds.size() - 1))).get("getLeft");
			st = stackMap.get("" + String.valueOf(tempIds.get(tempIds.size() - 1))).get("getTop");
			sr = stackMap.get("" + String.valueOf(tempIds.get(tempIds.size() - 1))).get("getRight");
			sb = stackMap.get("" + String.valueOf(tempIds.get(tempIds.size() - 1))).get("getBottom");
			sid = tempIds.get(tempIds.size() - 1);

			int roll; // Random Number
			Random rd = new Random();
			roll = rd.nextInt(10);

			Random rnd2 = new Random();
			int checkRoll = rnd2.nextInt(4);

			Random rnd3 = new Random();
			int checkRoll2 = rnd3.nextInt(5);

			// levelStr is expected to look like "level" plus a number, for example "level6" gives
			// 6.
			int levId = Integer.parseInt(levelStr.replace("level", ""));

			// Special types need a 1-in-10 roll and a 1-in-4 check plus a minimum level. A
			// chameleon appears on 1 spawn in 40 from level 2; a van appears on 1 in 100 from
			// level 6, because it also needs 2 of 5 on the third roll.
			if (roll == 7) {
				if (checkRoll == 3 && levId >= 2) {
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[7]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[7];
					chameleonAl.add(sid);
				} else {
					roll = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[roll]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[roll];
				}
			} else if (roll == 8) {
				if (checkRoll == 3 && levId >= 5) {
					int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable",
							getPackageName());
					
					sourceImg.setImageDrawable(getResources().getDrawable(imageId));

					// If the drawable is not an AnimationDrawable, the cast throws and the
					// platypus is shown unanimated.
					try {
						final AnimationDrawable ad = (AnimationDrawable) sourceImg.getDrawable();
						ad.start();
					} catch (Exception e) {

					}
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[8];
					platypusAl.add(sid);
				} else {
					roll = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[roll]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[roll];
				}
			} else if (roll == 6) {
				if ((checkRoll == 3 && (checkRoll2 == 4 || checkRoll2 == 3)) && levId >= 6) {
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[9]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[9];
					vanAl.add(sid);
				} else {
					roll = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[roll]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[roll];
				}
			} else {
				roll = rd.nextInt(7);
				sourceImg.setImageDrawable(getResources().getDrawable(imgArr[roll]));
				matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[roll];
			}

			sourceImg.setVisibility(View.VISIBLE);
			// For three blanks the image travels from -animLength to 2 * animLength.
			length = ((tempIds.size() - 1) * animLength);

			Animation anim = new TranslateAnimation(0, 0, -animLength, length);
			anim.setDuration(100);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					sourceImg.layout(dl, dt, dr, db);
					destinationImg.layout(sl, st, sr, sb);
					sourceImg.setVisibility(View.VISIBLE);
					sourceImg.setId(did);
					destinationImg.setId(sid);

					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(animLength, animLength);
					rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId() - 1);
					rlp.addRule(RelativeLayout.BELOW, sourceImg.getId() - 10);
					sourceImg.setLayoutParams(rlp);
					RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(animLength, animLength);
					rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId() - 1);
					rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId() - 10);
					destinationImg.setLayoutParams(rlp1);

					if (platypusAl.contains(sid)) {
						platypusAl.remove(platypusAl.indexOf(sid));
						platypusAl.add(did);
					}

					if (chameleonAl.contains(sid)) {
						chameleonAl.remove(chameleonAl.indexOf(sid));
						chameleonAl.add(did);
					}

					if (vanAl.contains(sid)) {
						vanAl.remove(vanAl.indexOf(sid));
						vanAl.add(did);
					}

					String dstr = matrix[(did / 10) - 1][(did % 10) - 1];
					String sstr = matrix[(sid / 10) - 1][(sid % 10) - 1];

					matrix[(did / 10) - 1][(did % 10) - 1] = sstr;
					matrix[(sid / 10) - 1][(sid % 10) - 1] = dstr;

					int index = tempIds.indexOf(did);
					tempIds.remove(index);

					if (tempIds.size() > 0) {
						Collections.sort(tempIds, Collections.reverseOrder());
						dropImages(tempIds, exNo);
					} else {
						// The chain for this column is finished.
						delayCalculate.remove(delayCalculate.indexOf(exNo));
					}

					// The last column to finish updates the score, progress and coins, then checks
					// for new matches.
					if (delayCalculate.size() == 0) {

						score.setText("SCORE : " + points);
						// Progress is a percentage of the level's unlock score; for example, 450
						// of 1500 gives 30.
						result = (points * 100) / pc.unlockScore.get(levelStr);
						pbar.setProgress(result);
						coins = spref.getInt("coins", 0);
						coinTxt.setText(String.valueOf(coins));
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								matchingCondition();

							}
						}, 200);
					}
				}

			});

			sourceImg.startAnimation(anim); // action start

		}

	}

}
