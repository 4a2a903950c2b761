package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;

public class GameViewEndLessActivity extends Activity implements
		View.OnTouchListener, View.OnClickListener {
	RelativeLayout layoutNumberButton;
	int coins;
	int points;
	PointClass pc;
	String levelStr;

	String[][] matrix;
	ArrayList<ArrayList<Integer>> verticalAl;
	ArrayList<ArrayList<Integer>> horizontalAl;
	SharedPreferences spref;

	long lastUsed;

	public void matchingCondition() {
		verticalAl.clear();
		horizontalAl.clear();

		// Checking Horizontal Matches
		for (int i = 0; i < matrix.length; i++) {
			int matches = 0;
			String gemType = "";

			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int j = 0; j < matrix[i].length; j++) {
				// A cell extends the run only if it matches the previous type and is not one of
				// these four types, so those types never form a match.
				if (matrix[i][j].equals(gemType)
						&& !matrix[i][j].equals("chameleontype")
						&& !matrix[i][j].equals("platypustype")
						&& !matrix[i][j].equals("nettype")
						&& !matrix[i][j].equals("vantype")) {
					matches++;
					matches_arr.add((i + 1) * 10 + (j + 1));
				}

				// A run is closed when the type changes or at the last column; a matching last
				// cell is counted above before the run is closed.
				if (!matrix[i][j].equals(gemType) || (j == matrix[i].length - 1)) {
					// Only runs of exactly 3, 4 or 5 are recorded.
					if (matches == 3) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						// This is a copy because matches_arr is cleared and reused for the next
						// run.
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches == 4) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches == 5) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}

					// Start a new run at this cell; the initial "" makes the first cell always
					// start a run.
					gemType = matrix[i][j];
					matches = 1;
					matches_arr.clear();
					matches_arr.add((i + 1) * 10 + (j + 1));
				}
			}
		}
		// Checking Vertical Matches
		String gemType;
		for (int i = 0; i < matrix.length; i++) {
			int matches = 0;
			gemType = "";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int j = 0; j < matrix[i].length; j++) {

				if (matrix[j][i].equals(gemType)
						&& !matrix[j][i].equals("chameleontype")
						&& !matrix[j][i].equals("platypustype")
						&& !matrix[j][i].equals("nettype")
						&& !matrix[j][i].equals("vantype")) {
					matches++;
					matches_arr.add((j + 1) * 10 + (i + 1));
				}
				// The loop bound comes from row i's length while j indexes rows, so this scan
				// assumes a square matrix.
				if (!matrix[j][i].equals(gemType) || (j == matrix[i].length - 1)) {
					if (matches == 3) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					if (matches == 4) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					if (matches == 5) {
						ArrayList<Integer> xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					gemType = matrix[j][i];
					matches = 1;
					matches_arr.clear();
					matches_arr.add((j + 1) * 10 + (i + 1));
				}

			}
		}

		// Checking whether there is no matches left
		if (!(verticalAl.size() <= 0 && horizontalAl.size() <= 0)) {

			// Any match at all hands control to decisionMeth, and the checks below are skipped.
			decisionMeth();
		} else {

			// With no matches left, the board accepts input again.
			for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
				ImageView im = new ImageView(this);
				im = (ImageView) layoutNumberButton.getChildAt(y);
				im.setEnabled(true);

			}

			if (points >= pc.unlockScore.get(levelStr)) {

				// The stored total is reread so the level bonus is added to the saved value.
				coins = spref.getInt("coins", 0);
				coins = coins + pc.levelCoin.get(levelStr);
				SharedPreferences.Editor editor1 = spref.edit();
				editor1.putInt("coins", coins);

				if (levelStr.equalsIgnoreCase("level1")) {
					editor1.putBoolean("endlessmodelevel2", true);
				} else if (levelStr.equalsIgnoreCase("level2")) {
					editor1.putBoolean("endlessmodelevel3", true);
				} else if (levelStr.equalsIgnoreCase("level3")) {
					editor1.putBoolean("endlessmodelevel4", true);
				} else if (levelStr.equalsIgnoreCase("level4")) {
					editor1.putBoolean("endlessmodelevel5", true);
				} else if (levelStr.equalsIgnoreCase("level5")) {
					editor1.putBoolean("endlessmodelevel6", true);
				} else if (levelStr.equalsIgnoreCase("level6")) {
					editor1.putBoolean("endlessmodelevel7", true);
				} else if (levelStr.equalsIgnoreCase("level7")) {
					editor1.putBoolean("endlessmodelevel8", true);
				} else if (levelStr.equalsIgnoreCase("level8")) {
					editor1.putBoolean("endlessmodelevel9", true);
				} else if (levelStr.equalsIgnoreCase("level9")) {
					editor1.putBoolean("endlessmodelevel10", true);
				} else if (levelStr.equalsIgnoreCase("level10")) {
					editor1.putBoolean("endlessmodelevel11", true);
				} else if (levelStr.equalsIgnoreCase("level11")) {
					editor1.putBoolean("endlessmodelevel12", true);
				}

				// Coins and the unlock are saved before either popup is shown.
				editor1.commit();
				lastUsed = System.currentTimeMillis();
				if (levelStr.equalsIgnoreCase("level12")) {
					showPopUp2();
				} else {
					showPopUp();
				}

			}

		}

	}

	// Cells are encoded as row * 10 + column, both counted from 1
	public ArrayList<Integer> calculateAdjacent(ArrayList<Integer> al) {

		points = points + pc.matchPoint.get("hamatch");

		coins = spref.getInt("coins", 0);
		coins = coins + pc.matchCoin.get("hamatch");
		SharedPreferences.Editor editor = spref.edit();
		editor.putInt("coins", coins);
		editor.commit();
		ArrayList<Integer> calAl = new ArrayList<Integer>();
		calAl.clear();

		// Bounds for an 8x8 grid: the corners are 11 and 88.
		int scell = 11, ecell = 88;
		for (int k : al) {
			calAl.add(k); // original position
			int a; // position of the neighbouring cell
			a = k - 10; // top cell

			if (a >= scell && !calAl.contains(a)) {
				calAl.add(a);
			}
			a = k + 10; // bottom cell

			if (a <= ecell && !calAl.contains(a)) {
				calAl.add(a);
			}
			a = k - 1; // left cell
			// The left neighbour ends in 0 only when k is in column 1, for example 21 - 1 = 20.
			if (a % 10 == 0) {

			} else {
				if (!calAl.contains(a)) {
					calAl.add(a);
				}
				a = a - 10; // top left

				if (a >= scell && !calAl.contains(a)) {
					calAl.add(a);
				}

				a = a + 20; // bottom left

				if (a <= ecell && !calAl.contains(a)) {
					calAl.add(a);
				}
			}
			a = k + 1; // right cell
			// The right neighbour ends in 9 only when k is in column 8, for example 18 + 1 = 19.
			if (a % 10 == 9) {

			} else {
				if (!calAl.contains(a)) {
					calAl.add(a);
				}
				a = a - 10; // top right

				if (a >= scell && !calAl.contains(a)) {
					calAl.add(a);
				}

				a = a + 20; // bottom right

				if (a <= ecell && !calAl.contains(a)) {
					calAl.add(a);
				}
			}
		}
		return calAl;

	}

}
