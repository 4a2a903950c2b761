package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

// Endless game board: fills the grid cell by cell, checks neighbouring tiles to avoid
// ready-made matching runs, and listens for screen on/off to pause or resume the music.
public class GameViewEndLessActivity extends Activity implements View.OnTouchListener, View.OnClickListener{
    Handler handler;
    RelativeLayout layoutNumberButton;
    /**
     * imgArr[i] is the picture for colormatch[i]; nextRun relies on this when it uses imgArr[7]
     * for the chameleon and imgArr[9] for the van.
     */
    int[] imgArr = new int[10];
    String[] colormatch = { "toadtype", "elephanttype", "owltype",
            "monkeytype", "ducktype", "penguinetype",
            "pandatype", "chameleontype", "platypustype", "vantype"
    };
    /**
     * 8x8 board. The cell with index r*10+c (r and c from 1 to 8) is stored at matrix[r-1][c-1];
     * for example, index 34 is matrix[2][3].
     */
    String[][] matrix = (String[][]) Array.newInstance(String.class, new int[] {8, 8});
    /**
     * Holds each tile's on-screen bounds, keyed by its view id as text (for example "34"), with
     * entries getLeft, getTop, getRight and getBottom.
     */
    HashMap<String,HashMap<String,Integer>> stackMap = new HashMap<String,HashMap<String, Integer>>();
    ArrayList<ArrayList<Integer>> verticalAl = new ArrayList<ArrayList<Integer>>();
    ArrayList<ArrayList<Integer>> horizontalAl = new ArrayList<ArrayList<Integer>>();
    HashMap<Integer,String> haMap = new HashMap<Integer,String>();
    ArrayList<Integer> netAl = new ArrayList<Integer>();
    ArrayList<Integer> platypusAl = new ArrayList<Integer>();
    ArrayList<Integer> chameleonAl = new ArrayList<Integer>();
    ArrayList<Integer> vanAl = new ArrayList<Integer>();
    SharedPreferences spref = null;
    ArrayList<ArrayList<Integer>> blankList = new ArrayList<ArrayList<Integer>>();
    ArrayList<ArrayList<Integer>> vtempAl = new ArrayList<ArrayList<Integer>>();
    ArrayList<ArrayList<Integer>> htempAl = new ArrayList<ArrayList<Integer>>();
    int tempcellval=0;
    int points = 0,chamelions = 0,nets = 0,hints=0,coins =0;
    int tempCoins=0,result = 0;
    String background = "";
    int animLength=0;
    Timer T = new Timer();
    long lastUsed = System.currentTimeMillis();
    int density = 0;
    ArrayList<Integer> delayCalculate = new ArrayList<Integer>();
    ArrayList<Integer> getRandomNo = new ArrayList<Integer>();
    /**
     * The cell being placed, as row*10+column counted from 1, so 11 is top-left and 88 is
     * bottom-right. It also serves as the view id, which lets the layout rules find neighbouring
     * tiles.
     */
    int index = 11;
    int row = 0,column=0;
    String levelStr = "";
    int levelNumber= 0;
    int loop = 0;
    Random rd = new Random();

    /**
     * Adds one tile per tick, 50 ms apart, row by row, so the 64 tiles take about 3.2 s to appear.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {

            ImageView imgview = new ImageView(GameViewEndLessActivity.this);
            imgview.setId(index);

            RelativeLayout.LayoutParams rlp = null;
            // Tile sizes are in pixels and chosen by screen density bucket.
            switch (density) {
                // ldpi
                case DisplayMetrics.DENSITY_LOW:

                    rlp = new RelativeLayout.LayoutParams(29,
                            29);
                    break;
                // mdpi
                case DisplayMetrics.DENSITY_MEDIUM:
                    rlp = new RelativeLayout.LayoutParams(35,
                            35);
                    break;

                // hdpi
                case DisplayMetrics.DENSITY_HIGH:
                    rlp = new RelativeLayout.LayoutParams(58,
                            58);
                    break;


                // xhdpi
                case DisplayMetrics.DENSITY_XHIGH:
                    rlp = new RelativeLayout.LayoutParams(90,
                            90);
                    break;

                // tvdpi
                case DisplayMetrics.DENSITY_TV:
                    rlp = new RelativeLayout.LayoutParams(90,
                            90);
                    break;

            }
            // Tiles in the first column pin to the left edge. Every other tile sits to the right
            // of the id one lower; for example, 35 goes right of 34.
            if(column == 0){
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            }else{
                rlp.addRule(RelativeLayout.RIGHT_OF, index - 1);
            }
            if(row== 0){
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            }
            else{
                // The tile above has an id ten lower; for example, 35 goes below 25.
                rlp.addRule(RelativeLayout.BELOW, (index - 10));
            }
            // The top-left cell has no neighbours yet, so its roll is used as it is.
            if (index == 11) {
                int nextint = generateProbabilityAccordingToLevel(levelStr);
                getRandomNo.add(nextint);
                imgview.setImageDrawable(getResources().getDrawable(
                        imgArr[nextint]));
                matrix[index/10 -1][index%10 -1] =colormatch[nextint];
            }else{
                int nextint = generateProbabilityAccordingToLevel(levelStr);
                String type1 = "", type2 = "";
                boolean flagleft = false, flagtop = false;
                // An index ending in 0 lies off the board, so the left checks skip it. For 22,
                // leftofleft is 20 and only one left neighbour is checked. A top index of at least
                // 11 means that row exists.
                int left = index - 1, top = index - 10, leftofleft = index - 2, topoftop = index - 20;
                // re-roll when the two cells to the left or above already hold the same type
                if (left % 10 != 0)
                    if (matrix[left / 10 - 1][left % 10 - 1].equals(colormatch[nextint]))
                        if (leftofleft % 10 != 0)
                            if (matrix[leftofleft / 10 - 1][leftofleft % 10 - 1].equals(colormatch[nextint])) {
                                flagleft = true;
                                type1 = colormatch[nextint];
                            }
                if (top >= 11)
                    if (matrix[top / 10 - 1][top % 10 - 1].equals(colormatch[nextint]))
                        if (topoftop >= 11)
                            if (matrix[topoftop / 10 - 1][topoftop % 10 - 1].equals(colormatch[nextint])) {
                                flagtop = true;
                                type2 = colormatch[nextint];
                            }
                // Only the types that completed a run of two are excluded. The new roll may still
                // equal a single neighbour.
                if (flagleft || flagtop) {
                    do {
                        nextint = generateProbabilityAccordingToLevel(levelStr);
                    } while (type1.equals(colormatch[nextint]) || type2.equals(colormatch[nextint]));
                    // getRandomNo keeps every rolled type in placement order.
                    getRandomNo.add(nextint);
                    imgview.setImageDrawable(getResources().getDrawable(
                            imgArr[nextint]));
                    matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                } else {
                    getRandomNo.add(nextint);
                    imgview.setImageDrawable(getResources().getDrawable(
                            imgArr[nextint]));
                    matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                }

            }


            // At the end of a row, index is set to the next multiple of ten so that the increment
            // below lands on column 1. For example, after 18 it is set to 20, which becomes 21.
            if (row == 0 && column == 7) {
                index = 20;column=0;row++;
            } else if (row == 1 && column == 7) {
                index = 30;column=0;row++;
            } else if (row == 2 && column == 7) {
                index = 40;column=0;row++;
            } else if (row == 3 && column == 7) {
                index = 50;column=0;row++;
            } else if (row == 4 && column == 7) {
                index = 60;column=0;row++;
            } else if (row == 5 && column == 7) {
                index = 70;column=0;row++;
            } else if (row == 6 && column == 7) {
                index = 80;column=0;row++;
            }else {
                column++;
            }
            imgview.setLayoutParams(rlp);

            imgview.setOnTouchListener(GameViewEndLessActivity.this);
            layoutNumberButton.addView(imgview);
            index++;

            // Once index is past 88, all 64 tiles have been added.
            if (index > 88) {
                for (int y = 0; y < layoutNumberButton.getChildCount(); y++) {
                    ImageView im = (ImageView) layoutNumberButton
                            .getChildAt(y);
                    HashMap<String, Integer> localStack = new HashMap<String, Integer>();
                    localStack.put("getLeft", im.getLeft());
                    localStack.put("getTop", im.getTop());
                    localStack.put("getRight", im.getRight());
                    localStack.put("getBottom", im.getBottom());


                    // Bounds are read from every child of the layout, so the layout is expected to
                    // hold only these tiles.
                    stackMap.put(im.getId()+"", localStack);
                }

                // Matching runs once, only after the full board is placed.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        matchingCondition();

                    }
                }, 300);

            } else {
                handler.postDelayed(run, 50);
            }

        }

    };


    /**
     * Refills the existing tiles in the same row-major order, one every 50 ms. It does not reset
     * index, row or column, so these must be at 11, 0 and 0 before the first post.
     */
    Runnable nextRun = new Runnable() {

        @Override
        public void run() {

            // The tile is found by its id, which equals the cell index.
            ImageView imgview = (ImageView) GameViewEndLessActivity.this
                    .findViewById(index);
            // The branch order sets precedence when a cell appears in several lists: haMap, then
            // net, van, platypus, chameleon. Only cells that get a random roll add to getRandomNo.
            if(index == 11){
                if (haMap.containsKey(index)){
                    String tstr = haMap.get(index);
                    int imageId = getResources().getIdentifier(tstr+"_ha_drawable", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));

                    // If the drawable is not an AnimationDrawable, the cast throws, the exception
                    // is dropped, and the picture stays static.
                    try {
                        AnimationDrawable frameAnimation = (AnimationDrawable) imgview
                                .getDrawable();
                        frameAnimation.start();
                    } catch (Exception e) {
                    }
                    matrix[index/10 -1][index%10 -1] =tstr;
                }else if(netAl.contains(index)){
                    int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));
                    // "nettype" is not in colormatch, so a net cell never counts toward a
                    // neighbour run.
                    matrix[index/10 -1][index%10 -1] ="nettype";
                }
                else if(vanAl.contains(index)){
                    imgview.setImageDrawable(getResources().getDrawable(imgArr[9]));
                    matrix[index/10 -1][index%10 -1] ="vantype";
                }
                else if(platypusAl.contains(index)){
                    int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));

                    try {
                        AnimationDrawable frameAnimation = (AnimationDrawable) imgview
                                .getDrawable();
                        frameAnimation.start();
                    } catch (Exception e) {
                    }
                    matrix[index/10 -1][index%10 -1] =colormatch[8];
                }
                else if(chameleonAl.contains(index)){
                    imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
                    matrix[index/10 -1][index%10 -1] =colormatch[7];
                }
                else{
                    // The first cell has no neighbours, so there is no re-roll check.
                    int nextint = generateProbabilityAccordingToLevel(levelStr);
                    imgview.setImageDrawable(getResources().getDrawable(
                            imgArr[nextint]));
                    matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                    getRandomNo.add(nextint);
                }
            }else{

                if (haMap.containsKey(index)){
                    String tstr = haMap.get(index);
                    int imageId = getResources().getIdentifier(tstr+"_ha_drawable", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));

                    try {
                        AnimationDrawable frameAnimation = (AnimationDrawable) imgview
                                .getDrawable();
                        frameAnimation.start();
                    } catch (Exception e) {
                    }
                    matrix[index/10 -1][index%10 -1] =tstr;
                }else if(netAl.contains(index)){
                    int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));
                    matrix[index/10 -1][index%10 -1] ="nettype";
                }
                else if(vanAl.contains(index)){
                    imgview.setImageDrawable(getResources().getDrawable(imgArr[9]));
                    matrix[index/10 -1][index%10 -1] ="vantype";
                }
                else if(platypusAl.contains(index)){
                    int imageId = getResources().getIdentifier("platypustype_ha_drawable", "drawable", getPackageName());
                    imgview.setImageDrawable(getResources().getDrawable(imageId));

                    try {
                        AnimationDrawable frameAnimation = (AnimationDrawable) imgview
                                .getDrawable();
                        frameAnimation.start();
                    } catch (Exception e) {
                    }
                    matrix[index/10 -1][index%10 -1] =colormatch[8];
                }
                else if(chameleonAl.contains(index)){
                    imgview.setImageDrawable(getResources().getDrawable(imgArr[7]));
                    matrix[index/10 -1][index%10 -1] =colormatch[7];
                }
                else {

                    // Cells to the left and above have already been refilled in this pass, so the
                    // run check compares against the new board.
                    int nextint = generateProbabilityAccordingToLevel(levelStr);
                    String type1 = "", type2 = "";
                    boolean flagleft = false, flagtop = false;
                    int left = index - 1, top = index - 10, leftofleft = index - 2, topoftop = index - 20;
                    // re-roll when the two cells to the left or above already hold the same type
                    if (left % 10 != 0)
                        if (matrix[left / 10 - 1][left % 10 - 1].equals(colormatch[nextint]))
                            if (leftofleft % 10 != 0)
                                if (matrix[leftofleft / 10 - 1][leftofleft % 10 - 1].equals(colormatch[nextint])) {
                                    flagleft = true;
                                    type1 = colormatch[nextint];
                                }
                    if (top >= 11)
                        if (matrix[top / 10 - 1][top % 10 - 1].equals(colormatch[nextint]))
                            if (topoftop >= 11)
                                if (matrix[topoftop / 10 - 1][topoftop % 10 - 1].equals(colormatch[nextint])) {
                                    flagtop = true;
                                    type2 = colormatch[nextint];
                                }
                    if (flagleft || flagtop) {
                        do {
                            nextint = generateProbabilityAccordingToLevel(levelStr);
                        } while (type1.equals(colormatch[nextint]) || type2.equals(colormatch[nextint]));
                        imgview.setImageDrawable(getResources().getDrawable(
                                imgArr[nextint]));
                        matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                        getRandomNo.add(nextint);
                    } else {
                        imgview.setImageDrawable(getResources().getDrawable(
                                imgArr[nextint]));
                        matrix[index/10 -1][index%10 -1] =colormatch[nextint];
                        getRandomNo.add(nextint);
                    }
                }


            }
            if (row == 0 && column == 7) {
                index = 20;column=0;row++;
            } else if (row == 1 && column == 7) {
                index = 30;column=0;row++;
            } else if (row == 2 && column == 7) {
                index = 40;column=0;row++;
            } else if (row == 3 && column == 7) {
                index = 50;column=0;row++;
            } else if (row == 4 && column == 7) {
                index = 60;column=0;row++;
            } else if (row == 5 && column == 7) {
                index = 70;column=0;row++;
            } else if (row == 6 && column == 7) {
                index = 80;column=0;row++;
            }else {
                column++;
            }

            index++;
            if (index <= 88) {

                handler.postDelayed(nextRun, 50);

            } else {

                // Matching runs once, after the last cell at 88 is refilled.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        matchingCondition();

                    }
                }, 100);
            }

        }

    };

    BroadcastReceiver mybroadcast =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The music resumes only when sound is enabled. On screen off it is paused without
            // that check.
            if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){

                if(CommonUtility.soundOn){

                    try {
                        // Any failure from the music player is dropped, and the screen event then
                        // has no effect.
                        SplashscreenActivity.bSound.resumeMusic();
                    } catch (Exception e) {
                    }
                }
            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){


                try{

                    SplashscreenActivity.bSound.pauseMusic();

                }catch(Exception e){

                }
            }
        }
    };
}
