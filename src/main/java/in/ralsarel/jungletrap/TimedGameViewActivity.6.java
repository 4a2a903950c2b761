package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;

/**
 * Timed-mode board screen that finds three-to-five-in-a-row matches on a square grid of string gem
 * types, scores them and unlocks the next level once the unlock score is reached.
 */
public class TimedGameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

    private TimeCountDownTimer countDownTimer;

    RelativeLayout layoutNumberButton;

    long lastUsed;

    String[][] matrix;

    ArrayList<ArrayList<Integer>> verticalAl;
    ArrayList<ArrayList<Integer>> horizontalAl;
    PointClass pc;

    SharedPreferences spref;

    String levelStr;

    int points;
    int coins;

    /**
     * Rebuilds the horizontal and vertical match lists; when neither has a run, it ends the
     * cascade and checks whether the level is won.
     */
    public void matchingCondition() {

        verticalAl.clear();
        horizontalAl.clear();

        // Cells are encoded as row * 10 + column, both counted from 1
        for (int i = 0; i < matrix.length; i++) {
            int matches = 0;
            String gemType = "";
            ArrayList<Integer> matches_arr = new ArrayList<>();
            for (int j = 0; j < matrix[i].length; j++) {
                // The four special types never extend a run, so they can never form a match,
                // though each still starts a new run of length 1.
                if (matrix[i][j].equals(gemType) && !matrix[i][j].equals("chameleontype") &&
                        !matrix[i][j].equals("platypustype") && !matrix[i][j].equals("nettype") &&
                        !matrix[i][j].equals("vantype")) {
                    matches++;
                    matches_arr.add((i + 1) * 10 + (j + 1));
                }
                // A run is closed when the type changes or at the last column; a matching last
                // cell was added just above, so it counts. The first cell always differs from the
                // empty starting type, which flushes a count of 0 and opens the first run.
                if (!matrix[i][j].equals(gemType) || j == matrix[i].length - 1) {
                    // Only runs of exactly 3, 4 or 5 are recorded; each is copied because
                    // matches_arr is cleared and reused.
                    if (matches == 3) {
                        ArrayList<Integer> xAl = new ArrayList<>();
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
                    gemType = matrix[i][j];
                    matches = 1;
                    matches_arr.clear();
                    matches_arr.add((i + 1) * 10 + (j + 1));
                }
            }
        }
        // Same scan down the columns, indexing matrix[j][i] with row-length bounds, so the grid
        // must be square.
        for (int i = 0; i < matrix.length; i++) {
            int matches = 0;
            String gemType = "";
            ArrayList<Integer> matches_arr = new ArrayList<>();
            for (int j = 0; j < matrix[i].length; j++) {
                if (matrix[j][i].equals(gemType) && !matrix[j][i].equals("chameleontype") &&
                        !matrix[j][i].equals("platypustype") && !matrix[j][i].equals("nettype") &&
                        !matrix[j][i].equals("vantype")) {
                    matches++;
                    matches_arr.add((j + 1) * 10 + (i + 1));
                }
                if (!matrix[j][i].equals(gemType) || j == matrix[i].length - 1) {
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

        // Any match hands over to decisionMeth; only a board with no matches re-enables input and
        // ends the cascade.
        if (verticalAl.size() > 0 || horizontalAl.size() > 0) {
            decisionMeth();
        } else {
            for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
                ImageView im = new ImageView(this);
                im = (ImageView) layoutNumberButton.getChildAt(y);
                im.setEnabled(true);

            }
            // Winning adds the level's coin reward to the stored total and unlocks the next
            // time-mode level, so level1 unlocks timemodelevel2.
            if (points>=pc.unlockScore.get(levelStr)) {
                coins=spref.getInt("coins",0);
                coins+=pc.levelCoin.get(levelStr);

                SharedPreferences.Editor editor1 = spref.edit();
                editor1.putInt("coins",coins);

                if (levelStr.equalsIgnoreCase("level1")) {
                    editor1.putBoolean("timemodelevel2", true);
                } else if (levelStr.equalsIgnoreCase("level2")) {
                    editor1.putBoolean("timemodelevel3", true);
                } else if (levelStr.equalsIgnoreCase("level3")) {
                    editor1.putBoolean("timemodelevel4", true);
                } else if (levelStr.equalsIgnoreCase("level4")) {
                    editor1.putBoolean("timemodelevel5", true);
                } else if (levelStr.equalsIgnoreCase("level5")) {
                    editor1.putBoolean("timemodelevel6", true);
                } else if (levelStr.equalsIgnoreCase("level6")) {
                    editor1.putBoolean("timemodelevel7", true);
                } else if (levelStr.equalsIgnoreCase("level7")) {
                    editor1.putBoolean("timemodelevel8", true);
                } else if (levelStr.equalsIgnoreCase("level8")) {
                    editor1.putBoolean("timemodelevel9", true);
                } else if (levelStr.equalsIgnoreCase("level9")) {
                    editor1.putBoolean("timemodelevel10", true);
                } else if (levelStr.equalsIgnoreCase("level10")) {
                    editor1.putBoolean("timemodelevel11", true);
                } else if (levelStr.equalsIgnoreCase("level11")) {
                    editor1.putBoolean("timemodelevel12", true);
                }
                editor1.commit();
                lastUsed=System.currentTimeMillis();
                // Cancelling is wrapped so a failure there cannot stop the result popup from
                // showing.
                try{
                    countDownTimer.cancel();
                }catch(Exception e){}
                if (levelStr.equalsIgnoreCase("level12")) {
                    showPopUp2();
                } else {
                    showPopUp();
                }
            }
        }
    }

    /**
     * Returns each cell in al plus its up to eight neighbours, without duplicates. Every call also
     * adds match points and stores match coins, even for an empty list.
     */
    public ArrayList<Integer> calculateAdjacent(ArrayList<Integer> al) {
        int set_if;
        ArrayList<Integer> calAl = new ArrayList<Integer>();
        points+=pc.matchPoint.get("hamatch");
        coins=spref.getInt("coins",0);
        coins+=pc.matchCoin.get("hamatch");
        SharedPreferences.Editor editor1 = spref.edit();
        editor1.putInt("coins",coins);
        editor1.commit();
        int scell, ecell;
        // Codes run from 11 to 88, an 8 by 8 grid.
        scell = 11;
        ecell = 88;

        calAl.clear();
        for (int k : al) {

            calAl.add(k);

            set_if = k - 10;

            if (set_if >= scell && calAl.contains(set_if) != true) {
                calAl.add(set_if);
            }
            set_if = k + 10;

            if (set_if <= ecell && calAl.contains(set_if) != true) {
                calAl.add(set_if);
            }

            set_if = k - 1;

            // Left-side neighbours are skipped in column 1: for k = 31, k - 1 = 30 and 30 % 10 is
            // 0.
            if (set_if % 10 != 0) {

                if (calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
                set_if = set_if - 10;

                if (set_if >= scell && calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
                set_if = set_if + 20;

                if (set_if <= ecell && calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
            }
            set_if = k + 1;
            // Right-side neighbours are skipped in column 8: for k = 38, k + 1 = 39 and 39 % 10 is
            // 9.
            if (set_if % 10 != 9) {

                if (calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
                set_if = set_if - 10;

                if (set_if >= scell && calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
                set_if = set_if + 20;
                if (set_if <= ecell && calAl.contains(set_if) != true) {
                    calAl.add(set_if);
                }
            }

        }
        return calAl;
    }

}
