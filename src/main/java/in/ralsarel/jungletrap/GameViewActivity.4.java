package in.ralsarel.jungletrap;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

	/**
	 * The players are static, so they and the sound setting are shared by every instance of the
	 * activity.
	 */
	static MediaPlayer wrongSound=new MediaPlayer();
	static MediaPlayer rightSound=new MediaPlayer();
	/**
	 * Sounds play only while this equals "on".
	 */
	static String eventSound="on";
	RelativeLayout layoutNumberButton;
	ImageView globalImg = null;
	ImageView neighbourImg = null;
	/**
	 * This is the board of tile type names, indexed [row][column]. Matching runs are found on a
	 * copy and committed here.
	 */
	String[][] matrix;
	/**
	 * These hold the runs found by the last matchingCondition call, each a list of cell ids. They
	 * are cleared at the start of every call.
	 */
	ArrayList<ArrayList<Integer>> verticalAl;
	ArrayList<ArrayList<Integer>> horizontalAl;
	
	HashMap<Integer, String> haMap;
	ArrayList<Integer> netAl;
	ArrayList<Integer> platypusAl;
	ArrayList<Integer> chameleonAl;
	ArrayList<Integer> vanAl;
	/**
	 * This is the tile side in pixels. It is used both as a tile's width and height and as the
	 * swap animation distance.
	 */
	int animLength;
	
	/*
	 * Tries the swap on a copy of the grid and looks for runs of three to five matching tiles.
	 * On a match the grid is updated, the two tiles are animated into each other's place and
	 * the tile bookkeeping is swapped; otherwise the tiles bounce back and the buttons are re-enabled.
	 */
	public  void matchingCondition(int sourceId,int destinationId, final String swipeType) 
	{
		verticalAl.clear();			
		horizontalAl.clear();

		// The bounds and ids are captured before any animation or layout change. The end listeners
		// place each view at the other's captured bounds and give it the other's id.
		final int nl = neighbourImg.getLeft();
		final int nt = neighbourImg.getTop();
		final int nr = neighbourImg.getRight();
		final int nb = neighbourImg.getBottom();
		final int nid = neighbourImg.getId();
		final int gl = globalImg.getLeft();
		final int gt = globalImg.getTop();
		final int gr = globalImg.getRight();
		final int gb = globalImg.getBottom();
		final int gid = globalImg.getId();

		int tempSourceId=sourceId; 
		int tempDestinationId=destinationId;

		int dimensions[]={8,8};
		// The swap is tried on a copy, so a swap that makes no run leaves matrix untouched. The
		// copy is 8x8 and is filled from matrix by the copy's bounds, so matrix must be at least
		// 8x8.
		String[][] tempmatrix = (String[][]) Array.newInstance(String.class, dimensions);
		for(int i=0;i< tempmatrix.length;i++)
		{   
			for(int j=0;j< tempmatrix[i].length;j++)
			{
				tempmatrix[i][j]=matrix[i][j];

			}
		}
		// Tile ids encode the cell as (row+1)*10 + (column+1), so ids run from 11 to 88 on the 8x8
		// board. Example: id 35 gives row 35/10-1 = 2 and column 35%10-1 = 4.
		int sourceRow=(tempSourceId/10)-1;
		int sourceColumn=(tempSourceId%10)-1;
		int destinationRow=(tempDestinationId/10)-1;
		int destinationColumn=(tempDestinationId%10)-1;

		String sourceStr=tempmatrix[sourceRow][sourceColumn];
		String destinationStr=tempmatrix[destinationRow][destinationColumn];

		tempmatrix[destinationRow][destinationColumn]=sourceStr;
		tempmatrix[sourceRow][sourceColumn]=destinationStr;


		for (int i=0;i< tempmatrix.length;i++ )
		{
			int matches=0;
			String gemType="";
			ArrayList<Integer> matches_arr=new ArrayList<Integer>();

			for (int j1 = 0; j1 < tempmatrix[i].length; j1++) 
			{
				// A cell extends the current run only if it equals the previous type and is not
				// one of the four special types. Special tiles therefore never form a run.
				if (tempmatrix[i][j1].equals(gemType) && !tempmatrix[i][j1].equals("chameleontype") && !tempmatrix[i][j1].equals("platypustype") && !tempmatrix[i][j1].equals("nettype") && !tempmatrix[i][j1].equals("vantype"))
				{
					matches=matches+1;
					matches_arr.add(((i+1)*10+(j1+1)));					
				}

				// A run is closed when the type changes or the last column is reached. On the last
				// column the current cell has already been counted above. Only runs of exactly 3,
				// 4 or 5 are recorded, and all three branches store the same thing.
				if ((!tempmatrix[i][j1].equals(gemType) || j1 == (tempmatrix[i].length-1)))
				{
					if (matches == 3)
					{
						// A fresh list is stored because matches_arr is cleared and reused for the
						// next run.
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches == 4)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					if (matches ==5)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						horizontalAl.add(xAl);
					}
					// The closing cell starts the next run with a count of one. Example: A A A B
					// stores the ids of the three A cells, then counts on from B. The first cell
					// of a line always lands here, because gemType starts empty.
					gemType=tempmatrix[i][j1];
					matches=1;
					matches_arr.clear();
					matches_arr.add(((i+1)*10+(j1+1)));
				}
			}
		}
		

		for (int i = 0; i <tempmatrix.length ; i++) 
		{
			int matches=0;
			String gem_type="";
			ArrayList<Integer> matches_arr=new ArrayList<Integer>();
			for (int j = 0; j < tempmatrix[i].length; j++) {
				// This is the same scan down each column. Here j is the row and i the column, and
				// the id is built from (j, i) so it matches the encoding of the horizontal pass.
				if (tempmatrix[j][i].equals(gem_type)  && !tempmatrix[j][i].equals("chameleontype") && !tempmatrix[j][i].equals("platypustype") && !tempmatrix[j][i].equals("nettype") && !tempmatrix[j][i].equals("vantype")) {
					matches=matches+1;
					matches_arr.add(((j+1)*10+(i+1)));
					
				}
				if ((!tempmatrix[j][i].equals(gem_type) || j == (tempmatrix[i].length-1))) {
					if (matches == 3)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);	
					}
					if (matches == 4)
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					if (matches ==5) 
					{
						ArrayList<Integer> xAl=new ArrayList<Integer>();
						xAl.addAll(matches_arr);
						verticalAl.add(xAl);
					}
					gem_type=tempmatrix[j][i];
					matches=1;
					matches_arr.clear();
					matches_arr.add(((j+1)*10+(i+1)));
				}
			}
		}

		
		// On a match the copy is committed to matrix before any animation runs. Matrix therefore
		// already shows the swapped board while the tiles are still moving.
		if(verticalAl.size() > 0 || horizontalAl.size() > 0)
		{	

			for(int i = 0; i <matrix.length ; i++)
			{   
				for(int j = 0; j <matrix[i].length; j++)
				{
					matrix[i][j]=tempmatrix[i][j];
				}
			}

			// Only these four swipeType values animate. With any other value a match still updates
			// matrix, but no tile moves and decisionMeth is not called.
			if (swipeType.equals("right_to_left")){
				// The two tiles move in opposite directions by animLength, one tile's side, so
				// each reaches the other's place after 200 ms. Fill-after is not set, so the end
				// listener must move the views itself with layout().
				TranslateAnimation anim=new TranslateAnimation(0.0f, -animLength,0.0f,0.0f);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				globalImg.startAnimation(anim);

				// Only this second animation's listener finishes the swap. Both animations start
				// together and last 200 ms.
				TranslateAnimation anim1=new TranslateAnimation(0.0f, animLength,0.0f,0.0f);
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
						// The on-screen positions are swapped at once. The layout params set below
						// keep the views there on the next layout pass.
						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);			
						// Each special list holds the ids of tiles of that kind. The two views
						// trade ids below, so an id listed for only one of the tiles is replaced
						// by the other tile's id, and the entry follows the tile to its new cell.
						// If both tiles are listed, nothing needs to change.
						if(platypusAl.contains(gid) && platypusAl.contains(nid))
						{

						}
						else
						{
							if(platypusAl.contains(nid) && !platypusAl.contains(gid))
							{	
								platypusAl.remove(platypusAl.indexOf(nid));		
								platypusAl.add(gid);	
							}
							else if(platypusAl.contains(gid) && !platypusAl.contains(nid))
							{	
								platypusAl.remove(platypusAl.indexOf(gid));
								platypusAl.add(nid);
							}
						}
						if(chameleonAl.contains(gid) && chameleonAl.contains(nid))
						{

						}
						else
						{
							if(chameleonAl.contains(nid) && !chameleonAl.contains(gid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(nid));		
								chameleonAl.add(gid);	
							}
							else if(chameleonAl.contains(gid) && !chameleonAl.contains(nid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(gid));
								chameleonAl.add(nid);
							}
						}
						if(netAl.contains(gid) && netAl.contains(nid))
						{

						}
						else
						{
							if(netAl.contains(nid) && !netAl.contains(gid))
							{	
								netAl.remove(netAl.indexOf(nid));		
								netAl.add(gid);	
							}
							else if(netAl.contains(gid) && !netAl.contains(nid))
							{	
								netAl.remove(netAl.indexOf(gid));
								netAl.add(nid);
							}
						}
						if(vanAl.contains(gid) && vanAl.contains(nid))
						{

						}
						else
						{
							if(vanAl.contains(nid) && !vanAl.contains(gid))
							{	
								vanAl.remove(vanAl.indexOf(nid));		
								vanAl.add(gid);	
							}
							else if(vanAl.contains(gid))
							{	
								if(!vanAl.contains(nid))
								{
								}
							}
						}

						// Both values are read before any put, so the swap cannot overwrite one
						// with the other. A key held by only one tile moves to the other id. If
						// neither id is a key, the map is left unchanged.
						String nval=haMap.get(nid);
						String gval=haMap.get(gid);
						if(haMap.containsKey(nid) && !haMap.containsKey(gid))
						{
							haMap.put(gid,nval);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid) && !haMap.containsKey(nid))
						{
							haMap.put(nid,gval);
							haMap.remove(gid);
						}
						else if(haMap.containsKey(gid) && haMap.containsKey(nid))
						{
							haMap.put(gid,nval);
							haMap.put(nid,gval);
						}

						// The views trade ids so that each id again names the cell its view now
						// occupies. The layout rules below depend on this.
						globalImg.setId(nid);
						neighbourImg.setId(gid);

						if (eventSound.equals("on"))
						{
							rightSound.start();
						}

						// The layout rules are rebuilt from the new id. RIGHT_OF id-1 is the tile
						// to the left and BELOW id-10 is the tile above. Example: id 35 is placed
						// right of 34 and below 25.
						RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						rlp.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp1.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						rlp1.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(rlp1);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						// This runs only after the board, the special lists, the map, the ids and
						// the layout all reflect the swap.
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);		
			}

			else if(swipeType.equals("left_to_right"))
			{
				TranslateAnimation anim=new TranslateAnimation(0.0f, animLength,0.0f,0.0f);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {	
					}
				});
				globalImg.startAnimation(anim);
				TranslateAnimation anim1=new TranslateAnimation(0.0f, -animLength,0.0f,0.0f);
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
						// These are the same finishing steps as the right_to_left branch, with the
						// directions reversed.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation(); 

						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid) && platypusAl.contains(nid))
						{

						}
						else
						{
							if(platypusAl.contains(nid) && !platypusAl.contains(gid))
							{	
								platypusAl.remove(platypusAl.indexOf(nid));		
								platypusAl.add(gid);	
							}
							else if(platypusAl.contains(gid) && !platypusAl.contains(nid))
							{	
								platypusAl.remove(platypusAl.indexOf(gid));
								platypusAl.add(nid);
							}
						}
						if(chameleonAl.contains(gid) && chameleonAl.contains(nid))
						{

						}
						else
						{
							if(chameleonAl.contains(nid) && !chameleonAl.contains(gid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(nid));		
								chameleonAl.add(gid);	
							}
							else if(chameleonAl.contains(gid) && !chameleonAl.contains(nid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(gid));
								chameleonAl.add(nid);
							}
						}
						if(netAl.contains(gid) && netAl.contains(nid))
						{

						}
						else
						{
							if(netAl.contains(nid) && !netAl.contains(gid))
							{	
								netAl.remove(netAl.indexOf(nid));		
								netAl.add(gid);	
							}
							else if(netAl.contains(gid) && !netAl.contains(nid))
							{	
								netAl.remove(netAl.indexOf(gid));
								netAl.add(nid);
							}
						}
						if(vanAl.contains(gid) && vanAl.contains(nid))
						{

						}
						else
						{
							if(vanAl.contains(nid) && !vanAl.contains(gid))
							{	
								vanAl.remove(vanAl.indexOf(nid));		
								vanAl.add(gid);	
							}
							else if(vanAl.contains(gid))
							{	
								if(!vanAl.contains(nid))
								{
								}
							}
						}

						String nval=haMap.get(nid);
						String gval=haMap.get(gid);

						if(haMap.containsKey(nid) && !haMap.containsKey(gid))
						{
							haMap.put(gid,nval);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid) && !haMap.containsKey(nid))
						{
							haMap.put(nid,gval);
							haMap.remove(gid);
						}
						else if(haMap.containsKey(gid) && haMap.containsKey(nid))
						{
							haMap.put(gid,nval);
							haMap.put(nid,gval);
						}						
						globalImg.setId(nid);

						neighbourImg.setId(gid);											

						if (eventSound.equals("on"))
						{
							rightSound.start();
						}												

						RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						rlp.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp1.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						rlp1.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(rlp1);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);	
			}

			else if(swipeType.equals("top_to_bottom"))
			{
				TranslateAnimation anim=new TranslateAnimation(0.0f, 0.0f,0.0f,animLength);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				globalImg.startAnimation(anim);
				TranslateAnimation anim1=new TranslateAnimation(0.0f,0.0f,0.0f,-animLength);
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
						// These are the same finishing steps as the right_to_left branch, on the
						// vertical axis.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();             

						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);

						if(platypusAl.contains(gid) && platypusAl.contains(nid))
						{

						}
						else
						{
							if(platypusAl.contains(nid) && !platypusAl.contains(gid))
							{	
								platypusAl.remove(platypusAl.indexOf(nid));		
								platypusAl.add(gid);	
							}
							else if(platypusAl.contains(gid) && !platypusAl.contains(nid))
							{	
								platypusAl.remove(platypusAl.indexOf(gid));
								platypusAl.add(nid);
							}
						}
						if(chameleonAl.contains(gid) && chameleonAl.contains(nid))
						{

						}
						else
						{
							if(chameleonAl.contains(nid) && !chameleonAl.contains(gid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(nid));		
								chameleonAl.add(gid);	
							}
							else if(chameleonAl.contains(gid) && !chameleonAl.contains(nid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(gid));
								chameleonAl.add(nid);
							}
						}
						if(netAl.contains(gid) && netAl.contains(nid))
						{

						}
						else
						{
							if(netAl.contains(nid) && !netAl.contains(gid))
							{	
								netAl.remove(netAl.indexOf(nid));		
								netAl.add(gid);	
							}
							else if(netAl.contains(gid) && !netAl.contains(nid))
							{	
								netAl.remove(netAl.indexOf(gid));
								netAl.add(nid);
							}
						}
						if(vanAl.contains(gid) && vanAl.contains(nid))
						{

						}
						else
						{
							if(vanAl.contains(nid) && !vanAl.contains(gid))
							{	
								vanAl.remove(vanAl.indexOf(nid));		
								vanAl.add(gid);	
							}
							else if(vanAl.contains(gid))
							{	
								if(!vanAl.contains(nid))
								{
								}
							}
						}
						String nval=haMap.get(nid);
						String gval=haMap.get(gid);

						if(haMap.containsKey(nid) && !haMap.containsKey(gid))
						{
							haMap.put(gid,nval);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid) && !haMap.containsKey(nid))
						{
							haMap.put(nid,gval);
							haMap.remove(gid);
						}
						else if(haMap.containsKey(gid) && haMap.containsKey(nid))
						{
							haMap.put(gid,nval);
							haMap.put(nid,gval);
						}
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if (eventSound.equals("on"))
						{
							rightSound.start();
						}

						RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength,animLength);
						rlp.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						rlp.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength,animLength);
						rlp1.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						rlp1.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(rlp1);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);	
			}

			else if(swipeType.equals("bottom_to_top"))
			{
				TranslateAnimation anim=new TranslateAnimation(0.0f, 0.0f,0.0f,-animLength);
				anim.setDuration(200);
				anim.setFillEnabled(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				globalImg.startAnimation(anim);
				TranslateAnimation anim1=new TranslateAnimation(0.0f,0.0f,0.0f,animLength);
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
						// These are the same finishing steps, with vanAl updated before netAl. The
						// lists are independent, so the order has no effect.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();

						globalImg.layout(nl, nt, nr, nb);
						neighbourImg.layout(gl, gt, gr, gb);


						if(platypusAl.contains(gid) && platypusAl.contains(nid))
						{

						}
						else
						{
							if(platypusAl.contains(nid) && !platypusAl.contains(gid))
							{	
								platypusAl.remove(platypusAl.indexOf(nid));		
								platypusAl.add(gid);	
							}
							else if(platypusAl.contains(gid) && !platypusAl.contains(nid))
							{	
								platypusAl.remove(platypusAl.indexOf(gid));
								platypusAl.add(nid);
							}
						}
						if(chameleonAl.contains(gid) && chameleonAl.contains(nid))
						{

						}
						else
						{
							if(chameleonAl.contains(nid) && !chameleonAl.contains(gid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(nid));		
								chameleonAl.add(gid);	
							}
							else if(chameleonAl.contains(gid) && !chameleonAl.contains(nid))
							{	
								chameleonAl.remove(chameleonAl.indexOf(gid));
								chameleonAl.add(nid);
							}
						}
						if(vanAl.contains(gid) && vanAl.contains(nid))
						{

						}
						else
						{
							if(vanAl.contains(nid) && !vanAl.contains(gid))
							{	
								vanAl.remove(vanAl.indexOf(nid));		
								vanAl.add(gid);	
							}
							else if(vanAl.contains(gid))
							{	
								if(!vanAl.contains(nid))
								{
								}
							}
						}
						if(netAl.contains(gid) && netAl.contains(nid))
						{

						}
						else
						{
							if(netAl.contains(nid) && !netAl.contains(gid))
							{	
								netAl.remove(netAl.indexOf(nid));		
								netAl.add(gid);	
							}
							else if(netAl.contains(gid) && !netAl.contains(nid))
							{	
								netAl.remove(netAl.indexOf(gid));
								netAl.add(nid);
							}
						}
						String nval=haMap.get(nid);
						String gval=haMap.get(gid);

						if(haMap.containsKey(nid) && !haMap.containsKey(gid))
						{
							haMap.put(gid,nval);
							haMap.remove(nid);
						}
						else if(haMap.containsKey(gid) && !haMap.containsKey(nid))
						{
							haMap.put(nid,gval);
							haMap.remove(gid);
						}
						else if(haMap.containsKey(gid) && haMap.containsKey(nid))
						{
							haMap.put(gid,nval);
							haMap.put(nid,gval);
						}
						globalImg.setId(nid);
						neighbourImg.setId(gid);
						if (eventSound.equals("on"))
						{
							rightSound.start();
						}

						RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						rlp.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(rlp);

						RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength, animLength);
						rlp1.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						rlp1.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(rlp1);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();

						decisionMeth();
					}
				});
				neighbourImg.startAnimation(anim1);
			}	
		}
		else
		{
			if(swipeType.equals("right_to_left"))
			{
				// With no match, each tile moves toward the other and, with one repeat in REVERSE
				// mode (2), comes back, 400 ms in all. Fill-after holds the last frame, which is
				// the start position, until clearAnimation.
				Animation anim=new TranslateAnimation(0.0f, -animLength,0.0f,0.0f);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setRepeatCount(1);
				anim.setRepeatMode(2);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);

				Animation anim1=new TranslateAnimation(0.0f, animLength,0.0f,0.0f);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				anim1.setRepeatCount(1);
				anim1.setRepeatMode(2);
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Only the neighbour's listener plays the sound and re-enables the
						// buttons, so this happens once per rejected swipe.
						neighbourImg.clearAnimation();		
						if (eventSound.equals("on"))
						{
							wrongSound.start();
						}
						// Every child of layoutNumberButton is cast to ImageView. The layout must
						// hold only ImageViews, or the cast throws.
						for (int y=0;y<layoutNumberButton.getChildCount() ;y++ )
						{
							//enable Button
							ImageView imgBro=new ImageView(GameViewActivity.this);
							imgBro=(ImageView) layoutNumberButton.getChildAt(y);
							imgBro.setEnabled(true);
						}
					}								
				});							
				neighbourImg.startAnimation(anim1);								
			}
			else if(swipeType.equals("left_to_right"))
			{
				// This is the same bounce as the right_to_left branch, with the directions
				// reversed.
				Animation anim=new TranslateAnimation(0.0f, animLength,0.0f,0.0f);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setRepeatCount(1);
				anim.setRepeatMode(2);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);

				Animation anim1=new TranslateAnimation(0.0f, -animLength,0.0f,0.0f);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				anim1.setRepeatCount(1);
				anim1.setRepeatMode(2);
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

						if (eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for (int y=0;y<layoutNumberButton.getChildCount() ;y++ )
						{
							//enable Button
							ImageView imgBro=new ImageView(GameViewActivity.this);
							imgBro=(ImageView) layoutNumberButton.getChildAt(y);
							imgBro.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);								
			}

			else if(swipeType.equals("top_to_bottom"))
			{
				// This is the same bounce on the vertical axis.
				Animation anim=new TranslateAnimation(0.0f, 0.0f,0.0f,animLength);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setRepeatCount(1);
				anim.setRepeatMode(2);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);

				Animation anim1=new TranslateAnimation(0.0f, 0.0f,0.0f,-animLength);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				anim1.setRepeatCount(1);
				anim1.setRepeatMode(2);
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

						if (eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for (int y=0;y<layoutNumberButton.getChildCount() ;y++ )
						{
							//enable Button
							ImageView imgBro=new ImageView(GameViewActivity.this);
							imgBro=(ImageView) layoutNumberButton.getChildAt(y);
							imgBro.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);

			}

			else if(swipeType.equals("bottom_to_top"))
			{
				Animation anim=new TranslateAnimation(0.0f, 0.0f,0.0f,-animLength);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setRepeatCount(1);
				anim.setRepeatMode(2);
				anim.setAnimationListener(new Animation.AnimationListener() {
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
				globalImg.startAnimation(anim);

				Animation anim1=new TranslateAnimation(0.0f, 0.0f,0.0f,animLength);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				anim1.setRepeatCount(1);
				anim1.setRepeatMode(2);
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
						if (eventSound.equals("on"))
						{
							wrongSound.start();
						}

						for (int y=0;y<layoutNumberButton.getChildCount() ;y++ )
						{
							//enable Button
							ImageView imgBro=new ImageView(GameViewActivity.this);
							imgBro=(ImageView) layoutNumberButton.getChildAt(y);
							imgBro.setEnabled(true);
						}
					}
				});
				neighbourImg.startAnimation(anim1);

			}
		}
	}

	
}
