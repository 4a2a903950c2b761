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

/**
 * Board screen for an 8 by 8 grid. Each cell is an ImageView whose id is (row+1)*10+(col+1), so 11
 * is the top-left cell and 88 the bottom-right, and matrix holds that cell's tile name at
 * [row][col].
 */
public class GameViewActivity extends Activity implements
        View.OnClickListener, View.OnTouchListener {

    static String eventSound = "on";

    static MediaPlayer specialSound = new MediaPlayer();


    Handler handler;


    SharedPreferences spref;


    TextView platypustrap_txt;
    TextView chamelion_txt;
    TextView hints_txt;

    ImageView globalImg = null;
    ImageView neighbourImg = null;

    /**
     * Filled by checkHint with the cell ids of the vertical or horizontal run it found. Both are
     * cleared on every call, so they only describe the latest check.
     */
    ArrayList<ArrayList<Integer>> vtempAl;
    ArrayList<ArrayList<Integer>> htempAl;

    String[][] matrix;
    ArrayList<Integer> getRandomNo;
    Random rd;

    String levelStr;

    Runnable nextRun;

    int animLength;

    BroadcastReceiver mybroadcast;
    long lastUsed = 0;

    /**
     * Tries swapping the two cells and reports whether the resulting board holds a run of 3 to 5
     * equal tiles in a row or column. The run's cell ids go to htempAl or vtempAl. Each scan stops
     * at its first match, so each list holds at most one run.
     */
    public boolean checkHint(int globalImgId, int neighbourImgId) {

        boolean iscontains = false;

        vtempAl.clear();
        htempAl.clear();

        // The swap is tried on a copy so matrix itself is left unchanged. matrix must be at least
        // 8 by 8. The elements are Strings, which cannot change, so copying the references is
        // enough.
        String[][] tempmatrix = new String[8][8];

        for (int m = 0; m < tempmatrix.length; m++) {

            for (int n = 0; n < tempmatrix[m].length; n++) {
                tempmatrix[m][n] = matrix[m][n];

            }

        }

        // Decodes a cell id back to zero-based indexes, e.g. id 34 gives row 2, column 3.
        int globalrow = (globalImgId / 10) - 1;
        int globalcol = (globalImgId % 10) - 1;

        int crow = (neighbourImgId / 10) - 1;
        int ccol = (neighbourImgId % 10) - 1;

        String temppara = "";
        temppara = tempmatrix[globalrow][globalcol];

        String tempOldVAl = "";

        tempOldVAl = tempmatrix[crow][ccol];

        tempmatrix[crow][ccol] = temppara;
        tempmatrix[globalrow][globalcol] = tempOldVAl;

        String pattern = "";
        int count = 0;
        ArrayList<Integer> al = null;

        // Row scan. pattern holds the tile of the current run, count its length and al its cell
        // ids.
        check:
        for (int i = 0; i < tempmatrix.length; i++) {

            pattern = "";
            count = 0;

            al = new ArrayList<Integer>();

            for (int j = 0; j < tempmatrix[i].length; j++) {

                // The four special tile types never lengthen a run, so a line of them can never
                // reach a count of 3.
                if (tempmatrix[i][j].equals(pattern)
                        && !tempmatrix[i][j].equals("chameleontype")
                        && !tempmatrix[i][j].equals("platypustype")
                        && !tempmatrix[i][j].equals("nettype")
                        && !tempmatrix[i][j].equals("vantype")) {
                    count++;
                    al.add((i + 1) * 10 + (j + 1));

                }

                // A run that reaches the last column has no different tile after it to close it,
                // so it is checked here instead.
                if (tempmatrix[i][j].equals(pattern)
                        && j == tempmatrix[i].length - 1) {

                    if (count == 3) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 4) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 5) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    }

                }
                // A different tile closes the run before it. If that run was 3 to 5 long it is
                // recorded. Otherwise this tile starts a new run of length 1.
                if (!tempmatrix[i][j].equals(pattern)) {

                    if (count == 3) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 4) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 5) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        htempAl.add(xAl);

                        iscontains = true;

                        break check;

                    }

                    pattern = tempmatrix[i][j];

                    count = 1;

                    al.clear();

                    al.add((i + 1) * 10 + (j + 1));

                }

            }

        }

        // Column scan with the same rules. l indexes rows and k columns, so the board is assumed
        // square.
        check:
        for (int k = 0; k < tempmatrix.length; k++) {

            pattern = "";
            count = 0;

            al = new ArrayList<Integer>();

            for (int l = 0; l < tempmatrix[k].length; l++) {

                if (tempmatrix[l][k].equals(pattern)
                        && !tempmatrix[l][k].equals("chameleontype")
                        && !tempmatrix[l][k].equals("platypustype")
                        && !tempmatrix[l][k].equals("nettype")
                        && !tempmatrix[l][k].equals("vantype")) {
                    count++;
                    al.add((l + 1) * 10 + (k + 1));

                }

                if (tempmatrix[l][k].equals(pattern)
                        && l == tempmatrix[k].length - 1) {

                    if (count == 3) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 4) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 5) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    }

                }
                if (!tempmatrix[l][k].equals(pattern)) {

                    if (count == 3) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 4) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    } else if (count == 5) {

                        ArrayList<Integer> xAl = new ArrayList<Integer>();

                        xAl.addAll(al);

                        vtempAl.add(xAl);

                        iscontains = true;

                        break check;

                    }

                    pattern = tempmatrix[l][k];

                    count = 1;

                    al.clear();

                    al.add((l + 1) * 10 + (k + 1));

                }

            }

            // a row match already found: stop after the first column
            if (iscontains) {
                break;
            }

        }
        return iscontains;

    }

    /**
     * Empties every cell and its image, then restarts the fill from the first cell using the given
     * level.
     */
    public void reSuffel(String s) {

        for (int i = 0; i < matrix.length; i++) {

            for (int j = 0; j < matrix[i].length; j++) {
                matrix[i][j] = "";

                int ii = (i + 1) * 10 + (j + 1);

                ((ImageView) findViewById(ii)).setImageDrawable(null);

            }
        }
        levelStr = s;

        getRandomNo.clear();

        // Puts the fill cursor back at the start. 11 is the id of the top-left cell.
        row = 0;
        column = 0;
        index = 11;

        // Posted only after levelStr and getRandomNo are reset, so the refill uses the new level
        // and starts with no counts.
        handler.post(nextRun);
    }

    int row;
    int column;
    int index;

    @Override
    protected void onResume() {

        super.onResume();

        // Counts that were never stored show as X0.
        int availableHints = spref.getInt("hints", 0);

        int availableChamelion = spref.getInt("chamelions", 0);

        int availableNet = spref.getInt("nets", 0);

        hints_txt.setText("X" + availableHints);

        platypustrap_txt.setText("X" + availableNet);

        chamelion_txt.setText("X" + availableChamelion);

        // One receiver is registered for both the screen-on and the screen-off broadcast.
        registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerReceiver(mybroadcast, new IntentFilter(
                Intent.ACTION_SCREEN_OFF));

        // registering broadcast receiver for the screen on off

        if (CommonUtility.soundOn) {
            try {
                SplashscreenActivity.bSound.resumeMusic();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onUserInteraction() {

        // Records the time of the latest touch or key event on this screen.
        lastUsed = System.currentTimeMillis();
        super.onUserInteraction();

    }

    /**
     * Chooses a tile value from 0 to 6 for the given level. Values up to the level's bound are
     * always accepted. Higher values are accepted only while their count in getRandomNo, taken as
     * a percentage of the 64 cells, stays within the level's cap. A rejected draw and an unknown
     * level both give 0.
     */
    private int generateProbabilityAccordingToLevel(String levelStr) {

        int randomNo = 0;

        int rand = 0;

        if (levelStr.equals("level1")) {

            randomNo = generateRandomNumber();

            // With the 5% cap and integer division, a count of 3 gives 300/64 = 4 and the value is
            // accepted, while a count of 4 gives 400/64 = 6 and it is rejected.
            if (randomNo <= 2) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 3) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 4) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level2")) {

            randomNo = generateRandomNumber();

            // With the 7% cap, a count of 5 gives 500/64 = 7 and is accepted, while a count of 6
            // gives 600/64 = 9 and is rejected.
            if (randomNo <= 2) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 3) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 4) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level3")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 3) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 4) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level4")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 3) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 4) {
                rand = randomNo;
            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level5")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 4) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 5
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level6")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 4) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 7
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level7")) {

            randomNo = generateRandomNumber();

            // With the 10% cap, a count of 7 gives 700/64 = 10 and is accepted, while a count of 8
            // gives 800/64 = 12 and is rejected.
            if (randomNo <= 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 10
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level8")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 10
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level9")) {

            randomNo = generateRandomNumber();

            if (randomNo <= 5) {
                rand = randomNo;

            } else if (Collections.frequency(getRandomNo, randomNo) * 100 / 64 <= 10
                    && randomNo == 6) {
                rand = randomNo;

            }

        } else if (levelStr.equals("level10")) {

            // From level10 on, every value from 0 to 6 is accepted with no cap.
            randomNo = generateRandomNumber();

            rand = randomNo;

        } else if (levelStr.equals("level11")) {

            randomNo = generateRandomNumber();

            rand = randomNo;

        } else if (levelStr.equals("level12")) {

            randomNo = generateRandomNumber();

            rand = randomNo;

        }

        // This is 0 whenever a capped value was drawn over its limit, so 0 becomes more frequent
        // as the caps fill.
        return rand;

    }

    public int generateRandomNumber() {
        // The bound is exclusive, so this returns 0 to 6.
        int answer = rd.nextInt(7);
        return answer;
    }

    /**
     * Slides globalImg and neighbourImg toward each other by animLength to show a swap, then runs
     * the follow-up check. animName gives globalImg's direction of travel. Any other animName does
     * nothing.
     */
    public void vanMatching(String animName, final String vanType) {

        if (animName.equals("right_to_left")) {
            // globalImg moves left and neighbourImg moves right, so the neighbour sits to the left
            // of globalImg.
            Animation anim = new TranslateAnimation(0, -animLength, 0, 0);
            // Both halves last 200 ms so the pair finishes together.
            anim.setDuration(200);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    // Clearing the animation puts the view back at its laid-out position. The
                    // translation is never kept.
                    globalImg.clearAnimation();
                }
            });
            globalImg.startAnimation(anim);

            Animation anim1 = new TranslateAnimation(0, animLength, 0, 0);
            anim1.setDuration(200);
            anim1.setFillEnabled(true);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                // Only the neighbour's listener plays the sound and starts the follow-up, so these
                // run once per swap and not once per view.
                public void onAnimationEnd(Animation arg0) {
                    neighbourImg.clearAnimation();
                    if (eventSound.equals("on")) {

                        specialSound.start();

                    }

                    // A "van" swap, matched case-insensitively, always goes to calculateRowColumn.
                    // Other horizontal swaps pass "col".
                    if (vanType.equalsIgnoreCase("van"))
                        calculateRowColumn();
                    else
                        calculateRowOrColumn("col");

                }
            });
            neighbourImg.startAnimation(anim1);
        } else if (animName.equals("left_to_right")) {

            Animation anim = new TranslateAnimation(0, animLength, 0, 0);
            anim.setDuration(200);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    globalImg.clearAnimation();

                }
            });
            globalImg.startAnimation(anim);

            Animation anim1 = new TranslateAnimation(0, -animLength, 0, 0);
            anim1.setDuration(200);
            anim1.setFillEnabled(true);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    neighbourImg.clearAnimation();

                    if (eventSound.equals("on")) {

                        specialSound.start();

                    }
                    if (vanType.equalsIgnoreCase("van"))
                        calculateRowColumn();
                    else
                        calculateRowOrColumn("col");
                }
            });
            neighbourImg.startAnimation(anim1);
        } else if (animName.equals("top_to_bottom")) {

            // globalImg moves down and neighbourImg moves up, so the neighbour sits below
            // globalImg.
            Animation anim = new TranslateAnimation(0, 0, 0, animLength);
            anim.setDuration(200);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    globalImg.clearAnimation();
                }
            });
            globalImg.startAnimation(anim);

            Animation anim1 = new TranslateAnimation(0, 0, 0, -animLength);
            anim1.setDuration(200);
            anim1.setFillEnabled(true);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    neighbourImg.clearAnimation();
                    if (eventSound.equals("on")) {

                        specialSound.start();

                    }
                    // Vertical swaps pass "row" to calculateRowOrColumn, while horizontal ones
                    // pass "col".
                    if (vanType.equalsIgnoreCase("van"))
                        calculateRowColumn();
                    else
                        calculateRowOrColumn("row");

                }
            });
            neighbourImg.startAnimation(anim1);
        } else if (animName.equals("bottom_to_top")) {

            // globalImg moves up and neighbourImg moves down, so the neighbour sits above
            // globalImg.
            Animation anim = new TranslateAnimation(0, 0, 0, -animLength);
            anim.setDuration(200);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    globalImg.clearAnimation();

                }
            });
            globalImg.startAnimation(anim);

            Animation anim1 = new TranslateAnimation(0, 0, 0, animLength);
            anim1.setDuration(200);
            anim1.setFillEnabled(true);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {

                }

                public void onAnimationRepeat(Animation arg0) {

                }

                public void onAnimationEnd(Animation arg0) {
                    neighbourImg.clearAnimation();

                    if (eventSound.equals("on")) {

                        specialSound.start();

                    }

                    if (vanType.equalsIgnoreCase("van"))
                        calculateRowColumn();
                    else
                        calculateRowOrColumn("row");
                }
            });
            neighbourImg.startAnimation(anim1);
        }

    }

}
