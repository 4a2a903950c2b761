package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;

public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
	RelativeLayout layoutNumberButton;
	int points,coins;
	String levelStr;
	SharedPreferences spref;



	String[][] matrix;
	ArrayList<ArrayList<Integer>> verticalAl,horizontalAl;

	long lastUsed;
	PointClass pc;

	/**
	 * Finds runs of 3 to 5 equal tiles in each row and column. Each run is stored as a list of
	 * cell codes (row+1)*10+(col+1), so row 2, column 4 (0-based) gives 35. The codes need row and
	 * column below 9.
	 */
	public void matchingCondition() {

		verticalAl.clear();
		horizontalAl.clear();

		for (int row = 0; row < matrix.length; row++) {

			int matches = 0; //no of matches
			String curtile = "";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int col = 0; col < matrix[row].length; col++) {

				// Chameleon, platypus, net and van tiles never extend a run, so they never form a
				// match.
				if (matrix[row][col].equals(curtile) && ! ( matrix[row][col].equals (("chameleontype")) || matrix[row][col].equals(("platypustype")) ||  matrix[row][col].equals(("nettype")) ||  matrix[row][col].equals(("vantype")) ) ) {


					matches = matches + 1;
					matches_arr.add((row + 1) * 10 + (col + 1)); // add
				}



				// A run ends when the tile changes or at the last column. At the last column a
				// matching tile has already been counted above, so a run reaching the edge is
				// kept. Before the first cell matches is 0, so that first end records nothing.
				if (!matrix[row][col].equals(curtile) || col == matrix[row].length-1) {

					// Only runs of exactly 3, 4 or 5 are recorded.
					if (matches == 3) {

						ArrayList<Integer> xAl = new ArrayList<Integer>();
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

					curtile = matrix[row][col];
					matches = 1;
					matches_arr.clear();
					matches_arr.add((row + 1) * 10 + (col + 1)); // add
				}

			}
		}



		// Here row is the column index and col is the row index. The column length comes from
		// matrix[row].length, so the board must be square.
		for (int row = 0; row < matrix.length; row++) {

			int matches = 0; // no of matches
			String curtile = "";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int col = 0; col < matrix[row].length; col++) {
				if (matrix[col][row].equals(curtile) && ! ( matrix[col][row].equals (("chameleontype")) || matrix[col][row].equals(("platypustype")) ||  matrix[col][row].equals(("nettype")) ||  matrix[col][row].equals(("vantype")) ) ) {

					matches = matches + 1;
					// The code order matches the row scan, so the same cell gives the same code in
					// both lists.
					matches_arr.add((col + 1) * 10 + (row + 1)); // add
				}



				if (!matrix[col][row].equals(curtile) || col == matrix[row].length-1) {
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

					curtile = matrix[col][row];
					matches = 1;
					matches_arr.clear();
					matches_arr.add((col + 1) * 10 + (row + 1)); // add

				}
			}

		}

		// With no matches the board is settled: the tiles can be touched again and the level
		// result is checked. Otherwise decisionMeth handles the matches.
		if(verticalAl.size()<=0 && horizontalAl.size() <=0)
		{
			for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
				ImageView im = new ImageView(this);
				im = (ImageView) layoutNumberButton.getChildAt(y);
				im.setEnabled(true);
			}

			// Level coins are added and the next level is unlocked only once the score reaches
			// this level's unlock score.
			if(points>=pc.unlockScore.get(levelStr)) {
				//levels play series(points)
				coins = spref.getInt("coins", 0);
				coins = coins + pc.levelCoin.get(levelStr);
				SharedPreferences.Editor editor1 = spref.edit();
				editor1.putInt("coins", coins);
				// unlock the next level
				if (levelStr.equalsIgnoreCase("level1")) {
					editor1.putBoolean("levelmodelevel2", true);
				} else if (levelStr.equalsIgnoreCase("level2")) {
					editor1.putBoolean("levelmodelevel3", true);
				} else if (levelStr.equalsIgnoreCase("level3")) {
					editor1.putBoolean("levelmodelevel4", true);
				} else if (levelStr.equalsIgnoreCase("level4")) {
					editor1.putBoolean("levelmodelevel5", true);
				} else if (levelStr.equalsIgnoreCase("level5")) {
					editor1.putBoolean("levelmodelevel6", true);
				} else if (levelStr.equalsIgnoreCase("level6")) {
					editor1.putBoolean("levelmodelevel7", true);
				} else if (levelStr.equalsIgnoreCase("level7")) {
					editor1.putBoolean("levelmodelevel8", true);
				} else if (levelStr.equalsIgnoreCase("level8")) {
					editor1.putBoolean("levelmodelevel9", true);
				} else if (levelStr.equalsIgnoreCase("level9")) {
					editor1.putBoolean("levelmodelevel10", true);
				} else if (levelStr.equalsIgnoreCase("level10")) {
					editor1.putBoolean("levelmodelevel11", true);
				} else if (levelStr.equalsIgnoreCase("level11")) {
					editor1.putBoolean("levelmodelevel12", true);
				}
				editor1.commit();
				lastUsed = System.currentTimeMillis();

				if(levelStr.equalsIgnoreCase("level12"))
				{
					showPopUp2();
				}
				else
				{
					showPopUp();
				}

			}




		}
		else {

			decisionMeth();

		}
	}

	/**
	 * Adds match points, and match coins that are saved at once. Returns the matched cells plus
	 * their eight neighbours on the 8x8 board, with no duplicates. For example, corner 11 gives
	 * 11, 21, 12, 22.
	 */
	public ArrayList<Integer> calculateAdjacent(ArrayList<Integer> al) {
		//match gem points
		points=points+pc.matchPoint.get("hamatch");
		//match gem coins
		coins = spref.getInt("coins", 0);
		coins=coins+pc.matchCoin.get("hamatch");
		SharedPreferences.Editor editor = spref.edit();
		editor.putInt("coins", coins);
		editor.commit();

		ArrayList<Integer> calAl = new ArrayList<Integer>();
		calAl.clear();
		int scell=11, ecell=88;

		for (int k : al) {

			calAl.add(k);
			int top = k - 10;
			if (top >= scell) {
				if (!calAl.contains(top))
					calAl.add(top);
			}

			int bottom = k + 10;
			if (bottom <= ecell) {

				if (!calAl.contains(bottom))
					calAl.add(bottom);
			}

			int left = k - 1;
			// A code ending in 0 means column 1 has no left neighbour, e.g. 31-1=30.
			if (left % 10 != 0) {
				if (!calAl.contains(left))
					calAl.add(left);
				top = left - 10;
				if (top >= scell) {
					if (!calAl.contains(top))
						calAl.add(top);
				}
				bottom = left + 10;
				if (bottom <= ecell) {
					if (!calAl.contains(bottom))
						calAl.add(bottom);
				}
			}
			int right = k + 1;

			// A code ending in 9 means column 8 has no right neighbour, e.g. 38+1=39.
			if (right % 10 != 9 ) {
				if (!calAl.contains(right))
					calAl.add(right);
				top = right - 10;
				if (top >= scell) {
					if (!calAl.contains(top))
						calAl.add(top);
				}
				bottom = right + 10;
				if (bottom <= ecell) {
					if (!calAl.contains(bottom))
						calAl.add(bottom);
				}
			}
		}
		return calAl;
	}


}
