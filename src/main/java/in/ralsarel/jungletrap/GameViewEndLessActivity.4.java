package in.ralsarel.jungletrap;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Endless-mode board screen. Tiles are ImageViews whose view id encodes their grid cell, and
 * matrix holds the type string of each cell. A swipe swaps two neighbouring tiles in matrix, in
 * the id-keyed lists and map, and on screen.
 */
public class GameViewEndLessActivity extends Activity implements View.OnTouchListener, View.OnClickListener{

	PointClass pc;
	ImageView globalImg = null;
	ImageView neighbourImg = null;
	RelativeLayout layoutNumberButton;
	int points;
	TextView score;
	String levelStr;
	int result;
	ProgressBar pbar;
	/**
	 * Type string per cell, indexed [row][column] and matching the row and column digits of the
	 * tile ids.
	 */
	String[][] matrix;
	/**
	 * Each inner list is one vertical run of 3 to 5 tile ids, filled by matchingCondition.
	 */
	ArrayList<ArrayList<Integer>> verticalAl;
	/**
	 * Each inner list is one horizontal run of 3 to 5 tile ids, filled by matchingCondition.
	 */
	ArrayList<ArrayList<Integer>> horizontalAl;
	HashMap<Integer, String> haMap;
	ArrayList<Integer> netAl;
	ArrayList<Integer> platypusAl;
	ArrayList<Integer> chameleonAl;
	ArrayList<Integer> vanAl;
	/**
	 * Static, so one player is shared by every instance of this activity.
	 */
	static MediaPlayer rightSound = new MediaPlayer();
	/**
	 * Side of one tile in pixels. It is used both as the slide distance of a swap and as the width
	 * and height of each tile's layout params.
	 */
	int animLength;
	static String eventSound = "on";
	
	
	/**
	 * Tries swapping the tile sourceId with destinationId, using globalImg and neighbourImg as the
	 * two views. The board is rescanned for runs of 3 to 5, the swap is committed to matrix, and
	 * both tiles slide into each other's place. The branch below chooses between charging points
	 * and handing off to decisionMeth().
	 */
	public void matchingCondition(int sourceId,int destinationId, String swipeType)
	{
		// Runs found for an earlier swipe are dropped. After this call the two lists hold only
		// runs from the board as it looks after this swap.
		verticalAl.clear();
		horizontalAl.clear();
		// Both frames are read before any animation starts. The end callbacks capture these values
		// and swap the two tiles' frames with them.
		int nl = neighbourImg.getLeft();
		int nt = neighbourImg.getTop();
		int nr = neighbourImg.getRight();
		int nb = neighbourImg.getBottom();
		int nid = neighbourImg.getId();
		int gl = globalImg.getLeft();
		int gt = globalImg.getTop();
		int gr = globalImg.getRight();
		int gb = globalImg.getBottom();
		int gid = globalImg.getId();
		ArrayList<Integer> xAl;
		// The swap is tried on a copy so the scans below see the board as it would be after the
		// move. The copy is fixed at 8 by 8, so matrix must be at least that size. Both commit
		// loops further down index tempmatrix by matrix's bounds, so matrix must be exactly 8 by
		// 8.
		String[][] tempmatrix = new String[8][8];
		for (int i1 = 0; i1 < tempmatrix.length; i1++) {
			for (int j1 = 0; j1 < tempmatrix[i1].length; j1++) {
				tempmatrix[i1][j1] = matrix[i1][j1];
			}
		}
		// a tile id is (row + 1) * 10 + (column + 1)
		int row,column,neighbourRow,neighbourColumn;
		 // Worked example of the id formula: id 35 gives row index 2 and column index 4. Valid ids
		 // therefore run from 11 to 88, with no 0 or 9 digit.
		 row = sourceId/10;
		 column = sourceId%10;
		 row=row-1;
		 column=column-1;
		 neighbourRow = destinationId/10;
		 neighbourColumn = destinationId%10;
		 neighbourRow=neighbourRow-1;
		 neighbourColumn=neighbourColumn-1;
		// Swap the two cells in the copy only; matrix itself is not touched until a branch below
		// commits the whole copy.
		String str1 = tempmatrix[row][column];
		String str2 = tempmatrix[neighbourRow][neighbourColumn];
		tempmatrix[neighbourRow][neighbourColumn]= str1;
		tempmatrix[row][column]= str2;
		
		
		for (int i1 = 0; i1 < tempmatrix.length; i1++) {
			String gemType = "";
			int matches = 0;
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();
			for (int j1 = 0; j1 < tempmatrix[i1].length; j1++) {
				// A cell extends the current run only if it equals the previous cell's type and is
				// not one of the four special types. A run of special tiles therefore never grows
				// past 1 and can never be recorded as a match.
				if (tempmatrix[i1][j1].equals(gemType)&&(!tempmatrix[i1][j1].equals("chameleontype"))&&(!tempmatrix[i1][j1].equals("platypustype"))&&(!tempmatrix[i1][j1].equals("nettype"))&&(!tempmatrix[i1][j1].equals("vantype"))){
					matches++;
					matches_arr.add(((i1 + 1) * 10) + (j1 + 1));
				}
				// A run is closed when the type changes or the last column is reached. On the last
				// column a matching cell has already been counted above, so it is part of the
				// closed run. For example, a row starting A A A B closes at j1 = 3 with matches =
				// 3 and ids 11, 12, 13, then starts a new run at 14.
				if (!tempmatrix[i1][j1].equals(gemType) || j1 == (tempmatrix[i1].length - 1)) {
					// Only runs of exactly 3, 4 or 5 are recorded. Each is copied into a new list
					// because matches_arr is cleared and reused right after.
					if (matches == 3) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches == 4) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches == 5) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					gemType = tempmatrix[i1][j1];
					matches = 1;
					matches_arr.clear();
					matches_arr.add(((i1 + 1) * 10) + (j1 + 1));
				}
			}
		}
		
		

		for (int i1 = 0; i1 < tempmatrix.length; i1++) {
			String gemType = "";
			int matches = 0;
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();

			for (int j1 = 0; j1 < tempmatrix[i1].length; j1++) {
				// Here i1 is the column and j1 the row. The inner bound tempmatrix[i1].length
				// stands for the column height, which holds only because the board is square (8 by
				// 8). Ids are still built row first: row index 4, column index 1 gives 52.
				if (tempmatrix[j1][i1].equals(gemType)&&(!tempmatrix[j1][i1].equals("chameleontype"))&&(!tempmatrix[j1][i1].equals("platypustype"))&&(!tempmatrix[j1][i1].equals("nettype"))&&(!tempmatrix[j1][i1].equals("vantype"))) {
					matches++;
					matches_arr.add(((j1 + 1) * 10) + (i1 + 1));
				}

				if (!tempmatrix[j1][i1].equals(gemType) || j1 == (tempmatrix[i1].length - 1)) {

					// Same rule as the horizontal scan. Vertical runs go to verticalAl, so one
					// tile can appear in both a horizontal and a vertical run.
					if (matches == 3) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					if (matches == 4) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					if (matches == 5) {
						xAl = new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					gemType = tempmatrix[j1][i1];
					matches = 1;
					matches_arr.clear();
					matches_arr.add(((j1 + 1) * 10) + (i1 + 1));
				}
			}
		}
		
		
		// no match and no net tile: the swap stays, costs points and the board is unlocked again;
		// otherwise decisionMeth() resolves the match
		if((verticalAl.size() <= 0) && (horizontalAl.size() <= 0) && (!netAl.contains(gid)) && (!netAl.contains(nid)))
		{

			// The swap is committed to matrix here, before the 200 ms animation runs. For that
			// time the model already shows the new board while the views still move.
			for (int i1 = 0; i1 < matrix.length; i1++) {
				for (int j1 = 0; j1 < matrix[i1].length; j1++) {
					matrix[i1][j1] = tempmatrix[i1][j1];
				}
			}
						
			// swipeType must be one of the four strings checked below. With any other value matrix
			// is still updated, but nothing is animated, no ids are swapped and the board children
			// are not enabled again.
			if(swipeType.equals("right_to_left"))
			{
				// The two tiles move in opposite directions by one tile width (animLength) so that
				// they cross. The first animation's listener is empty. All bookkeeping hangs on
				// anim1's end, and both last 200 ms.
				final Animation anim = new TranslateAnimation(0, -animLength, 0, 0);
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
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,animLength, 0, 0);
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
						// Move the views to each other's captured frames right away, so they stay
						// put once the translate animation is cleared.
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);
						
						// Tile membership in a special list follows the tile. If only one of the
						// two ids is listed, it is replaced by the other id. If both or neither
						// are listed, nothing changes.
						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

												
						String tempStr;
						String tempStr1;
						// The map entry follows the tile as well. Two entries swap values, and a
						// single entry is moved to the other id and removed from its old key.
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
	
						// The view ids are swapped after the lists and map are updated, which use
						// the captured gid and nid. This must come before the layout params below,
						// because those are derived from getId().
						globalImg.setId(nid);
						neighbourImg.setId(gid);

						// The sound switch read here is GameViewActivity's static flag, not the
						// eventSound field of this class.
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						// A swap that makes no match and involves no net tile costs 50 points. The
						// swap is kept anyway.
						points=points-50;
						score.setText("SCORE : "+points);
						
						// Progress is a percentage of the level's unlock score. For example,
						// points 450 against an unlock score of 1500 gives 30. Integer division
						// truncates, and the unlock score must be non-zero. Points can drop below
						// zero, and so can the progress value passed on.
						result = ((points*100)/pc.unlockScore.get(levelStr));
						pbar.setProgress(result);
						
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						// Each tile is anchored right of id - 1 and below id - 10. For id 35 that
						// is right of 34 and below 25. These rules keep the swapped positions on
						// the next layout pass, after which the direct layout() calls no longer
						// apply.
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						// Every child of layoutNumberButton is enabled again. Each child is cast
						// to ImageView, so any other view type in that layout would make the cast
						// fail.
						for(int i1 = 0; i1<layoutNumberButton.getChildCount();i1++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im=(ImageView) layoutNumberButton.getChildAt(i1);
														im.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);
				
			}
			
			
			else if(swipeType.equals("left_to_right"))
			{
				// Mirror of right_to_left: globalImg moves right and the neighbour moves left.
				final Animation anim = new TranslateAnimation(0, animLength, 0, 0);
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
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,-animLength, 0, 0);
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
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);

						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);

						// Same 50-point cost and progress update as in the right_to_left branch.
						points=points-50;
						score.setText("SCORE : "+points);
						
						result = ((points*100)/pc.unlockScore.get(levelStr));
						pbar.setProgress(result);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						for(int i1 = 0; i1<layoutNumberButton.getChildCount();i1++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im=(ImageView) layoutNumberButton.getChildAt(i1);
														im.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);

			}
			else if(swipeType.equals("top_to_bottom"))
			{
				// Vertical swap: globalImg moves down one tile and the neighbour moves up.
				final Animation anim = new TranslateAnimation(0, 0, 0, animLength);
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
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0, 0, 0, -animLength);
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
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);

						points=points-50;
						score.setText("SCORE : "+points);
						
						result = ((points*100)/pc.unlockScore.get(levelStr));
						pbar.setProgress(result);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						for(int i1 = 0; i1<layoutNumberButton.getChildCount();i1++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im=(ImageView) layoutNumberButton.getChildAt(i1);
														im.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);

				
			}
			else if(swipeType.equals("bottom_to_top"))
			{
				// Vertical swap: globalImg moves up one tile and the neighbour moves down.
				final Animation anim = new TranslateAnimation(0,0, 0, -animLength);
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
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,0, 0, animLength);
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
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						points=points-50;
						score.setText("SCORE : "+points);
						
						result = ((points*100)/pc.unlockScore.get(levelStr));
						pbar.setProgress(result);
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						for(int i1 = 0; i1<layoutNumberButton.getChildCount();i1++)
						{
							ImageView im = new ImageView(GameViewEndLessActivity.this);
							im=(ImageView) layoutNumberButton.getChildAt(i1);
														im.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);
				
			}
		}
		else
		{

			// Match or net branch: the swap is committed the same way. The end callbacks charge no
			// points and do not enable the board children again. They call decisionMeth() after
			// the views and ids are swapped.
			for (int i1 = 0; i1 < matrix.length; i1++) {
				for (int j1 = 0; j1 < matrix[i1].length; j1++) {
					matrix[i1][j1] = tempmatrix[i1][j1];
				}
			}
			if(swipeType.equals("right_to_left"))
			{
				final Animation anim = new TranslateAnimation(0,-animLength, 0, 0);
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
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,animLength, 0, 0);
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
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						// Called only after matrix, the lists, the map and both view ids reflect
						// the swap. Whatever decisionMeth() reads therefore sees the post-swap
						// board.
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);
				
			}
			
			
			else if(swipeType.equals("left_to_right"))
			{
				final Animation anim = new TranslateAnimation(0,animLength, 0, 0);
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
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0,-animLength, 0, 0);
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
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);
					

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();						
						// Same hand-off as in the right_to_left branch, reached once the
						// horizontal slide has finished.
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);

			}
			else if(swipeType.equals("top_to_bottom"))
			{
				final Animation anim = new TranslateAnimation(0, 0, 0, animLength);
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
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0, 0, 0, -animLength);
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
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						// Same hand-off after a downward swap.
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);

				
			}
			else if(swipeType.equals("bottom_to_top"))
			{
				final Animation anim = new TranslateAnimation(0, 0, 0, -animLength);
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
					}
				});
				globalImg.startAnimation(anim);

				
				final Animation anim1 = new TranslateAnimation(0, 0, 0, animLength);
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
						globalImg.clearAnimation();
						
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid)&&platypusAl.contains(nid))
						{}
						else if(platypusAl.contains(nid)&&(!platypusAl.contains(gid)))
						{
							platypusAl.remove(platypusAl.indexOf(nid));
							platypusAl.add(gid);
						}
						else if(platypusAl.contains(gid)&&(!(platypusAl.contains(nid))))
						{
							platypusAl.remove(platypusAl.indexOf(gid));
							platypusAl.add(nid);
						}

						if(chameleonAl.contains(gid)&&chameleonAl.contains(nid))
						{}
						else if(chameleonAl.contains(nid)&&(!chameleonAl.contains(gid)))
						{
							chameleonAl.remove(chameleonAl.indexOf(nid));
							chameleonAl.add(gid);
						}
						else if(chameleonAl.contains(gid)&&(!(chameleonAl.contains(nid))))
						{
							chameleonAl.remove(chameleonAl.indexOf(gid));
							chameleonAl.add(nid);
						}

						if(netAl.contains(gid)&&netAl.contains(nid))
						{}
						else if(netAl.contains(nid)&&(!netAl.contains(gid)))
						{
							netAl.remove(netAl.indexOf(nid));
							netAl.add(gid);
						}
						else if(netAl.contains(gid)&&(!(netAl.contains(nid))))
						{
							netAl.remove(netAl.indexOf(gid));
							netAl.add(nid);
						}
						
						
						if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}
						else if(vanAl.contains(nid)&&(!vanAl.contains(gid)))
						{
							vanAl.remove(vanAl.indexOf(nid));
							vanAl.add(gid);
						}
						else if(vanAl.contains(gid)&&vanAl.contains(nid))
						{}

						String tempStr;
						String tempStr1;
						if(haMap.containsKey(nid)&&haMap.containsKey(gid))
						{
							tempStr=haMap.get(nid);
							tempStr1=haMap.get(gid);
							haMap.put(gid,tempStr);
							haMap.put(nid,tempStr1);
						}
						else if(haMap.containsKey(nid)&&(!(haMap.containsKey(gid))))
						{
							tempStr=haMap.get(nid);
							haMap.put(gid,tempStr);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid)&&(!(haMap.containsKey(nid))))
						{
							tempStr=haMap.get(gid);
							haMap.put(nid,tempStr);
							haMap.remove(gid);
						}
												
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(animLength, animLength);
						lp.addRule(RelativeLayout.RIGHT_OF,globalImg.getId()-1);
						lp.addRule(RelativeLayout.BELOW,globalImg.getId()-10);
						globalImg.setLayoutParams(lp);
						
						
						RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(animLength, animLength);
						lp1.addRule(RelativeLayout.RIGHT_OF,neighbourImg.getId()-1);
						lp1.addRule(RelativeLayout.BELOW,neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(lp1);
						
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();	
						// Same hand-off after an upward swap.
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);
				
			}
		
		}
	}


}
